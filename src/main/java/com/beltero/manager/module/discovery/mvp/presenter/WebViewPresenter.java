/*
 * Binds the WebView view to WebViewDate through BasePresenter and adds no behaviour of its own.
 */
package com.beltero.manager.module.discovery.mvp.presenter;

import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.module.discovery.mvp.model.WebViewDate;
import com.beltero.manager.module.discovery.mvp.view.WebView;

public class WebViewPresenter extends BasePresenter<WebView, WebViewDate> {
}
