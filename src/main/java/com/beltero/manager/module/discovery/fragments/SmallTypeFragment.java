/*
 * Shows the items of one small category in a two-column grid built on RefreshListFragment. goPage
 * opens it with a code and a category as intent extras. The presenter loads the items, and
 * updateList sets the title and hands the list to the adapter. setViews creates the image manager
 * before calling super, because createListAdapter gives it to the item adapter. Item taps go to
 * the presenter by position.
 */
package com.beltero.manager.module.discovery.fragments;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beltero.manager.core.Starter;
import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.adapter.ListAdapter;
import com.beltero.manager.core.adapter.OnItemClickListener;
import com.beltero.manager.core.base.activitys.TitleBarActivity;
import com.beltero.manager.core.base.mvp.RefreshListFragment;
import com.beltero.manager.core.image.ImageLoader;
import com.beltero.manager.core.image.ImageRequest;
import com.beltero.manager.module.discovery.adapter.SmallTypeItemAdapter;
import com.beltero.manager.module.discovery.mvp.presenter.SmallTypePresenter;
import com.beltero.manager.module.discovery.mvp.view.SmallTypeView;

public class SmallTypeFragment extends RefreshListFragment<SmallTypePresenter> implements SmallTypeView {
    ImageRequest.RequestManager requestManager;
    SmallTypeItemAdapter adapter;

    public static void goPage(Starter starter, String code, int resourceCategory) {
        // Puts the code under "str_code" and the category as an int under "str_category", then
        // starts the page for a result with request code 0.
        Intent intent = TitleBarActivity.createIntent(starter, SmallTypeFragment.class);
        intent.putExtra("str_code", code);
        intent.putExtra("str_category", resourceCategory);

        starter.startActivityForResult(intent, 0);
    }

    /**
     * 工厂方法
     */
    public static SmallTypeFragment newInstance() {
        // Creates the fragment without an arguments bundle.
        SmallTypeFragment fragment = new SmallTypeFragment();
        return fragment;
    }


    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two spans give two items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int currentPos = rvList.getLayoutManager().getPosition(view);
                // Example: position 1 gives (1+1)%2 == 0 and gets a 1-pixel left offset; position
                // 0 gets none. Every right-column item is therefore separated from its left
                // neighbour.
                if ((currentPos + 1) % 2 == 0) {
                    outRect.left = 1;
                }
            }
        });
        return gridLayoutManager;
    }


    @Override
    public ListAdapter createListAdapter() {
        adapter = new SmallTypeItemAdapter(requestManager);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder vh, int position) {
                getPresenter().onItemClick(position);
            }
        });
        return adapter;
    }


    @Override
    protected void setViews() {
        // The manager must exist before super.setViews, since createListAdapter passes it to
        // SmallTypeItemAdapter.
        requestManager = ImageLoader.with(this);
        super.setViews();
    }

    @Override
    public void updateList() {
        // The title changes only when a title bar exists and the list is non-null and non-empty.
        // The adapter receives the list in every case, including null or empty.
        if (getTitleBar() != null && getPresenter().getViewData().getmItemList() != null && getPresenter().getViewData().getmItemList().size() > 0)
            getTitleBar().setTitleText(getPresenter().getViewData().getTitle());
        adapter.setData(getPresenter().getViewData().getmItemList());
    }

    @Override
    protected boolean isShouldLoadMore() {
        // Load-more is always allowed for this list.
        return true;
    }
}
