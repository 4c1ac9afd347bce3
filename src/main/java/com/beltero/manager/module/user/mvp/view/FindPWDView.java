/*
 * Extends the shared form contract with the password-recovery steps: enabling the SMS and next
 * buttons, error text for each new-password field and the SMS code, the clear-input icon, and
 * confirmation and re-login dialogs. showNext repeats the UserBaseView member.
 */
package com.beltero.manager.module.user.mvp.view;

/**
 *    1 密码找回：
 *    验证手机号码-->添加新密码-->登录
 */
public interface FindPWDView extends UserBaseView{
    void disableSmsButton();

    void enableSmsButton();

    void disableNextButton();

    void enableNextButton();

    void showConfirmDialog();

    void showPassword1Error(String error);

    void showPassword2Error(String error);

    void hideClearInput();

    void showClearInput();

    void showSmsError(String string);

    void showReLoginDialog();

    void showNext();
}
