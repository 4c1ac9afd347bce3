/*
 * Presenter that copies a page title and URL from the launch Bundle into its view data when
 * created, using the two public constants as the Bundle keys.
 */
package com.beltero.manager.module.more.mvp.presenter;

import android.os.Bundle;

import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.module.more.mvp.model.AboutWhaleyViewDate;
import com.beltero.manager.module.more.mvp.view.AboutWhaleyView;

public class AboutWhaleyPresenter extends BasePresenter<AboutWhaleyView, AboutWhaleyViewDate> {

    public static final String WEBVIEW_TITLE = "webview_title";
    public static final String WEBVIEW_URL = "webview_url";

    @Override
    public void onCreate(Bundle bundle, Bundle savedInstanceState) {
        super.onCreate(bundle, savedInstanceState);
        // Without a Bundle the title and URL are left unset; a Bundle that lacks either key yields
        // null for that value.
        if (bundle != null) {
            getViewData().setTitle(bundle.getString(WEBVIEW_TITLE));
            getViewData().setUrl(bundle.getString(WEBVIEW_URL));
        }
    }

}
