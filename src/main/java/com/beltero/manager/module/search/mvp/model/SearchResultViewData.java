/*
 * Holds one search-result list's query text and numeric content type beside the inherited paged
 * rows; it treats a null or zero-length row list as empty and asks for a reload on every show.
 */
package com.beltero.manager.module.search.mvp.model;

import com.beltero.manager.core.base.mvp.model.RefreshListViewData;
import com.beltero.manager.module.search.bean.SearchResponse;

import java.io.Serializable;

public class SearchResultViewData extends RefreshListViewData<SearchResponse.DataBean> implements Serializable {

    private String text;

    private int type;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    /**
     * Type 5 yields "3d"; any other value, 1 or an unset 0 alike, yields "vr".
     */
    public String getTypeStr() {
        return type == 5 ? "3d" : "vr";
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean isRefreshDataOnShow() {
        return true;
    }

    @Override
    public boolean isShowEmptyView() {
        return this.getListDatas() == null || this.getListDatas().size() <= 0;
    }

    @Override
    public boolean isNoData() {
        return this.getListDatas() == null || this.getListDatas().size() <= 0;
    }
}
