/*
 * View data whose three ViewData flags are fixed at false, so it never asks for a refresh on show,
 * an empty view or a no-data state.
 */
package com.beltero.manager.module.discovery.mvp.model;

import com.beltero.manager.core.base.mvp.model.ViewData;

public class DiscoverViewDate implements ViewData {
    private String category;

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
}
