package com.beltero.manager.core.base.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Tab titles, their count and the screen title of a tab screen.
 */
public class TabIndicatorViewData implements ViewData, Serializable {
    private List titles;
    private int count;
    private String titleText;

    public List getTitles() {
        return titles;
    }

    public void setTitles(List<TabItemViewData> titles) {
        this.titles = titles;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    @Override
    public boolean isNoData() {
        return titles == null || titles.isEmpty();
    }

    @Override
    public boolean isShowEmptyView() {
        return false;
    }

    @Override
    public boolean isRefreshDataOnShow() {
        return true;
    }
}
