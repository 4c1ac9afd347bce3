/*
 * Shows live items in a two-column grid whose rows mix full-width and half-width cells. Each
 * LiveLookItemData carries its span size and which edge gets a 1 px offset. Both the span lookup
 * and the item decoration read those values from liveLookAdapter by position, so the adapter must
 * exist before the first layout pass. The presenter's item list reaches the adapter through
 * updateList, taps go to the presenter by position, and there is no paging.
 */
package com.beltero.manager.module.live.fragments;

import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.adapter.ListAdapter;
import com.beltero.manager.core.adapter.OnItemClickListener;
import com.beltero.manager.core.base.mvp.RefreshListFragment;
import com.beltero.manager.core.image.ImageLoader;
import com.beltero.manager.core.image.ImageRequest;
import com.beltero.manager.module.live.adapter.LiveLookAdapter;
import com.beltero.manager.module.live.mvp.model.LiveLookItemData;
import com.beltero.manager.module.live.mvp.presenter.LiveLookPresenter;
import com.beltero.manager.module.live.mvp.view.LiveView;

/**
 * 直播列表
 */
public class LiveLookFragment extends RefreshListFragment<LiveLookPresenter> implements LiveView {
    /**
     * Image loader created in setViews and passed to the adapter when it is built.
     */
    ImageRequest.RequestManager requestManager;
    public static Fragment newInstance() {
        LiveLookFragment fragment = new LiveLookFragment();
        return fragment;
    }

    protected void setViews() {
        // Both fields are set before super.setViews, so any base setup it runs already sees them.
        isBottomBar = true;
        requestManager = ImageLoader.with(this);
        super.setViews();
    }

    @Override
    protected boolean isShouldLoadMore() {
        return false;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two columns, so a span size of 2 fills a row and 1 fills half of it.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0, an empty data list, and a position equal to the list size all take
                // the full width of 2. For example, with 5 items position 5 returns 2, while
                // position 3 returns that item's spanSize.
                if (position > 0 && liveLookAdapter.getData() != null && liveLookAdapter.getData().size() > 0 && liveLookAdapter.getData().size() != position) {
                    LiveLookItemData data = liveLookAdapter.getData().get(position);
                    return data.spanSize;
                }
                return 2;
            }
        });
        // Adds the decoration to rvList, so rvList must already exist when the base class asks for
        // the layout manager.
        rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 按条目设置左右间距
                int itemPosition = rvList.getLayoutManager().getPosition(view);
                if (itemPosition > 0 && liveLookAdapter.getData() != null && liveLookAdapter.getData().size() > 0 && liveLookAdapter.getData().size() != itemPosition) {
                    LiveLookItemData data = liveLookAdapter.getData().get(itemPosition);
                    // TYPE_LEFT items get 1 px on their left edge and TYPE_RIGHT items 1 px on
                    // their right. Any other value, and position 0, keep zero offsets.
                    if (data.outRect == LiveLookItemData.TYPE_LEFT) {
                        outRect.left = 1;
                    } else if (data.outRect == LiveLookItemData.TYPE_RIGHT) {
                        outRect.right = 1;
                    }
                }
            }
        });

        return layoutManager;
    }
    /**
     * Set in createListAdapter and read by the span lookup, the decoration and updateList.
     */
    LiveLookAdapter liveLookAdapter;
    @Override
    public ListAdapter createListAdapter() {
        // Shares the fragment's image loader, so requestManager must already be set by setViews.
        liveLookAdapter = new LiveLookAdapter(requestManager);
        liveLookAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder holder, int position) {
                getPresenter().onItemClick(position);
            }
        });
        return liveLookAdapter;
    }

    @Override
    public void updateList() {
        // Replaces the adapter's data with the presenter's current item list, which the span and
        // offset rules then read by position.
        liveLookAdapter.setData(getPresenter().getViewData().getItemDatas());
    }


}
