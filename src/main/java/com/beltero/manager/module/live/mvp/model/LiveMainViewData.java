/*
 * Supplies two fixed tab titles and never requests a refresh or reports an empty view.
 */
package com.beltero.manager.module.live.mvp.model;

import com.beltero.manager.core.base.mvp.model.ViewData;

public class LiveMainViewData implements ViewData{
    static final String[] TITLES = new String[]{"直播·预告", "直播回顾"};

    private String[] titles;

    public LiveMainViewData() {
        // The shared static array is assigned, not copied, so editing its elements changes TITLES
        // for every instance.
        this.titles = TITLES;
    }

    @Override
    public boolean isRefreshDataOnShow() {
        return false;
    }

    @Override
    public boolean isShowEmptyView() {
        return false;
    }

    @Override
    public boolean isNoData() {
        return false;
    }

    public String[] getTitles() {
        return titles;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }
}
