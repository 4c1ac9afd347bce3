/*
 * ViewData whose three flags are all false: no refresh on show, no empty view, never reported as
 * having no data.
 */
package com.beltero.manager.module.discovery.mvp.model;

import com.beltero.manager.core.base.mvp.model.ViewData;

public class WebViewDate implements ViewData{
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
