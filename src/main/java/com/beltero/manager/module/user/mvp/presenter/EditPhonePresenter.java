/*
 * Drives the change-phone screen through a chain of requests. The SMS button fetches a token and
 * requests a code for the current phone, then starts a 60-second countdown on the shared timer;
 * this presenter relays the timer's ticks to the view on the UI thread. Save validates the new
 * number and code, then asks the view for a re-login dialog. Confirming calls changeMobileNext,
 * then changeNewMobileSms, then changeMobile, and each step starts only when the previous one
 * succeeds. After the final success the stored user is removed and the login screen is opened.
 */
package com.beltero.manager.module.user.mvp.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.beltero.manager.R;
import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.http.NormalCallback;
import com.beltero.manager.core.http.WhaleyResponse;
import com.beltero.manager.core.http.annotation.API;
import com.beltero.manager.core.utils.AppUtil;
import com.beltero.manager.core.utils.StrUtil;
import com.beltero.manager.module.user.activities.LoginActivity;
import com.beltero.manager.module.user.api.UserInfoApi;
import com.beltero.manager.module.user.api.UserVrApi;
import com.beltero.manager.module.user.bean.CaptchaBean;
import com.beltero.manager.module.user.mvp.model.EditPhoneViewData;
import com.beltero.manager.module.user.mvp.view.EditPhoneView;
import com.beltero.manager.module.user.util.UserManager;
import com.beltero.manager.module.user.util.ValidateCodeTimer;

import retrofit2.Call;

/**
 * Registers itself as the listener of the ValidateCodeTimer singleton from onCreate until
 * onDestory.
 */
public class EditPhonePresenter extends BasePresenter<EditPhoneView, EditPhoneViewData> implements ValidateCodeTimer.TimerListenner {

    /**
     * Serves the three steps of the change chain.
     */
    @API
    UserInfoApi userInfoAPI;
    /**
     * Used only to request the SMS code.
     */
    @API
    UserVrApi userVrApi;

    @Override
    public void onCreate(Bundle arguments, Bundle saveInstanceState) {
        super.onCreate(arguments, saveInstanceState);
        // The timer is a singleton with one listener, so this presenter must register to receive
        // countdown ticks.
        ValidateCodeTimer.getInstance().setListenner(this);
        // The current mobile is read once here; getValidateCode sends the code to this number, not
        // to the new one.
        if (UserManager.getInstance().getUser() != null) {
            getViewData().setPhone(UserManager.getInstance().getUser().getMobile());
        }
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        getMvpview().showPhone(getViewData().getPhone());
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // Detaching keeps the singleton timer from calling back into this destroyed presenter.
        ValidateCodeTimer.getInstance().setListenner(null);
    }

    private void checkOldPhoneCode() {
        // First step of the chain started by onDialogConfirm. Only success moves on to
        // sendNewMobileSms; status errors and failures go to the default handlers and end the
        // chain.
        Call<WhaleyResponse> call = userInfoAPI.changeMobileNext(getViewData().getSmsCode());
        request(call, new NormalCallback<WhaleyResponse>(this, false) {
            @Override
            public void onSuccess(Call<WhaleyResponse> call, WhaleyResponse data) {
                super.onSuccess(call, data);
                sendNewMobileSms();
            }

            @Override
            public void onFailure(Call<WhaleyResponse> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onStatusError(Call<WhaleyResponse> call, WhaleyResponse data) {
                super.onStatusError(call, data);
            }
        },true);
    }

    private void sendNewMobileSms() {
        // Second step sends the new number together with the same entered code; success continues
        // to changeMobile.
        Call<WhaleyResponse> call = userInfoAPI.changeNewMobileSms(getViewData().getNewPhone(),getViewData().getSmsCode());
        request(call, new NormalCallback<WhaleyResponse>(this, false) {
            @Override
            public void onSuccess(Call<WhaleyResponse> call, WhaleyResponse data) {
                super.onSuccess(call, data);
                changeMobile();

            }

            @Override
            public void onFailure(Call<WhaleyResponse> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onStatusError(Call<WhaleyResponse> call, WhaleyResponse data) {
                super.onStatusError(call, data);
            }
        },true);
    }

    private void changeMobile() {
        // Final step, again with the new number and the same code.
        Call<WhaleyResponse> call = userInfoAPI.changeMobile(getViewData().getNewPhone(),getViewData().getSmsCode());
        request(call, new NormalCallback<WhaleyResponse>(this, false) {
            @Override
            public void onSuccess(Call<WhaleyResponse> call, WhaleyResponse data) {
                super.onSuccess(call, data);
                Activity activity = getActivity();
                // If the activity is already gone, nothing below runs, so the stored user is kept.
                if (activity != null) {
                    showToast(activity.getResources().getString(R.string.text_operator_success));
                    // Clearing the user and finishing this screen forces a fresh login after the
                    // change.
                    UserManager.getInstance().removeUser();
                    LoginActivity.toLogin(getStater());
                    getActivity().finish();
                }
            }

            @Override
            public void onStatusError(Call<WhaleyResponse> call, WhaleyResponse data) {
                super.onStatusError(call, data);
            }

            @Override
            public void onFailure(Call<WhaleyResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        },true);
    }

    public void onClickSaveButton() {
        // The dialog appears only for valid input; the null check covers a view that has already
        // detached.
        if (!checkInputError()) {
            if (getMvpview() != null) getMvpview().showReLoginDialog();
        }
    }

    /**
     * Returns true on error. The checks run in this order: new number empty, new number rejected
     * by StrUtil.isMobileNo, code empty. Only the first failure is flagged, after the earlier
     * marks are cleared.
     */
    public boolean checkInputError() {
        boolean hasError = false;
        if (TextUtils.isEmpty(getViewData().getNewPhone())) {
            getMvpview().clearError();
            getMvpview().showPhoneError();
            getMvpview().showToast(getActivity().getResources().getString(R.string.text_empty_phone));
            hasError = true;
        } else if (!StrUtil.isMobileNo(getViewData().getNewPhone())) {
            getMvpview().clearError();
            getMvpview().showPhoneError();
            getMvpview().showToast(getActivity().getResources().getString(R.string.text_error_phone));
            hasError = true;
        } else if (TextUtils.isEmpty(getViewData().getSmsCode())) {
            getMvpview().clearError();
            getMvpview().showSMSError();
            getMvpview().showToast(getActivity().getResources().getString(R.string.text_empty_smscode));
            hasError = true;
        }
        return hasError;
    }

    public void onDialogConfirm() {
        // Confirming the re-login dialog starts the three-request chain.
        checkOldPhoneCode();
    }

    public void onDialogCancel() {
    }

    @Override
    public void onRunning(final int time) {
        // Setting the lock in the view data makes onSmsCodeChanged keep the button disabled while
        // the countdown runs.
        getViewData().setSmsButtonLocked(true);
        if (getActivity() != null) {
            // Timer callbacks are posted to the UI thread before they touch the view. The view is
            // checked again inside the Runnable because it may detach before the post runs.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (getMvpview() != null) {
                        getMvpview().unpdateValidateCodeButton(time);
                        getMvpview().setSmsButtonEnable(false);
                    }
                }
            });
        }
    }

    @Override
    public void onEnd() {
        // Releasing the lock lets later code edits re-enable the button.
        getViewData().setSmsButtonLocked(false);
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (getMvpview() != null) {
                        getMvpview().resetSmsButton();
                        getMvpview().setSmsButtonEnable(true);
                    }
                }
            });
        }
    }


    public void onSmsCodeChanged(String sms) {
        getViewData().setSmsCode(sms);
        // Editing the code re-enables the SMS button only when no countdown holds the lock; in the
        // middle of a countdown the button stays disabled.
        if (!getViewData().isSmsButtonLocked())
            getMvpview().setSmsButtonEnable(true);
    }

    public void onNewPhoneChanged(String phone) {
        getViewData().setNewPhone(phone);
    }

    public void onClickSmsButton() {
        getValidateCode();
    }

    private void getValidateCode() {
        getMvpview().showLoading(null);
        UserManager.getInstance().getToken(this, new UserManager.TokenGetter() {
            @Override
            public void onTokenGet(String token) {
                // The code is requested for the current phone from the view data, with the device
                // id and the token that was just fetched.
                Call<WhaleyResponse<CaptchaBean>> call = userVrApi.send(AppUtil.getDeviceId(), token, getViewData().getPhone(), "86", "");
                request(call, new NormalCallback<WhaleyResponse<CaptchaBean>>(EditPhonePresenter.this, false) {
                    @Override
                    public void onSuccess(Call<WhaleyResponse<CaptchaBean>> call, WhaleyResponse<CaptchaBean> data) {
                        super.onSuccess(call, data);
                        // Only a successful send starts the 60-second countdown; status errors and
                        // failures start none.
                        ValidateCodeTimer.getInstance().setTime(60);
                        ValidateCodeTimer.getInstance().start();
                    }

                    @Override
                    public void onStatusError(Call<WhaleyResponse<CaptchaBean>> call, WhaleyResponse<CaptchaBean> data) {
                        super.onStatusError(call, data);
                    }

                    @Override
                    public void onFailure(Call<WhaleyResponse<CaptchaBean>> call, Throwable t) {
                        super.onFailure(call, t);
                    }
                },true);
            }
        });
    }
}
