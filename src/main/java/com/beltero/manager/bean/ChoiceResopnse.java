/*
 * Response model that carries a parameter block and a list of PlateBean entries, and keeps the
 * list used for paging in a separate field.
 */
package com.beltero.manager.bean;

import com.beltero.manager.bean.recommend.ParamGetBean;
import com.beltero.manager.core.http.ListResponse;

import java.util.List;

public class ChoiceResopnse extends ListResponse {
    private ParamGetBean param_get;
    private List<PlateBean> data;
    private List refreshListData;

    public ParamGetBean getParam_get() {
        return param_get;
    }

    public void setParam_get(ParamGetBean param_get) {
        this.param_get = param_get;
    }

    @Override
    public List<PlateBean> getData() {
        return data;
    }

    public void setData(List<PlateBean> data) {
        this.data = data;
    }

    public void setRefreshListData(List refreshListData) {
        this.refreshListData = refreshListData;
    }

    /**
     * The paged list comes from refreshListData, not from data, so it stays null until
     * setRefreshListData has been called.
     */
    @Override
    public List getList() {
        return refreshListData;
    }
}
