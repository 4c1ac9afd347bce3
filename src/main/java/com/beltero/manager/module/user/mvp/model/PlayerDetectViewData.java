/*
 * Supplies fixed ViewData answers and nothing else: no refresh on show, no empty view, and never
 * reported as having no data.
 */
package com.beltero.manager.module.user.mvp.model;

import com.beltero.manager.core.base.mvp.model.ViewData;

public class PlayerDetectViewData implements ViewData
{
    @Override
    public boolean isRefreshDataOnShow()
    {
        return false;
    }

    @Override
    public boolean isShowEmptyView()
    {
        return false;
    }

    @Override
    public boolean isNoData()
    {
        return false;
    }
}
