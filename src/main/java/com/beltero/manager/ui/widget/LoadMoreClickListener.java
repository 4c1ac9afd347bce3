package com.beltero.manager.ui.widget;

import android.view.View;

/** A tap on Pull2RefreshListView's footer loads more, unless a load is already running. */
class LoadMoreClickListener implements View.OnClickListener {
    private static final int FOOTER_REFRESH_STATUS_REFRESHING = 1;
    private final Pull2RefreshListView listView;

    LoadMoreClickListener(Pull2RefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        if (listView.canLoadMore && listView.footerState != FOOTER_REFRESH_STATUS_REFRESHING) {
            listView.footerState = FOOTER_REFRESH_STATUS_REFRESHING;
            listView.notifyLoadMore();
        }
    }
}
