/*
 * Drives a live-stream detail screen. It takes a sid from the arguments, or restores the whole
 * view data from saved state, and fetches the detail through LiveAPI when no detail bean is held.
 * After a successful fetch it also fetches a play count, unless the playing status equals
 * LIVE_STATE_BEFORE. The held detail bean gates playback, the share launch and state saving, and
 * each is skipped while the bean is null. The two requests keep their Call in separate fields, so
 * repeating one passes only its own previous call to cancelSingleRequest.
 */
package com.beltero.manager.module.live.mvp.presenter;

import android.os.Bundle;

import com.beltero.manager.bean.CountResponse;
import com.beltero.manager.bean.live.LiveDetailResponse;
import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.http.NormalCallback;
import com.beltero.manager.core.http.annotation.API;
import com.beltero.manager.core.utils.VRPlayerUtil;
import com.beltero.manager.core.utils.analytics.AnalyticsUtils;
import com.beltero.manager.module.live.ConstantsLive;
import com.beltero.manager.module.live.api.LiveAPI;
import com.beltero.manager.module.live.mvp.model.LiveDetailViewData;
import com.beltero.manager.module.live.mvp.view.LiveDetailView;
import com.beltero.manager.module.share.ShareLiveDetailActivity;

import retrofit2.Call;

public class LiveDetailPresenter extends BasePresenter<LiveDetailView, LiveDetailViewData> implements ConstantsLive {

    /**
     * 使用此key传输sid
     */
    public static final String STR_SID = "sid";
    /**
     * Key under which the whole view data goes into the saved-state Bundle; onCreate reads it back
     * with the same key.
     */
    private static final String STR_SAVE_STATE = "save_state";

    @API
    public LiveAPI liveAPI;

    private Call call;
    private Call countCall;

    @Override
    public void onCreate(Bundle arguments, Bundle saveInstanceState) {
        super.onCreate(arguments, saveInstanceState);
        // Saved state wins over arguments, because restored view data already carries its sid and
        // possibly its detail bean. The argument sid is read only when nothing was restored, and
        // if neither Bundle yields anything the sid stays unset.
        LiveDetailViewData viewData = saveInstanceState != null
                ? (LiveDetailViewData) saveInstanceState.getSerializable(STR_SAVE_STATE) : null;
        if (viewData != null) {
            setViewdata(viewData);
        } else if (arguments != null) {
            getViewData().setSid(arguments.getString(STR_SID));
        }
    }

    @Override
    protected void checkNoDataOnViewCreated() {
        super.checkNoDataOnViewCreated();
        // A bean restored from saved state is shown directly, so a recreated screen does not fetch
        // again.
        if (getViewData().getDataBean() != null) {
            getMvpview().updateItem();
        } else {
            requestLiveDetail();
        }
    }

    public void play() {

        LiveDetailResponse data = getViewData().getDataBean();
        // Until the detail response has arrived there is no title or image, so a play request is
        // ignored.
        if (data != null) {
            VRPlayerUtil.play(getActivity(), getViewData().getPlayUrl(), data.getTitle(), 2, getViewData().getSid(), data.getImage(), 0, "");
        }
    }

    /**
     * 请求直播详情
     */
    public void requestLiveDetail() {

        // The previous detail call, if any, is handed to cancelSingleRequest before the field is
        // overwritten, so the field only ever tracks the newest call.
        cancelSingleRequest(call);
        call = liveAPI.requestLiveDetail(getViewData().getSid());
        request(call, new NormalCallback<LiveDetailResponse>(this) {
            @Override
            protected void covertDataOnAsync(LiveDetailResponse data) {
                getViewData().setDataBean(data);
                getViewData().convert();
            }

            @Override
            public void onSuccess(Call<LiveDetailResponse> call, LiveDetailResponse data) {
                super.onSuccess(call, data);
                // The count is requested only for streams whose status differs from
                // LIVE_STATE_BEFORE; for a stream with that status getCountDatas is never called.
                if (data.getPlaying_status() != LIVE_STATE_BEFORE) {
                    getCountDatas();
                }
                // The view may already be detached when the response arrives, hence the null
                // check.
                if (getMvpview() != null) {
                    getMvpview().updateItem();
                }
            }
        });
    }

    /**
     * 请求直播的播放次数
     */
    public void getCountDatas() {

        cancelSingleRequest(countCall);
        countCall = liveAPI.requestCount(getViewData().getSid(), "live");
        request(countCall, new NormalCallback<CountResponse>(this) {
            @Override
            protected boolean isShowEmpty() {
                return false;
            }

            @Override
            protected void covertDataOnAsync(CountResponse response) {
                super.covertDataOnAsync(response);
                // Only the play count is copied out of the response into the view data.
                getViewData().playCount(response.getData().getPlayCount());
            }

            @Override
            public void onSuccess(Call<CountResponse> call, CountResponse data) {
                super.onSuccess(call, data);
                if (getMvpview() != null) {
                    // Only the watching count is refreshed here, not the whole item.
                    getMvpview().updateWatchingCount();
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // View data is saved only once the detail has arrived. Otherwise onCreate falls back to
        // the argument sid and checkNoDataOnViewCreated fetches again.
        if (getViewData().getDataBean() != null) {
            outState.putSerializable(STR_SAVE_STATE, getViewData());
        }
    }

    public void onShare() {
        // The analytics event is recorded on every share tap, even when the detail has not loaded
        // and no share screen opens.
        AnalyticsUtils.shareVideoDetail();
        LiveDetailResponse liveDetailResponse = getViewData().getDataBean();
        if (liveDetailResponse != null) {
            ShareLiveDetailActivity.launch(activity, 1, getViewData().getSid(), liveDetailResponse.getTitle(), liveDetailResponse.getDesc(), liveDetailResponse.getImage());
        }
    }
}
