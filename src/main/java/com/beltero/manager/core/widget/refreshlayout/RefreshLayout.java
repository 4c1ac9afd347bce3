/*
 * A pull-to-refresh layout that also fronts load-more. Construction installs the classic header,
 * setAdapter builds a ListView or RecyclerView helper and keeps it, and the LoadMoreHelper methods
 * forward to that helper. setListener connects the pull gesture to an OnRefreshListener. Calls to
 * setHasMore, stopLoadMore or startLoadMore made before setAdapter do nothing, since no helper
 * exists yet.
 */
package com.beltero.manager.core.widget.refreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.beltero.manager.core.utils.ReflexUtil;
import com.beltero.manager.core.widget.loadmore.BaseLoadMoreHelper;
import com.beltero.manager.core.widget.loadmore.ListViewLoadMoreHelper;
import com.beltero.manager.core.widget.loadmore.LoadMoreHelper;
import com.beltero.manager.core.widget.loadmore.RecyclerViewLoadMoreHelper;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 下拉刷新布局，同时代理加载更多
 */
public class RefreshLayout extends PtrFrameLayout implements LoadMoreHelper {


    protected PtrClassicDefaultHeader mPtrClassicHeader;
    /**
     * Replaced by each setAdapter call; only the latest helper receives the forwarded calls.
     */
    protected BaseLoadMoreHelper      loadMoreHelper;


    public RefreshLayout(Context context) {
        super(context);
        initViews();
    }


    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        mPtrClassicHeader = new PtrClassicDefaultHeader(getContext());
        setHeaderView(mPtrClassicHeader);
        // Registered as a UI handler as well as set as the header view, so it is told of pull
        // progress and refresh state and can update its display.
        addPtrUIHandler(mPtrClassicHeader);
        ViewConfiguration conf = ViewConfiguration.get(getContext());
        // Passes the device's scaled touch slop, with the field name mPagingTouchSlop, to
        // ReflexUtil for the PtrFrameLayout part of this object.
        ReflexUtil.setField(PtrFrameLayout.class.getName(), this, "mPagingTouchSlop", conf.getScaledTouchSlop());
    }


    /**
     * 适配刷新控件数据，此方法会将adapter加到listView中，并设置上拉加载更多
     *
     * @param listView
     * @param adapter
     */

    public BaseLoadMoreHelper setAdapter(ListView listView, ListAdapter adapter) {
        // The helper returned lets the caller add a scroll listener or set the load-more listener.
        loadMoreHelper = new ListViewLoadMoreHelper(listView, adapter);
        return loadMoreHelper;
    }

    /**
     * 适配刷新控件数据，此方法会将adapter加到recyclerView中，并设置上拉加载更多
     *
     * @param recyclerView
     * @param adapter
     * @param isBottomBar
     */

    public BaseLoadMoreHelper setAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter,boolean isBottomBar) {
        loadMoreHelper = new RecyclerViewLoadMoreHelper(recyclerView, adapter,isBottomBar);
        return loadMoreHelper;
    }

    /**
     * 设置下拉刷新监听器
     *
     * @param onRefreshListener
     */
    public void setListener(final OnRefreshListener onRefreshListener) {

        // Each call replaces the handler; a null listener still installs one that ignores refresh
        // starts.
        setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
    }

    @Override
    public void setHasMore(boolean isHasMore) {
        if (loadMoreHelper != null) {
            loadMoreHelper.setHasMore(isHasMore);
        }
    }

    @Override
    public void stopLoadMore(boolean isSuccess) {
        if (loadMoreHelper != null) {
            loadMoreHelper.stopLoadMore(isSuccess);
        }
    }

    @Override
    public void startLoadMore() {
        if (loadMoreHelper != null) {
            loadMoreHelper.startLoadMore();
        }
    }
}
