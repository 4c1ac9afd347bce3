/*
 * Callback invoked by startLoadMore each time another page should load.
 */
package com.beltero.manager.core.widget.loadmore;

public  interface OnLoadMoreListener {
    public void onLoadMore();
}
