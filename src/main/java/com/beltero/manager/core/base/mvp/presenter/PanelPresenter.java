/*
 * Lifecycle and result callbacks a host screen forwards to its presenter, with activity attach and
 * detach, on top of Presenter's view attach and detach. BasePresenter implements each one, most
 * with empty bodies.
 */
package com.beltero.manager.core.base.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.beltero.manager.core.base.mvp.view.MVPView;

public interface PanelPresenter<MVPVIEW extends MVPView> extends Presenter<MVPVIEW> {

    void onCreate(Bundle arguments, Bundle saveInstanceState);
    void onViewCreated();
    void onDestoryedView();
    void onResume();
    void onPause();
    void onStart();
    void onRestart();
    void onStop();
    void onDestory();
    void onSaveInstanceState(Bundle outState);
    void onAttatch();
    void onDettatch();
    <ACTIVITY extends Activity> ACTIVITY getActivity();
    void attatchActivity(Activity activity);
    void dettatchActivity();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    void onNewIntent(Intent intent);

}
