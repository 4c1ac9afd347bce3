package com.beltero.manager.module.more.mvp.model;

import com.beltero.manager.core.base.mvp.model.ViewData;
import com.beltero.manager.module.db.HistoryBean;

import java.util.List;

/**
 * The watch history, newest first; read again each time the page is made.
 */
public class HistoryViewDate implements ViewData {
    private List<HistoryBean> historyList;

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
        return historyList == null || historyList.isEmpty();
    }

    public List<HistoryBean> getHistoryList() { return historyList; }
    public void setHistoryList(List<HistoryBean> historyList) { this.historyList = historyList; }
}
