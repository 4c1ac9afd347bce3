/*
 * Paged list state for one panoramic category: the raw ItemsBean list held by RefreshListViewData,
 * plus code, title, page number and category. convert maps each raw item to a SmallTypeItemData
 * that carries this view's code, so setCode must run before it. Empty and no-data checks read the
 * raw list.
 */
package com.beltero.manager.module.discovery.mvp.model;

import com.beltero.manager.bean.PanoramicResponse;
import com.beltero.manager.core.base.mvp.model.RefreshListViewData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SmallTypeViewData extends RefreshListViewData<PanoramicResponse.DataBean.ItemsBean> implements Serializable{
    private int resourceCategory,mCurrectPage;
    private String title,code;
    private PanoramicResponse.DataBean dataBean;
    private List<SmallTypeItemData> mItemList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getmCurrectPage() {
        return mCurrectPage;
    }

    public void setmCurrectPage(int mCurrectPage) {
        this.mCurrectPage = mCurrectPage;
    }

    public PanoramicResponse.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(PanoramicResponse.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public List<SmallTypeItemData> getmItemList() {
        return mItemList;
    }

    public void setmItemList(List<SmallTypeItemData> mItemList) {
        this.mItemList = mItemList;
    }

    public int getResourceCategory() {
        return resourceCategory;
    }

    public void setResourceCategory(int resourceCategory) {
        this.resourceCategory = resourceCategory;
    }

    @Override
    public boolean isRefreshDataOnShow() {
        return true;
    }

    @Override
    public boolean isShowEmptyView() {
        return getListDatas() == null || getListDatas().size() <= 0;
    }

    @Override
    public boolean isNoData() {
        return getListDatas() == null || getListDatas().size() <= 0;
    }

    /**
     * Builds a fresh list on each call, replacing the previous one; with a null or empty raw list
     * mItemList is left as it was. Unlike the game tab model, it takes no lock.
     */
    public void convert() {
        if (getListDatas() != null && getListDatas().size() > 0) {
            mItemList = new ArrayList<>();
            for (PanoramicResponse.DataBean.ItemsBean bean : getListDatas()) {
                // item_title fills both title and item_title, item_icon1 becomes item_pic and
                // item_epstitle becomes item_intro. code is copied at this moment, so a later
                // setCode does not change rows already built.
                SmallTypeItemData itemdata = new SmallTypeItemData(code,bean.getItem_title(),bean.getItem_icon1(),bean.getItem_sid(),bean.getItem_title(),bean.getItem_epstitle());
                mItemList.add(itemdata);
            }
        }
    }
}
