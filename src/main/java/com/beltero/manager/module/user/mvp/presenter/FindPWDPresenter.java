/*
 * Drives a two-step password reset: the user enters a phone number and requests an SMS code, then
 * checks that code and submits a new password. Input callbacks copy each field into
 * FindPWDViewData and toggle buttons, and click handlers validate fields locally before sending
 * ForgotApi requests through the base request helper. A code request first looks up the user by
 * phone and only then asks for the SMS, after which the shared ValidateCodeTimer singleton counts
 * down through onRunning and onEnd. After a successful reset the user goes to the login screen and
 * this activity finishes.
 */
package com.beltero.manager.module.user.mvp.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.beltero.manager.R;
import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.http.NormalCallback;
import com.beltero.manager.core.http.Response;
import com.beltero.manager.core.http.WhaleyResponse;
import com.beltero.manager.core.http.annotation.API;
import com.beltero.manager.core.utils.DialogUtil;
import com.beltero.manager.core.utils.StrUtil;
import com.beltero.manager.module.discovery.fragments.WebViewFragment;
import com.beltero.manager.module.user.activities.LoginActivity;
import com.beltero.manager.module.user.api.ForgotApi;
import com.beltero.manager.module.user.bean.UserBean;
import com.beltero.manager.module.user.mvp.model.FindPWDViewData;
import com.beltero.manager.module.user.mvp.view.FindPWDView;
import com.beltero.manager.module.user.util.ValidateCodeTimer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;

public class FindPWDPresenter extends BasePresenter<FindPWDView, FindPWDViewData> implements
        ValidateCodeTimer.TimerListenner {

    @API
    ForgotApi forgotAPi;

    @Override
    public void onCreate(Bundle arguments, Bundle saveInstanceState) {
        super.onCreate(arguments, saveInstanceState);
        // The timer is a singleton, so the presenter registers itself as the timer's listener here
        // and clears it in onDestory; without the clear the timer would keep calling back into a
        // destroyed presenter.
        ValidateCodeTimer.getInstance().setListenner(this);

    }

    @Override
    public void onDestory() {
        super.onDestory();
        ValidateCodeTimer.getInstance().setListenner(null);
    }

    public void onPhoneChanged(String phone) {

        getViewData().setPhone(phone);
        // The phone is stored before checkAllFilled reads it. The SMS button follows StrUtil's
        // mobile check, while the clear icon follows only emptiness, so a partial number shows the
        // icon but keeps the button disabled.
        checkAllFilled();
        if (StrUtil.isMobileNo(phone)) {
            getMvpview().enableSmsButton();
        } else {
            getMvpview().disableSmsButton();
        }
        if (TextUtils.isEmpty(phone)) {
            getMvpview().hideClearInput();
        } else {
            getMvpview().showClearInput();
        }
    }

    public void onSMSChanged(String sms) {
        // The SMS code is one of the two fields checkAllFilled needs; the validate code and
        // passwords below are only stored and do not change button state.
        getViewData().setSmsCode(sms);
        checkAllFilled();
    }

    public void onValidateChanged(String validateCode) {
        getViewData().setValidateCode(validateCode);
    }

    public void onPassword1Changed(String password) {
        getViewData().setPassword1(password);
    }

    public void onPassword2Changed(String password) {
        getViewData().setPassword2(password);
    }

    @Override
    public void onRunning(final int time) {

        // Timer ticks are posted with runOnUiThread before the view is touched; if the presenter
        // has no activity any more, the tick is dropped.
        if (getActivity() != null) {
            Activity activity = getActivity();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getMvpview().unpdateValidateCodeButton(time);
                }
            });
        }

    }

    @Override
    public void onEnd() {
        // Same guard as onRunning; resetting the SMS button lets the user request another code
        // once the countdown ends.
        if (getActivity() != null) {
            Activity activity = getActivity();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getMvpview().resetSmsButton();
                }
            });
        }

    }

    public void onClickFetchCodeButton() {

        toGetUserByMobile();
    }

    private void toGetUserByMobile() {
        // The loading indicator shown here stays up through the lookup and is removed by
        // toGetCode's callbacks on success, or by this callback's error paths.
        getMvpview().showLoading(null);
        Call<WhaleyResponse<UserBean>> call = forgotAPi.user(getViewData().getPhone());
        request(call, new NormalCallback<WhaleyResponse<UserBean>>(this, false) {
            @Override
            public void onSuccess(Call<WhaleyResponse<UserBean>> call,
                    WhaleyResponse<UserBean> data) {
                super.onSuccess(call, data);
                UserBean userBean = data.getData();
                // A successful response with a null user stops the flow, so no SMS is requested.
                if (userBean != null) {
                    toGetCode();
                }
            }

            @Override
            public void onStatusError(Call<WhaleyResponse<UserBean>> call,
                    WhaleyResponse<UserBean> data) {
                // The server message is blanked before the base handler runs, so the only text
                // shown is the local toast for code 106; any other code just removes the loading
                // indicator.
                data.setMsg("");
                super.onStatusError(call, data);
                if (getMvpview() != null) {

                    // 106: phone number not registered
                    if (data.getCode() == 106) {
                        getMvpview().showToast("手机号未注册");
                    }
                    getMvpview().removeLoading();
                }

            }

            @Override
            public void onFailure(Call<WhaleyResponse<UserBean>> call, Throwable t) {
                super.onFailure(call, t);
                getMvpview().removeLoading();
            }
        }, false);
    }

    private void toGetCode() {
        // smsCaptcha takes no arguments; the phone is not passed again.
        Call<WhaleyResponse> getCodeCall = forgotAPi.smsCaptcha();
        request(getCodeCall, new NormalCallback(this, false) {

            @Override
            public void onSuccess(Call call, Response data) {
                super.onSuccess(call, data);
                showToast("验证码短信已发送...");
                // Each successful send restarts the countdown at 60; ticks arrive in onRunning and
                // the finish in onEnd.
                ValidateCodeTimer.getInstance().setTime(60);
                ValidateCodeTimer.getInstance().start();
                getMvpview().removeLoading();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                getMvpview().removeLoading();
            }

            @Override
            public void onStatusError(Call call, Response data) {
                super.onStatusError(call, data);
                if (getMvpview() != null) {
                    getMvpview().removeLoading();
                }
            }
        }, false);
    }

    private void toCheckCode() {

        // Only the SMS code is sent; on success the view moves to the next step, and errors get
        // NormalCallback's default handling.
        Call<WhaleyResponse> call = forgotAPi.validateCaptcha(getViewData().getSmsCode());
        request(call, new NormalCallback<WhaleyResponse>(this, false) {
            @Override
            public void onSuccess(Call<WhaleyResponse> call, WhaleyResponse data) {
                super.onSuccess(call, data);
                getMvpview().showNext();
            }

            @Override
            public void onFailure(Call<WhaleyResponse> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onStatusError(Call<WhaleyResponse> call, WhaleyResponse data) {
                super.onStatusError(call, data);
            }
        });
    }

    public void onConfirmChangePwd() {
        // password2 is sent as the new password; checkPassword() compares it with password1 when
        // onRightTextClicked runs.
        Call<WhaleyResponse> call = forgotAPi.reset(getViewData().getSmsCode(),
                getViewData().getPassword2());
        request(call, new NormalCallback<WhaleyResponse>(this, false) {
            @Override
            public void onSuccess(Call call, WhaleyResponse data) {
                super.onSuccess(call, data);
                showToast("修改成功");
                // With a live view, success goes straight to onDialogConfirm, which opens login
                // and finishes this activity.
                if(getMvpview() != null){
                    onDialogConfirm();
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onStatusError(Call call, WhaleyResponse data) {
                // This override does not call super; code 122 puts a localized error under the
                // second password field, and any other code shows a generic toast.
                if (getMvpview() == null)
                    return;
                // 122: wrong SMS code
                if (data.getCode() == 122) {
                    getMvpview().clearError();
                    getMvpview().showPassword2Error(
                            getActivity().getResources().getString(
                                    R.string.text_empty_password_old_error));
                } else {
                    getMvpview().showToast("输入有误，请检查后重新输入");
                }
            }
        } ,true);
    }

    /**
     * Returns true when there is an error, the opposite sense of checkPassword(String). An empty
     * phone and a non-mobile phone each clear earlier errors and show their own message under the
     * user-name field.
     */
    public boolean checkPhone() {

        boolean hasError = false;
        if (TextUtils.isEmpty(getViewData().getPhone())) {
            getMvpview().clearError();
            getMvpview().showUserNameError(
                    getActivity().getResources().getString(R.string.text_empty_phone));
            hasError = true;
        } else if (!StrUtil.isMobileNo(getViewData().getPhone())) {
            getMvpview().clearError();
            getMvpview().showUserNameError(
                    getActivity().getResources().getString(R.string.text_error_phone));
            hasError = true;
        }

        return hasError;
    }

    public boolean checkSMS() {
        boolean hasError = false;
        if (TextUtils.isEmpty(getViewData().getSmsCode())) {
            getMvpview().clearError();
            getMvpview().showSmsError(
                    getActivity().getResources().getString(R.string.text_empty_smscode));
            hasError = true;
        }
        return hasError;
    }

    /**
     * Returns true on error and stops at the first failing rule: empty first password, empty
     * second password, a mismatch, then the format rules of checkPassword(String), which shows its
     * own message. For "abc123" and "abc124" the mismatch branch fires.
     */
    public boolean checkPassword() {
        boolean hasError = false;
        if (TextUtils.isEmpty(getViewData().getPassword1())) {
            getMvpview().clearError();
            getMvpview().showPassword1Error(
                    getActivity().getResources().getString(R.string.text_empty_password));
            hasError = true;
        } else if (TextUtils.isEmpty(getViewData().getPassword2())) {
            getMvpview().clearError();
            getMvpview().showPassword2Error(
                    getActivity().getResources().getString(R.string.text_empty_password2));
            hasError = true;
        } else if (!getViewData().getPassword1().equals(getViewData().getPassword2())) {
            getMvpview().clearError();
            getMvpview()
                    .showPassword2Error(
                            getActivity().getResources().getString(
                                    R.string.text_empty_password_not_match));
            hasError = true;
        } else if (!checkPassword(getViewData().getPassword2())) {
            hasError = true;
        }
        return hasError;
    }

    /**
     * Returns true when valid. A password must be 6 to 20 characters of letters, digits and
     * underscore, with at least two of those three kinds. "abc123" passes with count 2; "abcdef"
     * has count 1 and fails; "ab_1" fails on length; "abc-12" fails the whole-string match. Every
     * failure shows the same text_edit_pwd message under the second password field.
     */
    public boolean checkPassword(String pwd) {

        boolean valid = true;
        if (TextUtils.isEmpty(pwd)) {
            getMvpview().clearError();
            getMvpview().showPassword2Error(
                    getActivity().getResources().getString(R.string.text_edit_pwd));

            valid = false;
        } else if (pwd.length() < 6 || pwd.length() > 20) {
            getMvpview().clearError();
            getMvpview().showPassword2Error(
                    getActivity().getResources().getString(R.string.text_edit_pwd));
            valid = false;
        } else {
            // matches() requires the whole string to fit, unlike the find() calls below, which
            // only test whether a kind of character occurs anywhere.
            Pattern p = Pattern.compile("[A-Za-z0-9_]+");
            Matcher m = p.matcher(pwd);
            if (!m.matches()) {
                getMvpview().clearError();
                getMvpview().showPassword2Error(
                        getActivity().getResources().getString(R.string.text_edit_pwd));
                valid = false;
            } else {
                int countMatch = 0;
                Pattern p1 = Pattern.compile("[A-Za-z]+");
                Pattern p2 = Pattern.compile("[0-9]+");
                Pattern p3 = Pattern.compile("[_]+");
                Matcher m1 = p1.matcher(pwd);
                Matcher m2 = p2.matcher(pwd);
                Matcher m3 = p3.matcher(pwd);
                if (m1.find()) {
                    countMatch++;
                }
                if (m2.find()) {
                    countMatch++;
                }
                if (m3.find()) {
                    countMatch++;
                }
                if (countMatch <= 1) {
                    getMvpview().clearError();
                    getMvpview().showPassword2Error(
                            getActivity().getResources().getString(R.string.text_edit_pwd));
                    valid = false;
                }

            }
        }
        return valid;
    }

    public void onNextButtonClicked() {
        // Short-circuit evaluation checks the SMS field only when the phone is valid, so at most
        // one error shows; the server check runs only when both pass.
        if (!checkPhone() && !checkSMS()) {
            toCheckCode();
        }
    }

    public void onSaveButtonClicked() {


    }

    public void onRightTextClicked() {

        // checkPassword() returns true on error, so the dialog appears only when every password
        // rule passes.
        if (!checkPassword()) {
            getMvpview().showConfirmDialog();
        }
    }

    public void checkAllFilled() {
        // Both phone and SMS code must be non-empty; the phone's format is not checked here but in
        // onNextButtonClicked.
        if (TextUtils.isEmpty(getViewData().getPhone())
                || TextUtils.isEmpty(getViewData().getSmsCode())) {

            getMvpview().disableNextButton();
        } else {

            getMvpview().enableNextButton();
        }
    }

    public void onDialogConfirm() {
        // Finishing after starting login takes this reset screen off the back stack.
        LoginActivity.toLogin(getStater());
        getActivity().finish();
    }

    public void onDialogCancel() {

    }


    public void onClickConnectUs() {
        WebViewFragment.goPage(getStater(), "http://www.company.example/aboutus", "");
    }

    public void showReLoginDialog() {
        // The dialog's click runs onDialogConfirm, the same exit as a direct successful reset.
        DialogUtil.showDialog(getActivity(), getActivity().getResources().getString(
                R.string.text_title_edit_pwd_success), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onDialogConfirm();

            }
        });


    }


}
