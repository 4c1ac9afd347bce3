/*
 * Switches the discovery screen between its game tab and its movie tab when the matching events
 * are posted. The presenter registers for events in onCreate and unregisters in onDestory, so it
 * only receives events between those two calls. Both handlers run on the main thread and do
 * nothing while no view is attached.
 */
package com.beltero.manager.module.discovery.mvp.presenter;

import android.os.Bundle;

import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.event.GoGameTabEvent;
import com.beltero.manager.core.event.GoMovieTabEvent;
import com.beltero.manager.module.discovery.mvp.model.DiscoverViewDate;
import com.beltero.manager.module.discovery.mvp.view.DiscoverView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverPresenter extends BasePresenter<DiscoverView,DiscoverViewDate> {

    @Override
    public void onCreate(Bundle extras, Bundle savedInstanceState) {
        super.onCreate(extras, savedInstanceState);
        regist();
    }

    @Override
    public void onDestory() {
        super.onDestory();
        unRegist();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoGameTabEvent event){
        if (getMvpview()!=null) getMvpview().changeToGameTab();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoMovieTabEvent event){
        if (getMvpview()!=null) getMvpview().changeToMovieTab();
    }
}
