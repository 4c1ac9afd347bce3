/*
 * Callback run by RefreshLayout when a pull-to-refresh starts.
 */
package com.beltero.manager.core.widget.refreshlayout;

public interface OnRefreshListener {
    public void onRefresh();
}
