/*
 * Holds the list of local video entries for a screen that reloads each time it is shown, plus a
 * stored click time. The list starts empty rather than null. Neither the empty view nor the
 * no-data state is ever reported, whatever the list holds.
 */
package com.beltero.manager.module.more.mvp.model;

import com.beltero.manager.bean.LocalVideoBean;
import com.beltero.manager.core.base.mvp.model.ViewData;

import java.util.ArrayList;
import java.util.List;

public class LocalVideoViewDate implements ViewData {

    private List<LocalVideoBean> localVideoBeanList = new ArrayList<>();

    /**
     * Starts at 0, and this class only stores it through the getter and setter.
     */
    private long mLastClick;

    @Override
    public boolean isRefreshDataOnShow() {
        return true;
    }

    @Override
    public boolean isShowEmptyView() {
        return false;
    }

    @Override
    public boolean isNoData() {
        return false;
    }

    public List<LocalVideoBean> getLocalVideoBeanList() {
        return localVideoBeanList;
    }

    public void setLocalVideoBeanList(List<LocalVideoBean> localVideoBeanList) {
        this.localVideoBeanList = localVideoBeanList;
    }

    public long getmLastClick() {
        return mLastClick;
    }

    public void setmLastClick(long mLastClick) {
        this.mLastClick = mLastClick;
    }
}
