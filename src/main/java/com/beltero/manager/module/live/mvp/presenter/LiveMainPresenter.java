/*
 * Binds LiveMainView to LiveMainViewData through BasePresenter and adds no behaviour of its own.
 */
package com.beltero.manager.module.live.mvp.presenter;

import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.module.live.mvp.model.LiveMainViewData;
import com.beltero.manager.module.live.mvp.view.LiveMainView;

public class LiveMainPresenter extends BasePresenter<LiveMainView, LiveMainViewData> {

}
