/*
 * Drives the "me" page: login state, profile display and the click handlers that open other
 * screens, most of them logged to analytics first. onCreate registers for event-bus login and
 * user-change events and records the login flag. Each resume calls showUser, which fills the
 * avatar and nickname from the cached user and starts a server refresh when logged in; otherwise
 * it shows the logged-out state. The server reply overwrites the cached user, and one error status
 * logs the user out and opens login.
 */
package com.beltero.manager.module.more.mvp.presenter;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.http.NormalCallback;
import com.beltero.manager.core.http.WhaleyResponse;
import com.beltero.manager.core.http.annotation.API;
import com.beltero.manager.core.utils.AppUtil;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.core.utils.analytics.AnalyticsUtils;
import com.beltero.manager.core.utils.analytics.MeConstants;
import com.beltero.manager.module.more.fragment.FeedbackFragment;
import com.beltero.manager.module.more.fragment.HistoryFragment;
import com.beltero.manager.module.more.fragment.SettingFragment;
import com.beltero.manager.module.more.mvp.model.MoreViewData;
import com.beltero.manager.module.more.mvp.view.MoreView;
import com.beltero.manager.module.share.ShareActivity;
import com.beltero.manager.module.user.activities.LoginActivity;
import com.beltero.manager.module.user.activities.RegisterActivity;
import com.beltero.manager.module.user.activities.UserInfoActivity;
import com.beltero.manager.module.user.api.UserVrApi;
import com.beltero.manager.module.user.bean.UserBean;
import com.beltero.manager.module.user.fragments.PlayerDetectFragment;
import com.beltero.manager.module.user.mvp.presenter.LoginPresenter;
import com.beltero.manager.module.user.util.UserManager;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class MePresenter extends BasePresenter<MoreView, MoreViewData> implements MeConstants {

    @API
    UserVrApi userVrApi;

    @Override
    public void onCreate(Bundle arguments, Bundle saveInstanceState) {
        super.onCreate(arguments, saveInstanceState);
        regist();
        // The login flag is captured once at creation; showUser checks UserManager again each
        // time.
        getViewData().setLogined(UserManager.getInstance().isLogin());
    }


    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Shows the profile immediately when the view is created; onResume then refreshes it
        // through showUser.
        if (UserManager.getInstance().isLogin()) {
            getMvpview().showUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume runs showUser, which also sends a profile request to the server when logged
        // in.
        showUser();
    }


    public void onShareClick() {
        AnalyticsUtils.onEvent("me", "share");
        ShareActivity.launch(activity, 2);
    }

    public void onFeedbackClick() {
        AnalyticsUtils.onEvent("me", "feedback");
        FeedbackFragment.goPage(getStater());
    }
    public void onHistoryClick() {
        AnalyticsUtils.onEvent("me", "history");
        HistoryFragment.goPage(getStater());
    }


    public void onSettingClick() {
        AnalyticsUtils.onEvent("me", "setting");
        SettingFragment.goPage(getStater());

    }

    public void onLoginButtonClick() {
        // Opens login through getStater, while onClickLoginButton starts LoginActivity directly
        // with an intent and logs analytics.
        LoginActivity.toLogin(getStater());
    }

    public void onLayoutNicknameClick() {
        if (UserManager.getInstance().isLogin()) {
            AnalyticsUtils.onEvent("me", "information");
            UserInfoActivity.toUserInfo(getActivity());
        }
    }

    public void onLayoutDetectorClick() {
        AnalyticsUtils.onEvent("me", "test");
        PlayerDetectFragment.goPage(getStater());
    }

    @Override
    protected void initData() {
        super.initData();

    }

    private void getUserInfo() {
        // Expects a stored user; it is only reached after an isLogin check or a login-success
        // event.
        getViewData().setAvatarUrl(UserManager.getInstance().getUser().getAvatar());
        getViewData().setNickName(UserManager.getInstance().getUser().getNickname());
    }

    private void getUserInfoFromServer() {
        // When requestPermission returns true, the server refresh is skipped for this call.
        if (Util.requestPermission(getActivity(), Manifest.permission.READ_PHONE_STATE, 1)) {
            return;
        }
        if (UserManager.getInstance().isLogin()) {
            Call<WhaleyResponse<UserBean>> call = userVrApi.info(
                    AppUtil.getDeviceId(),
                    UserManager.getInstance().getUser().getAccount_id());
            request(call, new NormalCallback<WhaleyResponse<UserBean>>(this, false) {
                @Override
                public void onSuccess(Call<WhaleyResponse<UserBean>> call, WhaleyResponse<UserBean> data) {
                    super.onSuccess(call, data);
                    UserBean bean = data.getData();
                    // A reply without data leaves the cached user and the view data unchanged.
                    if (bean != null) {
                        UserManager.getInstance().saveUser(bean);
                        getViewData().setAvatarUrl(UserManager.getInstance().getUser().getAvatar());
                        getViewData().setNickName(UserManager.getInstance().getUser().getNickname());
                        if (getMvpview() != null) {
                            getMvpview().showUserInfo();
                        }
                    }
                }

                @Override
                public void onStatusError(Call<WhaleyResponse<UserBean>> call, WhaleyResponse<UserBean> data) {
                    super.onStatusError(call, data);
                    // Status code 106, when a stater is available, switches the view to the
                    // logged-out state, opens login and then removes the stored user; other error
                    // codes only get the base handling.
                    if (data.getCode() == 106 && getStater() != null) {
                        if (getMvpview() != null) {
                            getMvpview().showNoLogin();
                        }
                        LoginActivity.toLogin(getStater());
                        UserManager.getInstance().removeUser();
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    super.onFailure(call, t);
                }
            });
        }

    }

    /**
     * Without a thread mode, EventBus delivers this on the thread that posted the event. The view
     * data is refilled from the cached user before the view is told to show it.
     */
    @Subscribe
    public void onLoginSuccess(LoginPresenter.EventLoginSuccess success) {
        getUserInfo();
        if (getMvpview() != null) {
            getMvpview().showUserInfo();
        }
    }

    @Subscribe
    public void onUserInfoChanged(EventUserChanged changed) {
        // Posting this event re-runs the whole showUser path, including a server refresh when
        // logged in.
        showUser();
    }

    public void onClickLoginButton() {
        AnalyticsUtils.onEvent("me", "login");
        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    public void onClickRegisterButton() {
        AnalyticsUtils.onEvent("me", "register");
        RegisterActivity.toRegister(getStater(), null);
    }

    public void showUser() {
        if (UserManager.getInstance().isLogin()) {
            // The cached values are applied first so the view shows something at once; the server
            // reply may then replace them.
            getUserInfo();
            getUserInfoFromServer();
            if (getMvpview() != null) {
                getMvpview().showUserInfo();
            }
        } else {
            if (getMvpview() != null) {
                getMvpview().showNoLogin();
            }
        }
    }

    /**
     * An empty marker event; receiving it only triggers showUser.
     */
    public static class EventUserChanged {

    }
}
