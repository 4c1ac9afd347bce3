package com.beltero.manager.module.more.mvp.model;

import com.beltero.manager.core.base.mvp.model.ViewData;

/**
 * The web page shown (the user agreement): its title and URL.
 */
public class AboutWhaleyViewDate implements ViewData {
    private String title;
    private String url;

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

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
