/*
 * Runs a countdown screen for an image whose path comes in the launch arguments. The view calls
 * timer() once per tick, and each call lowers a counter kept in the view data. The presenter then
 * asks the view to redraw the counter, or closes the screen with a fade once the count runs out.
 * onStartup instead reads a JSON content description saved in shared preferences, opens the page
 * it describes, and closes the screen the same way.
 */
package com.beltero.manager.module.launcher.mvp.presenter;

import android.os.Bundle;

import com.beltero.manager.VRApplication;
import com.beltero.manager.bean.ContentBean;
import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.global.ChoiceStartController;
import com.beltero.manager.core.global.Constants;
import com.beltero.manager.core.utils.SharedPreferencesUtil;
import com.beltero.manager.module.launcher.mvp.model.AdvertiseViewDate;
import com.beltero.manager.module.launcher.mvp.view.AdvertiseView;
import com.beltero.manager.module.user.util.GsonUtil;

public class AdvertisePresenter extends BasePresenter<AdvertiseView, AdvertiseViewDate> implements Constants{

    public static final String ADVERTISE_PATH="path";

    private static int MAXIMUM_TIMER=5;



    @Override
    public void onCreate(Bundle arguments, Bundle saveInstanceState) {
        super.onCreate(arguments, saveInstanceState);

        if(arguments!=null){
            getViewData().setPath(arguments.getString(ADVERTISE_PATH));
            // With a start of 5, ticks one to four leave 4 down to 1 and redraw, and the fifth
            // tick reaches 0 and closes. Without arguments the timer is not set here.
            getViewData().setTimer(MAXIMUM_TIMER);
        }
    }

    public void timer() {
        getViewData().setTimer(getViewData().getTimer()-1);
        if(getViewData().getTimer()>0){
            if(getMvpview()!=null){
                getMvpview().updateTimer();
            }
        }else{
            startActivity();
        }
    }

    public void startActivity(){
       if(getActivity()!=null){
            getActivity().finish();
            getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        }
    }

    public void onStartup() {
        ContentBean contentBean=GsonUtil.getGson().fromJson(SharedPreferencesUtil.getSplashParam(VRApplication.getContext()), ContentBean.class);
        ChoiceStartController.goPage(getStater(),contentBean);
        startActivity();
    }
}
