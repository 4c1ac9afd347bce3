/*
 * Base view contract shared by RegisterView and FindPWDView: step navigation with showNext and
 * showPreviors, an error message per field (user name, validation code, password, nickname, SMS
 * code), clearing them, and driving the SMS button countdown through unpdateValidateCodeButton and
 * resetSmsButton.
 */
package com.beltero.manager.module.user.mvp.view;

import com.beltero.manager.core.base.mvp.view.BaseMVPView;

/**
 * 登录 注册找回密码 的 view通用接口
 */
public interface UserBaseView extends BaseMVPView {

    void showNext();

    void showPreviors();

    void showValidateInput();

    void showUserNameError(String message);

    void showValidateCodeError(String message);

    void showPasswordError(String message);

    void showNickNameError(String message);

    void showSmsCodeError(String message);

    void clearError();

    void unpdateValidateCodeButton(int time);

    void resetSmsButton();

}
