/*
 * Turns one live-detail response into display values for the detail screen. setDataBean stores the
 * response, and convert derives from it the start time or play count, a trimmed stream URL and the
 * guest list, so convert must run after setDataBean before the getters reflect new data. The three
 * ViewData state checks all depend only on whether a response is held, so a view with no response
 * is refreshed on show and shown as empty.
 */
package com.beltero.manager.module.live.mvp.model;

import android.text.TextUtils;

import com.beltero.manager.R;
import com.beltero.manager.VRApplication;
import com.beltero.manager.bean.live.LiveDetailResponse;
import com.beltero.manager.core.base.mvp.model.ViewData;
import com.beltero.manager.core.utils.DateUtils;
import com.beltero.manager.module.live.ConstantsLive;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveDetailViewData implements ViewData, Serializable, ConstantsLive {
    private String sid;
    private String startTime;
    /**
     * The response every derived field comes from; null means nothing has loaded yet.
     */
    private LiveDetailResponse dataBean;
    private String playUrl;
    private String site;
    private List<LiveTeamData> liveTeamDataList;
    /**
     * Holds the text built by playCount(int), not the raw number.
     */
    private String playCount;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public boolean isRefreshDataOnShow() {
        return dataBean == null;
    }

    @Override
    public boolean isShowEmptyView() {
        return dataBean == null;
    }

    @Override
    public boolean isNoData() {
        return dataBean == null;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public LiveDetailResponse getDataBean() {
        return dataBean;
    }

    public void setDataBean(LiveDetailResponse dataBean) {
        this.dataBean = dataBean;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public List<LiveTeamData> getLiveTeamDataList() {
        return liveTeamDataList;
    }

    public void setLiveTeamDataList(List<LiveTeamData> liveTeamDataList) {
        this.liveTeamDataList = liveTeamDataList;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    /**
     * Below 10000 the count is shown whole; from 10000 up it is shown in units of ten thousand
     * with one decimal digit, truncated rather than rounded. For 23456, wan is 2 and sub is 3,
     * giving "2.3"; for 20500 sub is 0, giving "2"; 19999 gives "1.9".
     */
    public void playCount(int count){
        if (count < 10000) {
            playCount = String.format(VRApplication.getContext().getString(R.string.text_watch_num), "" + count);
        } else {
            int wan = count / 10000;
            int sub = count % 10000 / 1000;
            String num;
            if (sub > 0) {
                num = wan + "." + sub;
            } else {
                num = "" + wan;
            }
            playCount = String.format(VRApplication.getContext().getString(R.string.text_watch_myriad_num), num);
        }
    }

    /**
     * Safe to call before dataBean is set, because it does nothing then. Status 1 fills in the
     * start time; live (2) and ended (3) fill in the play count. The stream URL and team list
     * follow for every status, so an ended live can be replayed.
     */
    public void convert() {
        if (dataBean != null) {
            int status = dataBean.getPlaying_status();
            if (status == LIVE_STATE_BEFORE) {
                if (!TextUtils.isEmpty(dataBean.getStart_time())) {
                    setStartTime(DateUtils.foramteToYYYYMMDDHHMM(dataBean.getStart_time()));
                }
            } else {
                // Every status other than LIVE_STATE_BEFORE takes this branch.
                playCount(dataBean.getPlaycount());
            }
            // Only the first stream is used; with no streams, playUrl keeps whatever value it had
            // before.
            if (dataBean.getStreams() != null && dataBean.getStreams().size() > 0) {
                playUrl = dataBean.getStreams().get(0).getPlayUrl();

                // Everything from "&flag=" onward is dropped, so "a?x=1&flag=2&y=3" becomes
                // "a?x=1".
                if (!TextUtils.isEmpty(playUrl) && playUrl.contains("&flag=")) {
                    playUrl = playUrl.substring(0, playUrl.indexOf("&flag="));
                }
            }
            // The list is rebuilt on each call, and a guest slot is added only when both its
            // picture and name are non-empty, in slot order 1 to 5, so it holds zero to five
            // entries.
            liveTeamDataList = new ArrayList<>();
            if (!TextUtils.isEmpty(dataBean.getGuestpic1())&&!TextUtils.isEmpty(dataBean.getGuest1())) {
                liveTeamDataList.add(new LiveTeamData(dataBean.getGuestpic1(), dataBean.getGuest1()));
            }
            if (!TextUtils.isEmpty(dataBean.getGuestpic2())&&!TextUtils.isEmpty(dataBean.getGuest2())) {
                liveTeamDataList.add(new LiveTeamData(dataBean.getGuestpic2(), dataBean.getGuest2()));
            }
            if (!TextUtils.isEmpty(dataBean.getGuestpic3())&&!TextUtils.isEmpty(dataBean.getGuest3())) {
                liveTeamDataList.add(new LiveTeamData(dataBean.getGuestpic3(), dataBean.getGuest3()));
            }
            if (!TextUtils.isEmpty(dataBean.getGuestpic4())&&!TextUtils.isEmpty(dataBean.getGuest4())) {
                liveTeamDataList.add(new LiveTeamData(dataBean.getGuestpic4(), dataBean.getGuest4()));
            }
            if (!TextUtils.isEmpty(dataBean.getGuestpic5())&&!TextUtils.isEmpty(dataBean.getGuest5())) {
                liveTeamDataList.add(new LiveTeamData(dataBean.getGuestpic5(), dataBean.getGuest5()));
            }
        }
    }

}
