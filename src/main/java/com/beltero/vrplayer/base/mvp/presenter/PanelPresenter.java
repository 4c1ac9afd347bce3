/*
 * Presenter tied to a host Activity as well as its view, receiving that host's lifecycle events,
 * saved state, results and new intents. BaseRelativeLayout calls attatchActivity, then onCreate
 * with a Bundle of extras, attatchMVPView and onViewCreated, and at the end onDestoryedView before
 * onDestory.
 */
package com.beltero.vrplayer.base.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beltero.vrplayer.base.mvp.view.MVPView;

public interface PanelPresenter<MVPVIEW extends MVPView> extends Presenter<MVPVIEW> {

	/**
	 * 设置关联Activity
	 * 
	 * @param activity
	 */
	void attatchActivity(Activity activity);

	<ACTIVITY extends Activity> ACTIVITY getActivity();

	public void onCreate(Bundle intent, Bundle savedInstanceState);

	public void onResume();

	public void onPause();

	public void onDestory();

	public void onAttatch();

	public void onDettatch();

	public void onViewCreated();

	public void onDestoryedView();

	public void onStop();

	public void onRestart();

	public void onStart();

	public void onSaveInstanceState(Bundle outState);

	public void onActivityResult(int requestCode, int resultCode, Intent data);

	public void onNewIntent(Intent intent);

}
