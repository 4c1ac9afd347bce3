package com.beltero.manager.core.base.mvp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a paged list, the page last loaded and whether more pages remain.
 */
public abstract class RefreshListViewData<T> implements ViewData {
    private List<T> listDatas = new ArrayList<>();
    private int page;
    private boolean hasMore;

    public List<T> getListDatas() {
        return listDatas;
    }

    public void setListDatas(List<T> listDatas) {
        // Kept mutable: load-more appends to it.
        this.listDatas = listDatas == null ? new ArrayList<T>() : new ArrayList<>(listDatas);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
