/*
 * Flags the presenters read: empty data, empty-view loading, refresh on view creation.
 */
package com.beltero.manager.core.base.mvp.model;

public interface ViewData {

    public boolean isNoData();
    public boolean isShowEmptyView();
    boolean isRefreshDataOnShow();
}
