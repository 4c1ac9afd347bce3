/*
 * Reads "avatar_url" from the creation arguments into the view data, then shows that URL once the
 * view exists. onCreate must run before onViewCreated; a missing key yields null, which is passed
 * to showAvatar unchanged.
 */
package com.beltero.manager.module.user.mvp.presenter;

import android.os.Bundle;

import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.module.user.mvp.model.BigAvatarViewData;
import com.beltero.manager.module.user.mvp.view.BigAvatarView;

public class BigAvatarPresenter extends BasePresenter<BigAvatarView,BigAvatarViewData> {

    @Override
    public void onCreate(Bundle arguments, Bundle saveInstanceState) {
        super.onCreate(arguments, saveInstanceState);
        getViewData().setAvatarUrl(arguments.getString("avatar_url"));
    }

    @Override
    public void onViewCreated()
    {
        super.onViewCreated();

        getMvpview().showAvatar(getViewData().getAvatarUrl());
    }
}
