/*
 * Declares the view a presenter drives to display one avatar from a URL.
 */
package com.beltero.manager.module.user.mvp.view;

import com.beltero.manager.core.base.mvp.view.BaseMVPView;

/**
 * 显示大头像的 页面
 */
public interface BigAvatarView extends BaseMVPView {

    void showAvatar(String avatarUrl);

}
