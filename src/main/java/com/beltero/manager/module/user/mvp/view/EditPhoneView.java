/*
 * View contract for rebinding the phone number: phone and SMS-code errors, control of the SMS
 * button through an enable flag, a countdown value and a reset, and a dialog asking for a fresh
 * login.
 */
package com.beltero.manager.module.user.mvp.view;

import com.beltero.manager.core.base.mvp.view.BaseMVPView;

/**
 * 换绑手机号
 */
public interface EditPhoneView extends BaseMVPView {
    void showPhone(String phoneNumber);
    void showPhoneError();
    void showSMSError();
    void clearError();

    void setSmsButtonEnable(boolean enable);
    void unpdateValidateCodeButton(int time);
    void resetSmsButton();
    void showReLoginDialog();
}
