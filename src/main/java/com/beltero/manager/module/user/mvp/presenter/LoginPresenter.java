/*
 * Runs a login screen: text callbacks mirror the username, password and captcha into LoginViewData
 * and enable the login button once username and password are present. onClickLogin validates those
 * fields in a fixed order, then posts a password login through UserVrApi; the social buttons
 * instead start an OAuth flow through AuthManager, whose activity result is forwarded in
 * onActivityResult. Both paths end in LoginController.onLoginSuccess, and an EventLoginSuccess
 * delivered on the main thread finishes the activity. Other buttons open password recovery, SMS
 * login and registration, logging an analytics event first.
 */
package com.beltero.manager.module.user.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.beltero.manager.R;
import com.beltero.manager.VRApplication;
import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.http.NormalCallback;
import com.beltero.manager.core.http.WhaleyResponse;
import com.beltero.manager.core.http.annotation.API;
import com.beltero.manager.core.utils.StrUtil;
import com.beltero.manager.core.utils.analytics.AnalyticsUtils;
import com.beltero.manager.core.utils.analytics.LoginConstants;
import com.beltero.manager.module.user.AuthManager;
import com.beltero.manager.module.user.UserConstants;
import com.beltero.manager.module.user.activities.FindPWDActivity;
import com.beltero.manager.module.user.activities.RegisterActivity;
import com.beltero.manager.module.user.api.UserVrApi;
import com.beltero.manager.module.user.bean.LoginBean;
import com.beltero.manager.module.user.bean.UserBean;
import com.beltero.manager.module.user.mvp.model.LoginViewData;
import com.beltero.manager.module.user.mvp.view.LoginView;
import com.beltero.manager.module.user.util.LoginController;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class LoginPresenter extends BasePresenter<LoginView, LoginViewData> implements
        UserConstants, LoginConstants {

    /**
     * Holds the most recent login call; each login() replaces it.
     */
    Call call;

    @API
    UserVrApi userVrApi;

    @Override
    public void onCreate(Bundle arguments, Bundle saveInstanceState) {
        super.onCreate(arguments, saveInstanceState);
        regist();
    }

    @Override
    protected void initData() {
        super.initData();

    }

    public void onUserNameChanged(String text) {
        getViewData().setUserName(text);
        checkAllFilled();
        if (TextUtils.isEmpty(text)) {
            getMvpview().hideClearInput();
        } else {
            getMvpview().showClearInput();
        }
    }

    public void onPasswordChanged(String password) {
        getViewData().setPassword(password);
        checkAllFilled();
    }

    public void onValidateChanged(String validateCode) {
        getViewData().setValideCode(validateCode);
    }

    public void login(String name, String passWord, String validCode) {

        // The third argument is a fixed string passed on every login.
        call = userVrApi.login(name, passWord, "whaleyVR", validCode);
        request(call, new NormalCallback<WhaleyResponse<LoginBean>>(this, false) {
            @Override
            protected void covertDataOnAsync(WhaleyResponse<LoginBean> data) {
                // Stores the LoginBean on the view data when the response carries one; a null bean
                // leaves the previous value in place.
                super.covertDataOnAsync(data);
                LoginBean loginBean = data.getData();
                if (loginBean != null) {
                    getViewData().setLoginBean(loginBean);
                }
            }

            @Override
            public void onSuccess(Call<WhaleyResponse<LoginBean>> call,
                    WhaleyResponse<LoginBean> data) {
                super.onSuccess(call, data);
                // Only a response with data reaches LoginController, and the user it gets is read
                // from the view data, not from the response.
                if (data.getData() != null) {
                    LoginController.onLoginSuccess(LoginPresenter.this, getViewData().getUserBean(),
                            true);

                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                // The failure text is the throwable's message, shown only while the view is
                // attached.
                if(getMvpview() != null){
                    getMvpview().showLoginError(t.getMessage());
                }
            }
        } ,true);

    }

    public void fetchValidCode() {
        getViewData().setValideCodeImageUrl("https://account.service.example/register/image.do");
    }

    /**
     * Carries a login flag; onEvent reacts only to the event's arrival.
     */
    public static class EventLoginSuccess {

        public EventLoginSuccess(boolean isLogin) {
            this.isLogin = isLogin;
        }

        boolean isLogin;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLoginSuccess event) {
        getActivity().finish();
    }


    public void onClickForgetPwd(){
        AnalyticsUtils.onEvent("login","forget");
        Intent intent = new Intent();
        intent.setClass(getActivity(), FindPWDActivity.class);
        getActivity().startActivity(intent);
    }

    public void onClickSafeLogin(){
        AnalyticsUtils.onEvent("login","smsLogin");
        Intent intent = new Intent();
        // RegisterActivity is reused here with a safe_login extra set to true.
        intent.putExtra("safe_login",true);
        intent.setClass(getActivity(), RegisterActivity.class);
        getActivity().startActivity(intent);
    }

    public void onClickQQ(){
        AnalyticsUtils.onEvent("login","qq");
        setAuthLogin("qq");
    }

    public void onClickWeixin(){
        AnalyticsUtils.onEvent("login","wechat");
        setAuthLogin("wx");
    }

    public void onClickWeibo(){
        AnalyticsUtils.onEvent("login","weibo");
        setAuthLogin("wb");
    }

    /**
     * The type strings "qq", "wx" and "wb" come from the three social buttons above. Cancel and
     * failure only toast while a view is attached; a fetched user goes through LoginController
     * like a password login, and a failed user-info fetch opens registration with the returned
     * user bean.
     */
    private void setAuthLogin(String type) {
        AuthManager.authLogin(type, new AuthManager.OauthLoginListener() {
            @Override
            public void onOauthCancel() {
                if (getMvpview() != null) {
                    getMvpview().showToast("取消登录");
                }
            }

            @Override
            public void onOauthFaile() {
                if (getMvpview() != null) {
                    getMvpview().showToast("登录失败");
                }
            }

            @Override
            public void onLoginSuccess(UserBean userBean) {
                LoginController.onLoginSuccess(LoginPresenter.this, userBean, true);
            }

            @Override
            public void onGetUserInfoFaluie(UserBean userBean) {
                RegisterActivity.toRegister(getStater(), userBean, true);
            }
        }, this);
    }


    public void onClickLogin() {
        getMvpview().clearError();
        // clearError runs first so stale messages vanish even when validation passes; the request
        // is sent only when checkLoginError finds nothing.
        if (!checkLoginError()) {
            AnalyticsUtils.onEvent("login","login");
            login(getViewData().getUserName(),
                    getViewData().getPassword(),
                    getViewData().getValideCode());
        }

    }

    /**
     * Returns true on error and reports only the first failure: empty username, a username that is
     * not a mobile number, empty password, then a missing captcha once hasValidateCode is set.
     * Each branch clears earlier errors before showing its message.
     */
    private boolean checkLoginError() {
        boolean isError = false;
        if (TextUtils.isEmpty(getViewData().getUserName())) {
            getMvpview().clearError();
            getMvpview().showUserNameError(
                    getActivity().getResources().getString(R.string.text_empty_phone));
            isError = true;
        }else if(!StrUtil.isMobileNo(getViewData().getUserName())){
            getMvpview().clearError();
            getMvpview().showUserNameError(
                    getActivity().getResources().getString(R.string.text_error_phone));
            isError = true;
        }
        else if (TextUtils.isEmpty(getViewData().getPassword())) {
            getMvpview().clearError();
            getMvpview().showPasswordError(
                    getActivity().getResources().getString(R.string.text_empty_password));
            isError = true;
        } else if (getViewData().isHasValidateCode()
                && TextUtils.isEmpty(getViewData().getValideCode())) {
            getMvpview().clearError();
            getMvpview()
                    .showValidateCodeError(
                            getActivity().getResources().getString(R.string.text_empty_smscode));
            isError = true;

        }
        return isError;
    }

    /**
     * Switches the screen into captcha mode: sets the captcha image URL, shows its input and
     * raises the flag that makes checkLoginError require a code.
     */
    public void onRetry5Times() {
        fetchValidCode();
        getMvpview().showValidateInput();
        getViewData().setHasValidateCode(true);
    }

    public void checkAllFilled() {
        // The captcha is not part of this check, so the button enables while a required captcha is
        // empty; checkLoginError catches that on click.
        if (TextUtils.isEmpty(getViewData().getUserName())
                || TextUtils.isEmpty(getViewData().getPassword())) {
            getMvpview().disableLoginButton();
        } else {

            getMvpview().enableLoginButton();
        }
    }

    public void onClickRegisterButton() {
        RegisterActivity.toRegister(getStater(), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarding the result to UMShareAPI lets the social authorization started in
        // setAuthLogin complete.
        UMShareAPI.get(VRApplication.getContext()).onActivityResult(requestCode, resultCode, data);
    }

    public void onPasswordClick() {
        AnalyticsUtils.onEvent("login","password");
    }

    public void onMobileClick() {
        AnalyticsUtils.onEvent("login","mobile");
    }

}
