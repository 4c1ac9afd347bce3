/*
 * Runs the splash screen and picks the next screen when its animation ends. On creation it
 * initialises the launcher event controller, posts a splash image download event, records whether
 * this is the first load, and plays a startup sound. Once the view exists, it hands the analytics
 * channel name to the view so the view can load a logo. When the animation ends, a first install
 * goes to the welcome screen. Otherwise a stored splash image that exists on disk leads to the
 * advertise screen, and without one the splash just closes.
 */
package com.beltero.manager.module.launcher.mvp.presenter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.beltero.manager.VRApplication;
import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.event.EventController;
import com.beltero.manager.core.utils.Logger;
import com.beltero.manager.core.utils.SharedPreferencesUtil;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.module.launcher.activitys.AdvertiseActivity;
import com.beltero.manager.module.launcher.activitys.WelcomeActivity;
import com.beltero.manager.module.launcher.event.DownloadSpalshImageEvent;
import com.beltero.manager.module.launcher.event.InitEventController;
import com.beltero.manager.module.launcher.mvp.model.SplashViewData;
import com.beltero.manager.module.launcher.mvp.view.SplashView;
import com.beltero.manager.module.sound.SoundPoolManager;
import com.umeng.analytics.AnalyticsConfig;

import java.io.File;

public class SplashPresenter extends BasePresenter<SplashView, SplashViewData> {

    /**
     * Starts true and becomes false only after a denied storage-read permission. A later
     * startActivity() then skips the advertise screen and only closes.
     */
    boolean isHasPermision = true;
    @Override
    public void onCreate(Bundle arguments, Bundle saveInstanceState) {
        super.onCreate(arguments, saveInstanceState);
        InitEventController.init();
        EventController.postEvent(new DownloadSpalshImageEvent());
        getViewData().setFirstInstall(SharedPreferencesUtil
                .getFirstLoad(VRApplication.getContext()));
        SoundPoolManager.getInstance().playSound(1);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        initChannelLogo();
    }

    public void onAmintionEnd() {
        if (getActivity() != null) {
            startActivity();
        }
    }

    public void startActivity(){
            if (getViewData().isFirstInstall()) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), WelcomeActivity.class);
                getActivity().startActivity(intent);
                getActivity().finish();
                SharedPreferencesUtil.setFirstLoad(VRApplication.getContext());
            } else {
                String path = SharedPreferencesUtil.getSplashPath(VRApplication.getContext());
                if (!TextUtils.isEmpty(path)
                        && new File(path).exists() && isHasPermision) {
                    // A true result makes this call return and wait. The permission callback with
                    // request code 0 then calls startActivity() again with the outcome.
                    if(Util.requestPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE,0)){
                        return;
                    }
                    AdvertiseActivity.launch(activity,path);
                    activity.finish();
                    getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                } else {
                    getActivity().finish();
                    getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                }
            }
    }

    private void initChannelLogo() {
        String channelName = AnalyticsConfig.getChannel(getActivity());
        Logger.e("channelName : " + channelName);
        // TextUtils.isEmpty covers both null and "", so neither one changes the view data or loads
        // a logo.
        if (!TextUtils.isEmpty(channelName)) {
            getViewData().setChannelName(channelName);
            if(getMvpview()!=null){
                getMvpview().loadLogoImage();
            }
        }
    }

    /**
     * 6.0动态权限处理结果回调处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 0:
                // An empty result array counts as a denial.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){//6.0添加的动态权限获取是否成功
                    isHasPermision = true;
                }else{
                    isHasPermision = false;
                }
                startActivity();
                break;
        }
    }
}
