/*
 * Fills a screen with the app's version name and opens the user agreement page. onCreate stores
 * the version name into view data and falls back to a no-version string from resources if reading
 * it throws. The agreement click logs an event, then navigates with the agreement URL and title
 * taken from string resources.
 */
package com.beltero.manager.module.more.mvp.presenter;

import android.os.Bundle;

import com.beltero.manager.R;
import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.core.utils.analytics.AnalyticsUtils;
import com.beltero.manager.module.more.fragment.AboutWhaleyFragment;
import com.beltero.manager.module.more.mvp.model.WhaleyVrViewDate;
import com.beltero.manager.module.more.mvp.view.WhaleyVrView;

public class WhaleyVrPresenter extends BasePresenter<WhaleyVrView, WhaleyVrViewDate> {

    @Override
    public void onCreate(Bundle arguments, Bundle saveInstanceState) {
        super.onCreate(arguments, saveInstanceState);
        try {
            String versionName = Util.getVersionName(getActivity());
            getViewData().setVersionName(versionName);
        } catch (Exception e) {
            getViewData().setVersionName(activity.getString(R.string.no_version));
        }
    }

    public void onAgreementClick() {
        AnalyticsUtils.protocolAbout();
        AboutWhaleyFragment.goPage(getStater(), activity.getString(R.string.user_agreement_url), activity.getString(R.string.user_agreement));
    }
}
