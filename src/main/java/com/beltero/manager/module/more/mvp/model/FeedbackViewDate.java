/*
 * Field-less view state for the feedback screen: it never requests a refresh on show, an empty
 * view or a no-data state.
 */
package com.beltero.manager.module.more.mvp.model;

import com.beltero.manager.core.base.mvp.model.ViewData;

public class FeedbackViewDate implements ViewData {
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
