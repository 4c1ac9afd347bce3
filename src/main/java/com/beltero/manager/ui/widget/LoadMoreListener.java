package com.beltero.manager.ui.widget;

/** Told by ElasticScrollView when the user drags at the bottom of its content. */
public interface LoadMoreListener {
    void onLoadMore();
}
