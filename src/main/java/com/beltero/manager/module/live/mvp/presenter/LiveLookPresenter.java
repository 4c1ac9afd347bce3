/*
 * Drives a refreshable list for one live topic. refreshData fetches topic "19" through ChoiceApi,
 * places the response's data on it as refresh-list data, runs the inherited conversion and then
 * the view data's convert(). The view data is saved to the Bundle and restored from it only when
 * it holds items, and a page that becomes visible while empty refreshes itself. Item clicks go to
 * ChoiceStartController with whichever of two item fields matches the item's type.
 */
package com.beltero.manager.module.live.mvp.presenter;

import android.os.Bundle;

import com.beltero.manager.bean.ChoiceResopnse;
import com.beltero.manager.core.base.mvp.presenter.RefreshListPresenter;
import com.beltero.manager.core.global.ChoiceStartController;
import com.beltero.manager.core.global.Constants;
import com.beltero.manager.core.http.RefreshCallback;
import com.beltero.manager.core.http.annotation.API;
import com.beltero.manager.core.http.api.ChoiceApi;
import com.beltero.manager.core.utils.analytics.AnalyticsUtils;
import com.beltero.manager.core.utils.analytics.LiveConstans;
import com.beltero.manager.module.live.mvp.model.LiveLookItemData;
import com.beltero.manager.module.live.mvp.model.LiveLookViewData;
import com.beltero.manager.module.live.mvp.view.LiveView;

import retrofit2.Call;

public class LiveLookPresenter extends RefreshListPresenter<LiveView, LiveLookViewData> implements Constants, LiveConstans {

    private static final String STR_SAVE_STATE = "save_state";

    private Call call;

    @API
    ChoiceApi choiceApi;

    @Override
    public void onCreate(Bundle arguments, Bundle saveInstanceState) {
        super.onCreate(arguments, saveInstanceState);
        // Only saved state is read here; nothing is taken from the arguments.
        if (saveInstanceState != null) {
            LiveLookViewData viewData = (LiveLookViewData) saveInstanceState.getSerializable(STR_SAVE_STATE);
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
        // Restored data is pushed to the view at once, together with the has-more flag.
        if (getViewData() != null && !getViewData().isNoData()) {
            getMvpview().updateList();
            getMvpview().setHasMore(getViewData().isHasMore());
        }
    }


    @Override
    protected void checkNoDataOnViewCreated() {
        // Empty view data triggers a fetch; otherwise the existing list is redrawn, as in
        // onViewCreated.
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
        // The "review" event is logged every time the page becomes visible, even when no refresh
        // follows.
        if (isVisibleToUser) {
            AnalyticsUtils.onEvent("live", "review");
        }
        // Lazy load: a page that becomes visible while still empty fetches, while one that already
        // holds data is left alone, so switching back does not reload.
        if (isVisibleToUser && getViewData() != null && getViewData().isNoData()) {
            refreshData();
        }
    }

    /**
     * 列表点击事件
     *
     * @param position
     */
    public void onItemClick(int position) {

        // The item type decides which field holds the target: data for TYPE_SINGLE and dataBean
        // for every other type. Either one is sent to analytics with its resource key before
        // navigation, and a null target makes the click a no-op.
        LiveLookItemData itemData = getViewData().getItemDatas().get(position);
        if (itemData.type == LiveLookItemData.TYPE_SINGLE) {
            if (itemData.data != null) {
                AnalyticsUtils.onEventID("live", "live", itemData.data.getResource_key());
                ChoiceStartController.goPage(getStater(), itemData.data);
            }
        } else {
            if (itemData.dataBean != null) {
                AnalyticsUtils.onEventID("live", "live", itemData.dataBean.getResource_key());
                ChoiceStartController.goPage(getStater(), itemData.dataBean);
            }
        }
    }

    @Override
    public void refreshData() {
        getLiveTopicDatas();
    }

    @Override
    public void nextData() {
    }

    /**
     * 获取直播精选专题
     */
    public void getLiveTopicDatas() {
        cancelSingleRequest(call);
        call = choiceApi.topic("19");
        request(call, new RefreshCallback<ChoiceResopnse>(this, true) {

            @Override
            protected void covertDataOnAsync(ChoiceResopnse data) {
                // The data is placed on the response before super.covertDataOnAsync, which
                // receives this same response object; convert() on the view data runs only after
                // that.
                data.setRefreshListData(data.getData());
                super.covertDataOnAsync(data);
                getViewData().convert();
            }

        });
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when it holds items, so an empty page fetches again after recreation through
        // checkNoDataOnViewCreated.
        if (getViewData() != null && !getViewData().isNoData()) {
            outState.putSerializable(STR_SAVE_STATE, getViewData());
        }
    }

}
