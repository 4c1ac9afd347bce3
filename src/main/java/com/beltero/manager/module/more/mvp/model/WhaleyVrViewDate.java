/*
 * Holds only a version name string for its screen. It never asks for a refresh on show or reports
 * empty or missing data, and the name stays null until it is set.
 */
package com.beltero.manager.module.more.mvp.model;

import com.beltero.manager.core.base.mvp.model.ViewData;

public class WhaleyVrViewDate implements ViewData {

    private String versionName;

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

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
