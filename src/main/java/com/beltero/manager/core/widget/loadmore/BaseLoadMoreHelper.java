/*
 * Holds the load-more state shared by the list helpers; subclasses build the footer adapter,
 * scroll or footer clicks call startLoadMore, and the caller ends each load with stopLoadMore.
 */
package com.beltero.manager.core.widget.loadmore;

public abstract class BaseLoadMoreHelper<T> implements LoadMoreHelper {

    /**
     * Starts false, so scroll-triggered loading stays off until setHasMore(true) is called.
     */
    protected boolean          isHasMore = false;
    protected boolean          isLoading;
    protected OnLoadMoreListener listener;
    protected LoadingPullableAdapter footerAdapter;


    public void setListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void setHasMore(boolean isHasMore) {
        this.isHasMore = isHasMore;
        footerAdapter.setHasMoreData(isHasMore);
    }

    @Override
    public void stopLoadMore(boolean isSuccess) {
        if (isSuccess) {
            footerAdapter.onSuccess();
        } else {
            footerAdapter.onFailue();
        }
        // Clearing the flag here is what lets the next scroll to the end trigger another load.
        isLoading = false;
    }

    @Override
    public void startLoadMore() {
        footerAdapter.onLoadingData();
        isLoading = true;
        if (listener != null) {
            listener.onLoadMore();
        }
    }


    public abstract void addOnScrollListener(T scrollListener);

}
