package com.beltero.manager.module.launcher.mvp.model;

import com.beltero.manager.core.base.mvp.model.ViewData;

/**
 * View data of the splash: whether this is the first start after install, and the channel whose
 * co-brand logo is shown.
 */
public class SplashViewData implements ViewData {
    private boolean firstInstall;
    private String channelName;

    @Override
    public boolean isNoData() {
        return false;
    }

    @Override
    public boolean isShowEmptyView() {
        return false;
    }

    @Override
    public boolean isRefreshDataOnShow() {
        return false;
    }

    public boolean isFirstInstall() {
        return firstInstall;
    }

    public void setFirstInstall(boolean firstInstall) {
        this.firstInstall = firstInstall;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
