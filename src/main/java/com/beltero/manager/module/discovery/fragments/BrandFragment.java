/*
 * Shows brand items in a two-column grid with load-more enabled, driven by a BrandPresenter
 * through the BrandView callbacks. setViews creates the image request manager, and the adapter is
 * built with it. Item clicks go to the presenter by position. updateList copies the presenter's
 * title and list data into the title bar and the adapter. goPage opens the fragment inside a
 * TitleBarActivity with choice, project and title extras.
 */
package com.beltero.manager.module.discovery.fragments;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beltero.manager.VRApplication;
import com.beltero.manager.core.Starter;
import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.adapter.ListAdapter;
import com.beltero.manager.core.adapter.OnItemClickListener;
import com.beltero.manager.core.base.activitys.TitleBarActivity;
import com.beltero.manager.core.base.mvp.RefreshListFragment;
import com.beltero.manager.core.image.ImageLoader;
import com.beltero.manager.core.image.ImageRequest;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.module.discovery.adapter.BrandItemAdapter;
import com.beltero.manager.module.discovery.mvp.presenter.BrandPresenter;
import com.beltero.manager.module.discovery.mvp.view.BrandView;

public class BrandFragment extends RefreshListFragment<BrandPresenter> implements BrandView {

    /**
     * Set in createListAdapter and used again by updateList, so updateList relies on the adapter
     * having been created first.
     */
    BrandItemAdapter adapter;

    /**
     * Bound to this fragment through ImageLoader.with(this) and handed to the adapter for loading
     * item images.
     */
    ImageRequest.RequestManager requestManager;


    /**
     * The project argument is stored under the projectid key, and the activity is started with
     * request code 0.
     */
    public static void goPage(Starter starter, String project, String choiceid, String title) {
        Intent intent = TitleBarActivity.createIntent(starter, BrandFragment.class);
        intent.putExtra("choiceid", choiceid);
        intent.putExtra("projectid", project);
        intent.putExtra("title", title);
        starter.startActivityForResult(intent, 0);
    }

    public static BrandFragment newInstance() {
        BrandFragment fragment = new BrandFragment();
        return fragment;
    }

    @Override
    protected boolean isShouldLoadMore() {
        return true;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The position is read from rvList's current layout manager when offsets are
                // computed. Position 3 gives (3+1)%2 == 0, so the fourth item, in the right
                // column, is offset. Position 2 gives 3%2 == 1 and gets no offset.
                int position = rvList.getLayoutManager().getPosition(view);
                // items in the right column get a 1dp gap on their left side
                if ((position + 1) % 2 == 0) {
                    outRect.left = Util.dip2px(VRApplication.getContext(), 1);

                }
            }
        });
        return layoutManager;
    }


    @Override
    public ListAdapter createListAdapter() {
        adapter = new BrandItemAdapter(requestManager);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {
                // The presenter receives only the index, not the view holder.
                getPresenter().onItemClick(position);
            }
        });
        return adapter;
    }

    @Override
    protected void setViews() {
        // Assigned before super.setViews() so the manager exists if the adapter is created during
        // that call, since createListAdapter passes it straight to BrandItemAdapter.
        requestManager = ImageLoader.with(this);
        super.setViews();
    }

    @Override
    public void updateList() {
        // The title is applied only when both the title bar and the presenter's title exist, so a
        // null title leaves the current title text as it is.
        if (getTitleBar() != null && getPresenter().getViewData().getTitle() != null) {
            getTitleBar().setTitleText(getPresenter().getViewData().getTitle());
        }
        // The presenter's full list is passed to the adapter on every update.
        adapter.setData(getPresenter().getViewData().getListDatas());
    }

}
