/*
 * Carries an advertisement's path and an integer timer as view data; every ViewData flag returns
 * false, so showing it never asks for a refresh, an empty view or a no-data state.
 */
package com.beltero.manager.module.launcher.mvp.model;

import com.beltero.manager.core.base.mvp.model.ViewData;

public class AdvertiseViewDate implements ViewData {
    private String path;
    /**
     * Stays 0 until setTimer is called.
     */
    private int timer;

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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getTimer() {
        return timer;
    }

    public void setTimer(int timer) {
        this.timer = timer;
    }
}
