/*
 * Settings screen opened inside SettingBaseActivity. It copies the presenter's view data (the
 * wifi-only flag, cache size and update details) into its views. It sends every tap, and the
 * checkbox toggle, to SettingPresenter. The presenter answers through the SettingView callbacks:
 * they refresh the cache label, show an update dialog or an up-to-date toast, show or hide the
 * logout button and restyle the two level tabs.
 */
package com.beltero.manager.module.more.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.beltero.manager.R;
import com.beltero.manager.core.Starter;
import com.beltero.manager.core.base.mvp.BaseMVPFragment;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.module.more.activitys.SettingBaseActivity;
import com.beltero.manager.module.more.mvp.presenter.SettingPresenter;
import com.beltero.manager.module.more.mvp.view.SettingView;

/**
 * 设置页面
 */
public class SettingFragment extends BaseMVPFragment<SettingPresenter> implements SettingView {

    @Bind(R.id.tv_level1)
    TextView tvLevel1;
    @Bind(R.id.tv_level2)
    TextView tvLevel2;
    @Bind(R.id.slip_button_wifi)
    CheckBox slipButtonWifi;
    @Bind(R.id.clean_cache)
    TextView cleanCache;
    @Bind(R.id.btn_logout)
    Button btn_logout;

    /**
     * Opens this page inside SettingBaseActivity for a result, with request code 0.
     */
    public static void goPage(Starter starter) {
        Intent intent = SettingBaseActivity.createIntent(starter, SettingFragment.class);
        starter.startActivityForResult(intent, 0);
    }

    /**
     * 检查更新
     */
    @OnClick(R.id.setting_update)
    void onUpdateClick() {
        // The loading indicator shown here is removed by updateApp or unUpdateApp, by a failed
        // request, or by the presenter when there is no network.
        showLoading(getString(R.string.text_check_for_updates));
        getPresenter().onUpdateClick();
    }
    /**
     * 关于
     */
    @OnClick(R.id.setting_about)
    void onAboutClick() {
        getPresenter().onAboutClick();
    }

    /**
     * 清理缓存
     */
    @OnClick(R.id.setting_clean_cache)
    void onCleanCache() {
        getPresenter().onCleanCacheClick();
    }

    /**
     * 退出登录按钮
     */
    @OnClick(R.id.btn_logout)
    void onLogoutClick() {
        getPresenter().onLogoutClick();
    }
    @Override
    protected void setViews() {
        getTitleBar().setBarBackground(R.color.color2);
        getTitleBar().setTitleText(getString(R.string.setting));
        // 设置WIFI按钮初始状态
        if (getPresenter().getViewData().isWifiOnly()) {
            slipButtonWifi.setChecked(false);
        } else {
            slipButtonWifi.setChecked(true);
        }
        // The checked-change listener below is added only after setChecked above, so the initial
        // state is never reported to the presenter.
        cleanCache.setText(getPresenter().getViewData().getCacheSize());

        // WIFI展示
        slipButtonWifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isChecked is passed through unchanged, so checked here means not wifi-only,
                // given the setup above.
                getPresenter().onCheckedChanged(isChecked);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more_setting;
    }

    @Override
    public void updataCacheSize() {
        // Rereads the size from the view data, then confirms the clear with a toast.
        cleanCache.setText(getPresenter().getViewData().getCacheSize());
        showToast(getString(R.string.clear_done));
    }

    @Override
    public void updateApp() {
        removeLoading();
        // All three dialog arguments come from getDataBean(), so the view data must already hold
        // the update details when the presenter calls this.
        Util.showUpdateDialog(getActivity(), getPresenter().getViewData().getDataBean().getResource(), getPresenter().getViewData().getDataBean().getVersionname(), getPresenter().getViewData().getDataBean().getInfo());
    }

    @Override
    public void unUpdateApp() {
        removeLoading();
        showToast(getString(R.string.label_is_last_version));
    }

    @Override
    public void showOrHideLogoutButton(boolean b) {
        // false uses GONE, so the hidden button takes no space in the layout.
        btn_logout.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override
    public void switchClearLevel(int level) {
        // 0 highlights tv_level1 with the left rectangle image and white text; 1 does the same for
        // tv_level2 with the right image. Any other value changes nothing.
        switch (level) {
            case 0:
                tvLevel1.setBackgroundResource(R.mipmap.ico_rectangle_left);
                tvLevel1.setTextColor(getResources().getColor(R.color.white));
                tvLevel2.setBackground(null);
                tvLevel2.setTextColor(getResources().getColor(R.color.color6));
                break;
            case 1:
                tvLevel1.setBackground(null);
                tvLevel1.setTextColor(getResources().getColor(R.color.color6));
                tvLevel2.setBackgroundResource(R.mipmap.ico_rectangle_right);
                tvLevel2.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    @OnClick(R.id.tv_level1)
    public void clickLevel1() {
        // A tab tap only notifies the presenter; the highlight changes only through
        // switchClearLevel.
        getPresenter().onClickLevel1();
    }
    @OnClick(R.id.tv_level2)
    public void clickLevel2() {
        getPresenter().onClickLevel2();
    }
}
