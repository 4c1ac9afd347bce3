/*
 * View contract for a list with pull-to-refresh and load-more paging, where the view itself also
 * acts as the refresh and load-more listener.
 */
package com.beltero.manager.core.base.mvp.view;

import com.beltero.manager.core.widget.loadmore.OnLoadMoreListener;
import com.beltero.manager.core.widget.refreshlayout.OnRefreshListener;

public interface RefreshView extends BaseMVPView, OnLoadMoreListener, OnRefreshListener {

    void updateList();

    void setHasMore(boolean hasMore);

    void stopRefresh(boolean success);

    void stopLoadMore(boolean success);
}
