/*
 * Carries settings screen state: a Wi-Fi-only flag, a cache size as a String and update details
 * from UpdateBean. It never asks for a refresh on show and never reports an empty or no-data
 * state.
 */
package com.beltero.manager.module.more.mvp.model;

import com.beltero.manager.bean.UpdateBean;
import com.beltero.manager.core.base.mvp.model.ViewData;

public class SettingViewDate implements ViewData {

    private boolean isWifiOnly;
    private String cacheSize;
    /**
     * Null until setDataBean is called, so readers must check it before use.
     */
    private UpdateBean.DataBean dataBean;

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

    public boolean isWifiOnly() {
        return isWifiOnly;
    }

    public void setWifiOnly(boolean wifiOnly) {
        isWifiOnly = wifiOnly;
    }

    public String getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(String cacheSize) {
        this.cacheSize = cacheSize;
    }

    public UpdateBean.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(UpdateBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }
}
