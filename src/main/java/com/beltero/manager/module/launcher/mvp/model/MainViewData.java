/*
 * Holds the launcher main screen's tab titles, a player-detect dialog flag and an update payload
 * as view data whose flags never ask for a refresh, an empty view or a no-data state.
 */
package com.beltero.manager.module.launcher.mvp.model;

import com.beltero.manager.bean.UpdateBean;
import com.beltero.manager.core.base.mvp.model.ViewData;

public class MainViewData implements ViewData {

    static final String[] TITLES = new String[]{"推荐", "发现" ,"直播"};
    private boolean isPlayerDetectDialog = false;
    /**
     * Has no setter, and getTitles returns the shared TITLES array itself, so writing into the
     * result changes the titles of every instance.
     */
    private String[] titles = TITLES;
    /**
     * Stays null until setData is called, so getData can return null.
     */
    UpdateBean.DataBean data;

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

    public boolean isPlayerDetectDialog() {
        return isPlayerDetectDialog;
    }

    public void setPlayerDetectDialog(boolean playerDetectDialog) {
        isPlayerDetectDialog = playerDetectDialog;
    }

    public String[] getTitles() {
        return titles;
    }


    public UpdateBean.DataBean getData() {
        return data;
    }

    public void setData(UpdateBean.DataBean data) {
        this.data = data;
    }
}
