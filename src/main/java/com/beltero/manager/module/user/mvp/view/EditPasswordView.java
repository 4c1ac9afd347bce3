/*
 * View contract for changing the password: an error marker for the old password and for each of
 * the two new-password fields, a call that clears them, a confirmation dialog and a dialog asking
 * for a fresh login.
 */
package com.beltero.manager.module.user.mvp.view;

import com.beltero.manager.core.base.mvp.view.BaseMVPView;

/**
 * 修改密码
 * 1 校验输入
 * 2 校验原密码
 * 3 添加二次确认弹窗
 * 4 弹出提示重新登陆弹窗
 */
public interface EditPasswordView extends BaseMVPView {

    void showConfirmDialog();

    void showReLoginDialog();

    void showOriPwdError();

    void showNewPwd1Error();

    void showNewPwd2Error();

    void clearError();
}
