/*
 * Builds the label rows for a list of live responses. convert reads the loaded responses and makes
 * one LiveItemData per upcoming or ongoing live, with a start-time label for upcoming ones and a
 * live-now label for ongoing ones; responses with any other status get no row. The list always
 * refreshes on show, never reports more pages, and counts as empty when no responses are loaded.
 */
package com.beltero.manager.module.live.mvp.model;

import android.text.TextUtils;

import com.beltero.manager.R;
import com.beltero.manager.VRApplication;
import com.beltero.manager.bean.live.LiveDetailResponse;
import com.beltero.manager.core.base.mvp.model.RefreshListViewData;
import com.beltero.manager.core.global.Constants;
import com.beltero.manager.core.utils.DateUtils;
import com.beltero.manager.module.live.ConstantsLive;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveViewData extends RefreshListViewData<LiveDetailResponse> implements Serializable, Constants, ConstantsLive {
    private List<LiveItemData> itemDatas;

    /**
     * A private String instance used only as a monitor, so getItemDatas never returns the list
     * while convert is rebuilding it; setItemDatas does not take it.
     */
    private String lock = new String();

    @Override
    public boolean isHasMore() {
        return false;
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

    public void setItemDatas(List<LiveItemData> itemDatas) {
        this.itemDatas = itemDatas;
    }

    public List<LiveItemData> getItemDatas() {
        synchronized (lock) {
            return itemDatas;
        }
    }

    /**
     * With no responses loaded, itemDatas keeps its previous value.
     */
    public void convert() {
        synchronized (lock) {
            if (getListDatas() != null && getListDatas().size() > 0) {
                itemDatas = new ArrayList<>();
                for (LiveDetailResponse dataBean : getListDatas()) {
                    switch (dataBean.getPlaying_status()) {
                        case LIVE_STATE_BEFORE:
                            if (!TextUtils.isEmpty(dataBean.getStart_time())) {
                                // Starts today or tomorrow get a day prefix ("今日" or "明天") before
                                // the formatted hour and minute; any other date falls to the
                                // month-and-day form.
                                if (DateUtils.isToday(dataBean.getStart_time())) {
                                    String time = DateUtils.foramteToHHMM(dataBean.getStart_time());
                                    itemDatas.add(new LiveItemData(dataBean, "今日" + String.format(VRApplication.getContext().getString(R.string.text_live_ago_today), time)));
                                } else if (DateUtils.isTomorrow(dataBean.getStart_time())) {
                                    String time = DateUtils.foramteToHHMM(dataBean.getStart_time());
                                    itemDatas.add(new LiveItemData(dataBean, "明天" + String.format(VRApplication.getContext().getString(R.string.text_live_ago_today), time)));
                                } else {
                                    // The fixed offsets read characters 5–6 as the month and 8–9
                                    // as the day, the layout of a year-month-day string such as
                                    // yyyy-MM-dd HH:mm.
                                    String month = dataBean.getStart_time().substring(5, 7);
                                    String day = dataBean.getStart_time().substring(8, 10);
                                    try {
                                        int monthInt = Integer.parseInt(month);
                                        // A month below 10 loses its leading zero, so "03" becomes
                                        // "3", while the day keeps its own, so "05" stays "05".
                                        if (monthInt < 10) {
                                            month = month.substring(1, 2);
                                        }
                                    } catch (Exception e) {
                                        // keep the month as it was read
                                    }
                                    String time = DateUtils.foramteToHHMM(dataBean.getStart_time());
                                    itemDatas.add(new LiveItemData(dataBean, String.format(VRApplication.getContext().getString(R.string.text_live_ago), month, day, time)));
                                }
                            } else {
                                // An upcoming live without a start time still gets a row, with an
                                // empty label.
                                itemDatas.add(new LiveItemData(dataBean, ""));
                            }
                            break;
                        case LIVE_STATE_BEING:
                            itemDatas.add(new LiveItemData(dataBean, VRApplication.getContext().getString(R.string.text_living)));
                            break;
                    }
                }
            }
        }

    }


}
