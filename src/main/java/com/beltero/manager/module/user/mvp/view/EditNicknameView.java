/*
 * View contract for nickname editing: show the current nickname, flag an invalid one, and clear
 * that error.
 */
package com.beltero.manager.module.user.mvp.view;

import com.beltero.manager.core.base.mvp.view.BaseMVPView;

/**
 * 编辑昵称
 */
public interface EditNicknameView extends BaseMVPView {
    void showNickName(String nickName);
    void showNickNameError();
    void clearError();
}
