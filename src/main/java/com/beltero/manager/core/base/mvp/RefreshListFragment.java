/*
 * Base fragment that shows a presenter's list in a RecyclerView inside a RefreshLayout, with an
 * empty layout that offers retry. setViews builds the layout manager and adapter from subclass
 * hooks, then either sets the adapter directly, wrapped with a bottom-bar footer when asked, or
 * hands it to the refresh layout, which returns a load-more helper. The fragment registers itself
 * as listener on the refresh layout, the helper and the empty layout, and its onRefresh, onRetry
 * and onLoadMore forward to the presenter's refreshData and nextData. The presenter answers
 * through stopRefresh, stopLoadMore, setHasMore and updateList, the last copying its list into the
 * adapter.
 */
package com.beltero.manager.core.base.mvp;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;

import com.beltero.manager.R;
import com.beltero.manager.core.adapter.BaseHeadFootAdapter;
import com.beltero.manager.core.adapter.ListAdapter;
import com.beltero.manager.core.base.mvp.presenter.RefreshListPresenter;
import com.beltero.manager.core.base.mvp.view.RefreshView;
import com.beltero.manager.core.event.EventController;
import com.beltero.manager.core.listener.PauseLoadScrollListener;
import com.beltero.manager.core.widget.emptylayout.EmptyDisplayLayout;
import com.beltero.manager.core.widget.emptylayout.EmptyDisplayView;
import com.beltero.manager.core.widget.loadmore.BaseLoadMoreHelper;
import com.beltero.manager.core.widget.refreshlayout.RefreshLayout;
import com.beltero.manager.module.launcher.activitys.MainActivity;
import com.beltero.manager.module.launcher.event.OnPageDisplayChangeEvent;
import com.beltero.manager.widget.NoAlphaItemAnimator;

public abstract class RefreshListFragment<T extends RefreshListPresenter> extends BaseMVPFragment<T> implements RefreshView, EmptyDisplayLayout.OnRetryListener {

    @Bind(R.id.rv_list)
    protected RecyclerView rvList;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;//刷新控件
    @Bind(R.id.emptyLayout)
    protected EmptyDisplayLayout emptyLayout;
    /**
     * Null unless isShouldLoadMore returned true during setup; the load-more methods below check
     * for that.
     */
    BaseLoadMoreHelper loadMoreHelper;

    private ListAdapter adapter;
    /**
     * Read once while setViews runs, so a subclass must set it before then for it to take effect.
     */
    protected boolean isBottomBar = false;
    RecyclerView.LayoutManager layoutManager;

    @Override
    protected void setViews() {
        initAuotoRefreshViews();
        // Setup runs first so the listener is in place only once the list and adapter exist.
        emptyLayout.setOnRetryListener(this);
    }

    protected void initAuotoRefreshViews() {

        rvList.setItemAnimator(new NoAlphaItemAnimator());
        layoutManager = createLayoutManager();
        rvList.setLayoutManager(layoutManager);

        adapter = createListAdapter();
        // The adapter from createListAdapter must also be a RecyclerView.Adapter, or this cast
        // throws.
        RecyclerView.Adapter recylerViewAdapter = (RecyclerView.Adapter) adapter;

        // Without load more, the adapter goes straight to the list, wrapped in a footer adapter
        // only when isBottomBar is set; with load more, the refresh layout attaches the adapter
        // and takes isBottomBar itself.
        if (!isShouldLoadMore()) {
            if (isBottomBar) {
                BaseHeadFootAdapter headFootAdapter = new BaseHeadFootAdapter(recylerViewAdapter);
                headFootAdapter.addFooter(LayoutInflater.from(getContext()).inflate(R.layout.view_bottom_bar, rvList, false));
                recylerViewAdapter = headFootAdapter;
            }
            rvList.setAdapter(recylerViewAdapter);
        } else {
            loadMoreHelper = refreshLayout.setAdapter(rvList, recylerViewAdapter, isBottomBar);
            loadMoreHelper.setListener(this);
        }
        refreshLayout.setListener(this);
        refreshLayout.disableWhenHorizontalMove(true);
        // Two scroll listeners are added, and the second posts a display change event on every
        // scroll callback, but only while the host is MainActivity.
        rvList.addOnScrollListener(new PauseLoadScrollListener(this));
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if(getActivity() != null && getActivity() instanceof MainActivity){
                    EventController.postEvent(new OnPageDisplayChangeEvent());
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_refresh_recyclerview;
    }

    protected boolean isShouldRefresh() {
        return true;
    }

    /**
     * 创建需要设置的adapter
     *
     * @return
     */
    public abstract ListAdapter createListAdapter();

    /**
     * 是否需要加载更多
     *
     * @return
     */
    protected abstract boolean isShouldLoadMore();

    /**
     * 提供layoutManager
     *
     * @return
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public EmptyDisplayView getEmptyView() {
        return emptyLayout;
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // With space 8, every item gets 8 on left, right and bottom, and only position 0 also
            // gets 8 on top, so items are 8 apart.
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;

            // Add top margin only for the first item to avoid double space between items
            if (parent.getChildPosition(view) == 0)
                outRect.top = space;
        }
    }

    public RecyclerView getRecyclerView() {
        return rvList;
    }

    @Override
    public void onRetry() {
        // Retry from the empty layout runs the same path as a pull-to-refresh.
        onRefresh();
    }


    @Override
    public void stopRefresh(boolean isSuccess) {
        // The refresh indicator is closed whether or not the refresh succeeded; isSuccess is not
        // used.
        refreshLayout.refreshComplete();
    }

    @Override
    public void stopLoadMore(boolean isSuccess) {

        // No-op when load more is off, since then no helper was created.
        if (loadMoreHelper != null) {
            loadMoreHelper.stopLoadMore(isSuccess);
        }
    }

    @Override
    public void setHasMore(boolean hasMore) {
        if (loadMoreHelper != null) {
            loadMoreHelper.setHasMore(hasMore);
        }
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page only while the view data reports more pages and is not empty.
        if (getPresenter().getViewData().isHasMore() && !getPresenter().getViewData().isNoData()) {
            getPresenter().nextData();
        }
    }

    @Override
    public void onRefresh() {
        getPresenter().refreshData();
    }

    @Override
    public void updateList() {
        // Needs setViews to have run first, since the adapter is created there.
        adapter.setData(getPresenter().getViewData().getListDatas());
    }

}
