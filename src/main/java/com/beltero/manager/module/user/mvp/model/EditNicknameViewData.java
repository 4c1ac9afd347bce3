/*
 * Holds the nickname being edited; the presenter seeds it from the logged-in user, replaces it on
 * every text change, and sends this value when saving.
 */
package com.beltero.manager.module.user.mvp.model;

import com.beltero.manager.core.base.mvp.model.ViewData;

public class EditNicknameViewData implements ViewData {

    String nickName;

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
