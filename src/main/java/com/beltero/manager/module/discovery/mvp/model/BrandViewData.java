package com.beltero.manager.module.discovery.mvp.model;

import com.beltero.manager.bean.ContentBean;
import com.beltero.manager.core.base.mvp.model.RefreshListViewData;

import java.io.Serializable;

/**
 * The brand cards of one brand plate, with the plate's choice id, project id and title.
 */
public class BrandViewData extends RefreshListViewData<ContentBean> implements Serializable {
    private String choiceId, projectId, title;

    public String getChoiceId() {
        return choiceId;
    }

    public void setChoiceId(String choiceId) {
        this.choiceId = choiceId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean isRefreshDataOnShow() {
        return true;
    }

    @Override
    public boolean isShowEmptyView() {
        return isNoData();
    }

    @Override
    public boolean isNoData() {
        return getListDatas() == null || getListDatas().isEmpty();
    }
}
