package com.beltero.manager.core.widget.loadmore;

/**
 * 加载更多
 */
public interface LoadMoreHelper {

    /**
     * 设置是否还有更多数据
     *
     * @param isHasMore
     */
    void setHasMore(boolean isHasMore);

    /**
     * 停止加载,isSuccess表示加载是否成功
     *
     * @param isSuccess
     */
    void stopLoadMore(boolean isSuccess);

    /**
     * 加载更多，首先将其设置为正在加载状态,同时调用OnLoadMoreListener的onLoadMore方法
     */
    void startLoadMore();

}
