/*
 * View contract for the user detail page: avatar from a URL or an in-memory bitmap, nickname,
 * phone number, a bound flag for each of Weixin, Weibo and QQ, and a free-text message.
 */
package com.beltero.manager.module.user.mvp.view;

import android.graphics.Bitmap;

import com.beltero.manager.core.base.mvp.view.BaseMVPView;

/**
 * 用户信息详情
 */
public interface UserInfoView extends BaseMVPView{

    void showAvatar(String avatarUrl);

    void showAvatar(Bitmap avatarBitmap);

    void showNickname(String nickname);

    void showPhone(String phoneNumber);

    void setBingWeixin(boolean isBind);

    void setBingWeibo(boolean isBind);

    void setBingQQ(boolean isBind);

    void showMessage(String message);

}
