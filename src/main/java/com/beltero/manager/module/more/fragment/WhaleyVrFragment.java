/*
 * About page opened inside SettingBaseActivity by goPage. setViews sets the title and shows the
 * version label, followed by the presenter's version name. The user agreement tap goes to
 * WhaleyVrPresenter.
 */
package com.beltero.manager.module.more.fragment;

import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.beltero.manager.R;
import com.beltero.manager.core.Starter;
import com.beltero.manager.core.base.mvp.BaseMVPFragment;
import com.beltero.manager.module.more.activitys.SettingBaseActivity;
import com.beltero.manager.module.more.mvp.presenter.WhaleyVrPresenter;
import com.beltero.manager.module.more.mvp.view.WhaleyVrView;

/**
 * 关于我们页面
 */
public class WhaleyVrFragment extends BaseMVPFragment<WhaleyVrPresenter> implements WhaleyVrView {

    @Bind(R.id.vr_manager_version)
    TextView vrManagerVersion;

    /**
     * Same launch as SettingFragment.goPage, for a result with request code 0.
     */
    public static void goPage(Starter starter) {
        Intent intent = SettingBaseActivity.createIntent(starter, WhaleyVrFragment.class);
        starter.startActivityForResult(intent, 0);
    }

    /**
     * 用户协议
     */
    @OnClick(R.id.user_agreement)
    void userAgreement() {
        getPresenter().onAgreementClick();
    }


    @Override
    protected void setViews() {
        getTitleBar().setTitleText(getString(R.string.about_whaley));
        // Plain concatenation with nothing between the app_version string and the version name, so
        // any separator must sit in the string resource.
        vrManagerVersion.setText(getString(R.string.app_version) + getPresenter().getViewData().getVersionName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more_whaley_vr;
    }

}
