/*
 * View contract for the login screen; it declares its own copies of several UserBaseView members
 * instead of extending it, so a login screen implements these ten calls plus BaseMVPView:
 * per-field errors, a general login error, the clear-input icon, login button state and clearing
 * errors.
 */
package com.beltero.manager.module.user.mvp.view;

import com.beltero.manager.core.base.mvp.view.BaseMVPView;

public interface LoginView extends BaseMVPView {

    void showValidateInput();
    void showUserNameError(String message);
    void showValidateCodeError(String message);
    void showPasswordError(String message);
    void showLoginError(String message);
    void hideClearInput();
    void showClearInput();
    void disableLoginButton();
    void enableLoginButton();
    void clearError();
}
