/*
 * Drives the refreshable live list. refreshData calls LiveAPI.requestLive, runs the inherited
 * conversion and then the view data's convert(), and redraws the list on success if the view is
 * still attached. Non-empty view data is saved to the Bundle and restored from it, and a page that
 * becomes visible while empty fetches. A click opens LiveDetailFragment with the item's sid after
 * bounds and null checks. nextData is empty, so the list never pages.
 */
package com.beltero.manager.module.live.mvp.presenter;

import android.os.Bundle;

import com.beltero.manager.bean.live.LiveListResponse;
import com.beltero.manager.core.Starter;
import com.beltero.manager.core.base.mvp.presenter.RefreshListPresenter;
import com.beltero.manager.core.global.Constants;
import com.beltero.manager.core.http.RefreshCallback;
import com.beltero.manager.core.http.annotation.API;
import com.beltero.manager.core.utils.analytics.AnalyticsUtils;
import com.beltero.manager.core.utils.analytics.LiveConstans;
import com.beltero.manager.module.live.ConstantsLive;
import com.beltero.manager.module.live.api.LiveAPI;
import com.beltero.manager.module.live.fragments.LiveDetailFragment;
import com.beltero.manager.module.live.mvp.model.LiveItemData;
import com.beltero.manager.module.live.mvp.model.LiveViewData;
import com.beltero.manager.module.live.mvp.view.LiveView;

import retrofit2.Call;

public class LivePresenter extends RefreshListPresenter<LiveView, LiveViewData> implements Constants, ConstantsLive, LiveConstans {

    private static final String STR_SAVE_STATE = "save_state";

    @API
    public LiveAPI liveAPI;

    private Call call;

    @Override
    public void onCreate(Bundle arguments, Bundle saveInstanceState) {
        super.onCreate(arguments, saveInstanceState);
        // Only saved state is read; the arguments carry nothing this presenter uses.
        if (saveInstanceState != null) {
            LiveViewData viewData = (LiveViewData) saveInstanceState.getSerializable(STR_SAVE_STATE);
            setViewdata(viewData);
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Restored data is shown immediately, with its has-more flag.
        if (getViewData() != null && !getViewData().isNoData()) {
            getMvpview().updateList();
            getMvpview().setHasMore(getViewData().isHasMore());
        }
    }

    @Override
    protected void checkNoDataOnViewCreated() {
        // Fetch when empty; otherwise redraw what is already held.
        if (getViewData().isNoData()) {
            refreshData();
        } else {
            getMvpview().updateList();
            getMvpview().setHasMore(getViewData().isHasMore());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The "live" event is logged on every time the page becomes visible, whether or not a
        // refresh follows.
        if (isVisibleToUser) {
            AnalyticsUtils.onEvent("live", "live");
        }
        // Lazy load: only an empty page that becomes visible fetches, so returning to a filled
        // page does not reload.
        if (isVisibleToUser && getViewData() != null && getViewData().isNoData()) {
            refreshData();
        }
    }

    public void onItemClick(int position) {
        // Out-of-range positions, and items without data, make the click a no-op; for example,
        // position 5 on a three-item list does nothing.
        if (getViewData().getItemDatas() != null
                && getViewData().getItemDatas().size() > position) {
            LiveItemData liveDetail = getViewData().getItemDatas().get(position);
            if (liveDetail != null && liveDetail.data != null) {
                AnalyticsUtils.onEventID("live", "live", liveDetail.data.getSid());
                // getActivity() is cast to Starter, so a hosting activity that does not implement
                // it throws ClassCastException here.
                LiveDetailFragment.goPage((Starter) getActivity(), liveDetail.data.getSid());
            }
        }
    }

    @Override
    public void refreshData() {
        getLiveDatas();
    }

    @Override
    public void nextData() {
    }

    /**
     * 请求直播页面的数据
     */
    public void getLiveDatas() {

        // The pending list call, if any, goes to cancelSingleRequest before the field is replaced.
        cancelSingleRequest(call);
        call = liveAPI.requestLive();
        request(call, new RefreshCallback<LiveListResponse>(this, true) {

            @Override
            protected void covertDataOnAsync(LiveListResponse data) {
                // The inherited conversion runs on the response first, then convert() builds the
                // item list from the view data.
                super.covertDataOnAsync(data);
                getViewData().convert();
            }

            @Override
            protected void onSuccess(LiveListResponse data) {
                super.onSuccess(data);
                // The view may have been detached while the request ran.
                if (getMvpview() != null) {
                    getMvpview().updateList();
                }
            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when it holds items, so a recreated empty page fetches again.
        if (getViewData() != null && !getViewData().isNoData()) {
            outState.putSerializable(STR_SAVE_STATE, getViewData());
        }
    }

    /**
     * Records only the recommendation analytics event; no navigation happens here.
     */
    public void onLiveClick() {
        AnalyticsUtils.liveRecommendation();
    }
}
