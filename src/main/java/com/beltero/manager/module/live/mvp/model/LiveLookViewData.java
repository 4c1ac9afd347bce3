/*
 * Flattens a list of plates into grid rows for a sectioned list: each plate with content gives a
 * header row followed by one row per content item. It never asks for a refresh on show and reports
 * empty when the plate list is null or empty.
 */
package com.beltero.manager.module.live.mvp.model;

import com.beltero.manager.bean.ContentBean;
import com.beltero.manager.bean.PlateBean;
import com.beltero.manager.core.base.mvp.model.RefreshListViewData;
import com.beltero.manager.core.global.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveLookViewData extends RefreshListViewData<PlateBean> implements Serializable, Constants {
    private List<LiveLookItemData> itemDatas;

    @Override
    public boolean isRefreshDataOnShow() {
        return false;
    }

    @Override
    public boolean isShowEmptyView() {
        return getListDatas() == null || getListDatas().size() == 0;
    }

    @Override
    public boolean isNoData() {
        return getListDatas() == null || getListDatas().size() == 0;
    }

    public List<LiveLookItemData> getItemDatas() {
        return itemDatas;
    }

    public void setItemDatas(List<LiveLookItemData> itemDatas) {
        this.itemDatas = itemDatas;
    }

    /**
     * With no plates, itemDatas keeps its previous value rather than being cleared; plates that
     * are null or hold no content add no rows.
     */
    public void convert() {
        if (getListDatas() != null && getListDatas().size() > 0) {
            itemDatas = new ArrayList<>();
            for (PlateBean dataBean : getListDatas()) {
                if (dataBean != null && dataBean.getList() != null && dataBean.getList().size() > 0) {
                    //主条目
                    itemDatas.add(new LiveLookItemData(LiveLookItemData.TYPE_MAIN, dataBean, null, 0));
                    for (int index = 0; index < dataBean.getList().size(); index++) {
                        ContentBean data = dataBean.getList().get(index);
                        // Every content row is TYPE_LEFT, so it spans one column; only outRect
                        // alternates, TYPE_RIGHT at even indexes and TYPE_LEFT at odd ones. A
                        // plate with three items yields a header, then outRect 2, 1, 2.
                        if (index % 2 == 1) {
                            itemDatas.add(new LiveLookItemData(LiveLookItemData.TYPE_LEFT, null, data, LiveLookItemData.TYPE_LEFT));
                        } else {
                            itemDatas.add(new LiveLookItemData(LiveLookItemData.TYPE_LEFT, null, data, LiveLookItemData.TYPE_RIGHT));
                        }
                    }
                }
            }
        }
    }

}
