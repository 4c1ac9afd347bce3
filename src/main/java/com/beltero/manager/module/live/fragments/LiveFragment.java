/*
 * Shows live programs in a vertical, pull-to-refresh list with no paging. Each tap passes its
 * position to the presenter. updateList copies the presenter's item data into the adapter. As a
 * tab page, becoming visible notifies the presenter and calls onStart, and becoming hidden calls
 * onStop.
 */
package com.beltero.manager.module.live.fragments;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.adapter.ListAdapter;
import com.beltero.manager.core.adapter.OnItemClickListener;
import com.beltero.manager.core.base.mvp.RefreshListFragment;
import com.beltero.manager.core.image.ImageLoader;
import com.beltero.manager.core.image.ImageRequest;
import com.beltero.manager.module.live.adapter.LiveAdapter;
import com.beltero.manager.module.live.mvp.presenter.LivePresenter;
import com.beltero.manager.module.live.mvp.view.LiveView;

/**
 * 直播列表
 */
public class LiveFragment extends RefreshListFragment<LivePresenter> implements LiveView {
    /**
     * Image loader created in setViews and handed to the adapter when it is built.
     */
    ImageRequest.RequestManager requestManager;
    /**
     * Kept so updateList can push new data into the same adapter.
     */
    LiveAdapter adapter;
    public static Fragment newInstance() {
        LiveFragment fragment = new LiveFragment();
        return fragment;
    }

    /**
     * Both fields are set before super.setViews, so any base setup it runs already sees them.
     */
    protected void setViews() {
        isBottomBar = true;
        requestManager = ImageLoader.with(this);
        super.setViews();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the fragment is attached; with no activity, the presenter and
        // the start/stop calls are skipped.
        if (getActivity() != null){
            if (isVisibleToUser) {
                // Each time the page becomes visible, the presenter is told and onStart runs
                // again; hiding it runs onStop.
                getPresenter().onLiveClick();
                onStart();
            } else {
                onStop();
            }
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        return layoutManager;
    }

    @Override
    public ListAdapter createListAdapter() {
        adapter = new LiveAdapter(requestManager);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder holder, int position) {
                getPresenter().onItemClick(position);
            }
        });
        return adapter;
    }

    /**
     * Returning false turns off load-more, so the whole list comes from refresh.
     */
    @Override
    protected boolean isShouldLoadMore() {
        return false;
    }

    @Override
    public void updateList() {
        adapter.setData(getPresenter().getViewData().getItemDatas());
    }


}
