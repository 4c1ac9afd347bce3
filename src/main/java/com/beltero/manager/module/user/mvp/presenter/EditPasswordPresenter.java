/*
 * Drives the change-password screen. Text-change callbacks copy the three password fields into the
 * view data. The save button validates them and asks the view for a confirmation dialog, and
 * confirming sends the new password through the user API. Validation stops at the first failing
 * rule, clears earlier error marks and flags one field with a toast. On success the stored user is
 * removed and the login screen is opened, so the user must sign in again; a status error with code
 * 122 instead flags the original-password field.
 */
package com.beltero.manager.module.user.mvp.presenter;

import android.text.TextUtils;
import android.view.View;

import com.beltero.manager.R;
import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.http.NormalCallback;
import com.beltero.manager.core.http.WhaleyResponse;
import com.beltero.manager.core.http.annotation.API;
import com.beltero.manager.core.utils.DialogUtil;
import com.beltero.manager.module.user.activities.FindPWDActivity;
import com.beltero.manager.module.user.activities.LoginActivity;
import com.beltero.manager.module.user.api.UserInfoApi;
import com.beltero.manager.module.user.mvp.model.EditPasswordViewData;
import com.beltero.manager.module.user.mvp.view.EditPasswordView;
import com.beltero.manager.module.user.util.UserManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;

public class EditPasswordPresenter extends BasePresenter<EditPasswordView, EditPasswordViewData> {
    @API
    UserInfoApi userInfoApi;

    public void onClickForgetPWDButton() {
        FindPWDActivity.toFindPWD(getStater());
    }

    public void onClickSaveButton() {
        // checkInputError returns true when there is an error, so only a fully valid form reaches
        // the confirmation dialog.
        if (!checkInputError()) {
            getMvpview().showConfirmDialog();
        }
    }

    /**
     * 确认修改密码
     */
    public void onConfirmChangePwd() {
        // pwd2 is sent because, on the path through onClickSaveButton, checkInputError has already
        // required it to equal pwd1.
        Call<WhaleyResponse> call = userInfoApi.changePWD(getViewData().getPwd2());
        request(call, new NormalCallback<WhaleyResponse>(this, false) {
            @Override
            public void onSuccess(Call<WhaleyResponse> call, WhaleyResponse data) {
                super.onSuccess(call, data);
                // The response can arrive after the screen is gone; without this check
                // onDialogConfirm would call finish on a missing activity.
                if (getActivity() == null || getMvpview() == null)
                    return;

                // Logs the user out and opens the login screen, then shows the success toast.
                onDialogConfirm();
                getMvpview().showToast(activity.getResources().getString(R.string.text_operator_success));
            }

            @Override
            public void onStatusError(Call<WhaleyResponse> call, WhaleyResponse data) {     // 输入错误
                if (getMvpview() == null)
                    return;
                // 122：新密码与旧密码相同
                if (data.getCode()==122) {
                    getMvpview().clearError();
                    getMvpview().showOriPwdError();
                    getMvpview().showToast("新密码与旧密码一样，请更换新密码");
                } else {
                    getMvpview().showToast("输入有误，请检查后重新输入");
                }

            }
            @Override
            public void onFailure(Call<WhaleyResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    public void onPasswordOriTextChanged(String str) {
        getViewData().setPwdOri(str);
    }

    public void onPassword1Changed(String pwd) {
        getViewData().setPwd1(pwd);
    }

    public void onPassword2Changed(String pwd) {
        getViewData().setPwd2(pwd);
    }

    /**
     * Returns true when the input is invalid. The checks run in this order: new password empty,
     * confirmation empty, mismatch, password rules. Only the first failure is shown. The rule
     * check looks at pwd2 alone because by then it equals pwd1.
     */
    public boolean checkInputError() {
        boolean hasError = false;
        if (TextUtils.isEmpty(getViewData().getPwd1())) {
            getMvpview().clearError();
            getMvpview().showNewPwd1Error();
            getMvpview().showToast("请输入新密码");
            hasError = true;
        } else if (TextUtils.isEmpty(getViewData().getPwd2())) {
            getMvpview().clearError();
            getMvpview().showNewPwd2Error();
            getMvpview().showToast("请再次输入新密码");
            hasError = true;
        } else if (!getViewData().getPwd1().equals(getViewData().getPwd2())) {
            getMvpview().clearError();
            getMvpview().showNewPwd2Error();
            getMvpview().showToast("两次密码输入不一致");
            hasError = true;
        } else if (!checkPassword(getViewData().getPwd2())) {
            hasError = true;
        }
        return hasError;
    }


    /**
     * 密码规则验证，包括英文、数字和下划线，长度6-20，不能为纯数字/英文/下划线
     */
    public boolean checkPassword(String pwd) {
        // Returns true only when the password is valid. Every failing path clears the errors,
        // marks the confirmation field and shows the same rule text.
        boolean result = false;
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 20) {
            getMvpview().clearError();
            getMvpview().showNewPwd2Error();
            getMvpview().showToast(getActivity().getResources().getString(R.string.text_edit_pwd));
            return false;
        }

        // matches() requires the whole string to be letters, digits or underscores; for example
        // "abc-12" fails here.
        Pattern p = Pattern.compile("[A-Za-z0-9_]+");
        Matcher m = p.matcher(pwd);
        result=m.matches();
        if (result) {
            // addNum counts how many of the three character classes occur at least once; find()
            // lets one occurrence anywhere count. For example "abc123" gives 2 and passes, while
            // "abcdef" or "______" gives 1 and fails.
            int addNum = 0;
            Pattern p1 = Pattern.compile("[A-Za-z]+");
            Pattern p2 = Pattern.compile("[0-9]+");
            Pattern p3 = Pattern.compile("[_]+");
            Matcher m1 = p1.matcher(pwd);
            Matcher m2 = p2.matcher(pwd);
            Matcher m3 = p3.matcher(pwd);
            if (m1.find()) addNum++;
            if (m2.find()) addNum++;
            if (m3.find()) addNum++;
            if (addNum > 1) {
                return true;
            } else {
                getMvpview().clearError();
                getMvpview().showNewPwd2Error();
                getMvpview().showToast(getActivity().getResources().getString(R.string.text_edit_pwd));
                return false;
            }
        } else {
            getMvpview().clearError();
            getMvpview().showNewPwd2Error();
            getMvpview().showToast(getActivity().getResources().getString(R.string.text_edit_pwd));
            return false;
        }
    }

    /**
     * 修改密码成功确认，退出登录
     */
    public void onDialogConfirm() {
        // The stored user is removed first, then login is opened and this activity finished, so
        // the user cannot come back to this screen still logged in.
        UserManager.getInstance().removeUser();
        LoginActivity.toLogin(getStater());
        getActivity().finish();
    }

    /**
     * Cancelling needs no action; input and error marks stay as they are.
     */
    public void onDialogCancel() {

    }

    /**
     * The dialog's confirm click calls onConfirmChangePwd directly, without running
     * checkInputError again.
     */
    public void showConfirmDialog() {
        DialogUtil.showDialog(getActivity(), getActivity().getResources().getString(R.string.text_confirm_edit_pwd), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmChangePwd();
            }
        });
    }
}
