/*
 * Adds to UserBaseView the calls one screen needs for three modes, switched by showRegistUI,
 * showBindUI or showSafeLoginUI; the rest enable or disable the register, next and SMS buttons and
 * the Weixin, Weibo and QQ entries, toggle the clear-input icon, and add no-argument overloads of
 * the nickname and password errors.
 */
package com.beltero.manager.module.user.mvp.view;

/**
 * 注册、绑定第三方登陆账号、极简登录 的 view
 */
public interface RegisterView extends UserBaseView{

    void diableRegisterButton();

    void enableRegisterButton();

    void enableWeixin();

    void disableWeixin();

    void enableWeibo();

    void enableQQ();

    void disableQQ();

    void disableWeibo();

    void showNickNameError();

    void enableNextButton();

    void enableSmsButton();

    void disableSmsButton();

    void disableNextButton();

    void showPasswordError();

    void showRegistUI();

    void showBindUI();

    void showSafeLoginUI();

    void hideClearInput();

    void showClearInput();
}
