/*
 * Presenter base for refreshable lists: initData, reached when the view data asks for a refresh on
 * show, starts refreshData, and subclasses supply refreshData for the first page and nextData for
 * following pages. getViewData and getMvpview are narrowed to the list types so the fragment can
 * reach list data without casts.
 */
package com.beltero.manager.core.base.mvp.presenter;

import com.beltero.manager.core.base.mvp.model.RefreshListViewData;
import com.beltero.manager.core.base.mvp.view.RefreshView;

public abstract class RefreshListPresenter<VIEW extends RefreshView,VIEWDATA extends RefreshListViewData> extends BasePresenter<VIEW,VIEWDATA> {

    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }

    @Override
    public VIEWDATA getViewData() {
        return super.getViewData();
    }

    /**
     * 视图存在时刷新数据
     */
    @Override
    public void doRefresh() {
        // Ignored while no view is attached, so a refresh asked for after dettatchMVPView sends no
        // request.
        if(getMvpview() != null){
            refreshData();
        }
    }

    @Override
    public VIEW getMvpview() {
        return super.getMvpview();
    }

    /**
     * 去刷新数据
     */
    public abstract void refreshData();

    /**
     * 去请求下一页（更多）的数据
     */
    public abstract void nextData();

}
