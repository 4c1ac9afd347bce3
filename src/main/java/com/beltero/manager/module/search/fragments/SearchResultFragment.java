/*
 * Shows search results in a refreshable list, with load-more turned off, backed by a presenter
 * that holds the view data. newInstance stores the search text and type in the fragment arguments,
 * and setViews sets up the image request manager and error view before calling the base setViews.
 * The type then picks a one-column list for type 5 or a two-column grid otherwise. Item clicks and
 * play clicks go to the presenter by position, and updateList pushes the presenter's current list
 * into the adapter.
 */
package com.beltero.manager.module.search.fragments;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.beltero.manager.R;
import com.beltero.manager.VRApplication;
import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.adapter.ListAdapter;
import com.beltero.manager.core.adapter.OnItemClickListener;
import com.beltero.manager.core.base.mvp.RefreshListFragment;
import com.beltero.manager.core.image.ImageLoader;
import com.beltero.manager.core.image.ImageRequest;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.module.search.adapter.SearchResultAdapter;
import com.beltero.manager.module.search.mvp.presenter.SearchResultPresenter;
import com.beltero.manager.module.search.mvp.view.SearchResultView;

public class SearchResultFragment extends RefreshListFragment<SearchResultPresenter> implements SearchResultView {

    ImageRequest.RequestManager requestManager;
    SearchResultAdapter adapter;

    public static Fragment newInstance(String text, int type) {
        SearchResultFragment fragmentNew = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("str_text", text);
        bundle.putInt("str_type", type);
        fragmentNew.setArguments(bundle);
        return fragmentNew;
    }

    @Override
    protected void setViews() {
        requestManager = ImageLoader.with(this);
        emptyLayout.setErrorView(LayoutInflater.from(getContext()).inflate(R.layout.layout_search_empty, null, false));
        rvList.setBackgroundColor(Color.WHITE);
        // requestManager is assigned first because createListAdapter hands it to the adapter
        // constructor.
        super.setViews();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        RecyclerView.LayoutManager layoutManager;
        // Type 5 gets a single column, and every other type, including type 1 panorama rows, gets
        // a two-column grid.
        if (getPresenter().getViewData().getType() == 5) {
            layoutManager = new LinearLayoutManager(getContext());
        } else {
            layoutManager = new GridLayoutManager(getContext(), 2);

            // 1dp gap on the left of every item in the second column
            rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = SearchResultFragment.this.rvList.getLayoutManager().getPosition(view);
                    // Positions are zero-based, so the test holds for odd positions: position 1
                    // gives 2 % 2 = 0 and gets the 1dp left offset, while position 0 gives 1 and
                    // gets none.
                    if ((position + 1) % 2 == 0) {
                        outRect.left = Util.dip2px(VRApplication.getContext(), 1);
                    }
                }
            });
        }
        return layoutManager;
    }


    @Override
    public ListAdapter createListAdapter() {
        // The adapter's row style is fixed here from the presenter's type, matching the layout
        // manager chosen above.
        adapter = new SearchResultAdapter(requestManager, getPresenter().getViewData().getType());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder holder, int position) {
                getPresenter().onItemClick(position);
            }
        });
        adapter.setOnRecyclerViewListener(new SearchResultAdapter.OnRecyclerViewListener() {
            @Override
            public void onPlayClick(int position) {
                getPresenter().play(position);
            }
        });
        return adapter;
    }

    @Override
    public void updateList() {
        // Replaces the adapter data with the presenter's list, so the positions reported by clicks
        // index that same list.
        adapter.setData(getPresenter().getViewData().getListDatas());
    }

    @Override
    protected boolean isShouldLoadMore() {
        // Load-more is off, so only the results already in the presenter's list are shown.
        return false;
    }
}
