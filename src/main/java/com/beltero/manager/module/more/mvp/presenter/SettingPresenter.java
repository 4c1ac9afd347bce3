/*
 * Drives the settings screen: Wi-Fi-only caching, cache size and clearing, logout, update check,
 * the about page and the playback clear level. onCreate fills view data with the stored Wi-Fi flag
 * and a formatted cache size before the view exists. onViewCreated then pushes the login state and
 * the stored clear level into the view. Click handlers log an analytics event, change preferences
 * or start work, and then call back into SettingView. The cache-cleaning task and the update reply
 * check that the view is still attached before touching it.
 */
package com.beltero.manager.module.more.mvp.presenter;

import android.os.Bundle;
import android.view.View;

import com.beltero.manager.R;
import com.beltero.manager.VRApplication;
import com.beltero.manager.bean.UpdateBean;
import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.http.NormalCallback;
import com.beltero.manager.core.http.WhaleyResponse;
import com.beltero.manager.core.http.annotation.API;
import com.beltero.manager.core.task.Task;
import com.beltero.manager.core.utils.CacheCleanManager;
import com.beltero.manager.core.utils.DialogUtil;
import com.beltero.manager.core.utils.SharedPreferencesUtil;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.core.utils.WifiCacheObserver;
import com.beltero.manager.core.utils.analytics.AnalyticsUtils;
import com.beltero.manager.module.more.api.MoreAPI;
import com.beltero.manager.module.more.fragment.WhaleyVrFragment;
import com.beltero.manager.module.more.mvp.model.SettingViewDate;
import com.beltero.manager.module.more.mvp.view.SettingView;
import com.beltero.manager.module.user.api.UserApi;
import com.beltero.manager.module.user.util.UserManager;
import com.beltero.vrplayer.utils.SharedPreferenceHelper;

import retrofit2.Call;

public class SettingPresenter extends BasePresenter<SettingView, SettingViewDate> {

    /**
     * Not assigned in this class; it is used for the server logout request.
     */
    @API
    UserApi userApi;
    /**
     * Not assigned in this class; it is used for the update check.
     */
    @API
    MoreAPI moreAPI;
    @Override
    public void onCreate(Bundle arguments, Bundle saveInstanceState) {
        super.onCreate(arguments, saveInstanceState);
        getViewData().setWifiOnly(SharedPreferencesUtil.getWifiOnly(getActivity()));
        // If measuring the cache throws, the error is only printed and no cache size is set, so
        // the screen still opens.
        try {
            long cacheSize = CacheCleanManager.getTotalCacheSize(getActivity());
            getViewData().setCacheSize(Util.formatFileSize(cacheSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Login state is read each time the view is created, so the logout button matches the
        // current user.
        getMvpview().showOrHideLogoutButton(UserManager.getInstance().isLogin());
        // Restores the saved clear level; the level handlers below write only the values 0 and 1.
        getMvpview().switchClearLevel(SharedPreferenceHelper.getClearLevel(getStater().getAttatchContext()));
    }

    /**
     * 当点击wifi下缓存开关时
     *
     * @param isChecked false 点击默认值
     */
    public void onCheckedChanged(boolean isChecked) {
        // Caching is reported disabled only when the switch is checked and no Wi-Fi connection is
        // active; every other case, including unchecking, reports it enabled.
        if (isChecked && !Util.isWiFiActive()) {
            AnalyticsUtils.wifiCloseSetting();
            WifiCacheObserver.callCacheDisabled();
        } else {
            AnalyticsUtils.wifiOpenSetting();
            WifiCacheObserver.callCacheEnabled();
        }
        SharedPreferencesUtil.setWifiOnly(getActivity(), !isChecked);
    }

    /**
     * 当点击清除缓存时
     */
    public void onCleanCacheClick() {

        AnalyticsUtils.clearSetting();
        // The loading indicator stays up until onFinish removes it.
        getMvpview().showLoading("正在清理缓存中");
        // Cleaning and re-measuring run on the fixed thread pool, so the file work is done off the
        // calling thread.
        new Task() {
            @Override
            public Object onStarting(Object[] params) throws Exception {
                CacheCleanManager.cleanApplicationData(VRApplication.getContext());
                try {
                    // Measured again after cleaning so that the view shows what remains; if this
                    // throws, the previous size stays in view data.
                    long cacheSize = CacheCleanManager.getTotalCacheSize(VRApplication.getContext());
                    getViewData().setCacheSize(Util.formatFileSize(cacheSize));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onFinish(Object o) {
                super.onFinish(o);
                // The view can be detached before the work ends, so it is checked here.
                if (getMvpview() != null) {
                    getMvpview().updataCacheSize();
                    getMvpview().removeLoading();
                }
            }
        }.executeOnExecutor(Task.getFixThreadPool());
    }

    /**
     * 退出登录
     */
    public void logout() {
        // The user is removed locally before the server is told, so the logout button hides at
        // once, whatever the request's outcome.
        UserManager.getInstance().removeUser();
        getMvpview().showOrHideLogoutButton(UserManager.getInstance().isLogin());
        // 通知服务端,退出登录了
        Call<WhaleyResponse> call = userApi.loginOut();
        // Success, status error and failure each remove the user again, so the local logged-out
        // state does not depend on the server's reply.
        call.enqueue(new NormalCallback<WhaleyResponse>(this, false) {
            @Override
            public void onSuccess(Call<WhaleyResponse> call, WhaleyResponse data) {
                super.onSuccess(call, data);
                UserManager.getInstance().removeUser();
            }

            @Override
            public void onStatusError(Call<WhaleyResponse> call, WhaleyResponse data) {
                super.onStatusError(call, data);
                UserManager.getInstance().removeUser();
            }

            @Override
            public void onFailure(Call<WhaleyResponse> call, Throwable t) {
                super.onFailure(call, t);
                UserManager.getInstance().removeUser();
            }
        });
    }

    public void onLogoutClick() {
        // Logout and finishing the activity happen only after the user confirms in the dialog.
        DialogUtil.showDialog(getActivity(),
                getActivity().getResources().getString(R.string.text_logout_confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logout();
                        // Finishes right after queuing the logout request, without waiting for its
                        // reply.
                        getActivity().finish();
                    }
                });
    }

    public void onAboutClick() {
        AnalyticsUtils.aboutSetting();
        WhaleyVrFragment.goPage(getStater());
    }


    public void onUpdateClick() {
        // With no network no request is made, and the loading shown by the view is removed.
        if (Util.isNetworkAvailable(getActivity())) {
            AnalyticsUtils.updateSetting();

            update();
        } else {
            getMvpview().removeLoading();
        }
    }

    private void update(){
        Call<UpdateBean> call = moreAPI.update("1");
        request(call, new NormalCallback<UpdateBean>(this, false) {
            @Override
            public void onSuccess(Call<UpdateBean> call, UpdateBean data) {
                super.onSuccess(call, data);
                // The reply's data is stored in view data before the view check, so it is kept
                // even if the view has gone.
                getViewData().setDataBean(data.getData());
                if (getMvpview() != null) {
                    // Example: a server versioncode of 12 against an installed 11 calls updateApp;
                    // 11 against 11, or anything lower, calls unUpdateApp.
                    if (getViewData().getDataBean().getVersioncode() > Util.getVersionCode(VRApplication.getContext()))
                        getMvpview().updateApp();
                    else
                        getMvpview().unUpdateApp();
                }
            }
        });
    }
    /**
     * 分辨率 设置 1
     */
    public void onClickLevel1() {
        AnalyticsUtils.onEvent("setting","HD");
        //分辨率1
        getMvpview().switchClearLevel(0);
        SharedPreferenceHelper.setClearLevel(getStater().getAttatchContext(),0);
    }

    /**
     * 分辨率 设置 2
     */
    public void onClickLevel2() {
        AnalyticsUtils.onEvent("setting","SD");
        //分辨率2
        getMvpview().switchClearLevel(1);
        SharedPreferenceHelper.setClearLevel(getStater().getAttatchContext(),1);
    }
}
