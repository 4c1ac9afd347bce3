package com.beltero.manager.module.more.mvp.model;

import com.beltero.manager.core.base.mvp.model.ViewData;

/**
 * The me tab's account header: login state, avatar and nickname.
 */
public class MoreViewData implements ViewData {
    private boolean logined;
    private String avatarUrl;
    private String nickName;

    @Override
    public boolean isRefreshDataOnShow() {
        return false;
    }

    @Override
    public boolean isShowEmptyView() {
        return false;
    }

    @Override
    public boolean isNoData() {
        return false;
    }

    public boolean isLogined() { return logined; }
    public void setLogined(boolean logined) { this.logined = logined; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
}
