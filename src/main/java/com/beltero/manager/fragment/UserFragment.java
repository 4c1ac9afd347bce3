/*
 * Builds the settings screen: a Wi-Fi-only download checkbox backed by a stored preference, plus
 * rows for files, feedback, cache cleaning, update checks and the about page. Every row click is
 * routed through the single onClick switch on the view id. The update check is not run directly
 * but posted to mHandler as an UPDATE_CHECK message, so the dialog is built on the handler's
 * thread after a short delay. Page start and end are reported to the analytics agent in onResume
 * and onPause.
 */
package com.beltero.manager.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.beltero.manager.R;
import com.beltero.manager.activity.AboutWhaleyVrActivity;
import com.beltero.manager.activity.FileActivity;
import com.beltero.manager.core.utils.WifiCacheObserver;
import com.beltero.manager.service.download.DownloadManager;
import com.beltero.manager.update.UpdateDialog;
import com.beltero.manager.core.utils.CacheCleanManager;
import com.beltero.manager.core.utils.SharedPreferencesUtil;
import com.beltero.manager.core.utils.Util;
import com.umeng.analytics.MobclickAgent;

public class UserFragment extends Fragment implements View.OnClickListener {
	/**
	 * Message code handled by mHandler to open the update dialog.
	 */
	private static final int UPDATE_CHECK = 0;
	private static final int MSG_CHECK_BLE = 1;
	private CheckBox wifi_switch;
	private CheckBox cb_button_bt;
	private View feedback;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserFragment"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UserFragment");
	}
	
	/**
	 * Handles only UPDATE_CHECK; any other message code is ignored.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch(msg.what){
			case UPDATE_CHECK:
				UpdateDialog dialog = new UpdateDialog(getActivity());
				// The dialog is asked to check for or show an update, passing true.
				dialog.checkUpdateOrShowUpdate(true);
				break;
			}
		}
		
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user, container, false);
		wifi_switch = (CheckBox) view.findViewById(R.id.slip_button_wifi);

		// The stored preference is applied before the listener is attached, so restoring the state
		// does not pause downloads or toggle the cache observer.
		if (SharedPreferencesUtil.getWifiOnly(getActivity())) {
			wifi_switch.setChecked(true);
		} else {
			wifi_switch.setChecked(false);
		}
		wifi_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Pausing and enabling the cache happen only when the switch is turned on while
				// Wi-Fi is inactive; turning it on with Wi-Fi active, or turning it off, takes the
				// disable branch.
				if (isChecked&&!Util.isWiFiActive()) { // 开启时暂停正在下载的任务
					DownloadManager.getInstance(getActivity()).pauseAllDownload();
					WifiCacheObserver.callCacheEnabled();
				}else{
					WifiCacheObserver.callCacheDisabled();
				}
				// The new value is saved in every case, after the branch above has run.
				SharedPreferencesUtil.setWifiOnly(getActivity(), isChecked);
			}
		});
		cb_button_bt = (CheckBox) view.findViewById(R.id.cb_button_bt);
		feedback = view.findViewById(R.id.setting_feedback);
		feedback.setOnClickListener(this);
		view.findViewById(R.id.setting_clean_cache).setOnClickListener(this);
		view.findViewById(R.id.setting_file).setOnClickListener(this);
		view.findViewById(R.id.setting_update).setOnClickListener(this);
		view.findViewById(R.id.setting_about).setOnClickListener(this);
		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		getContext();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_file:
			startActivity(new Intent(getActivity(), FileActivity.class));
			break;
		case R.id.setting_feedback:
			
			FeedbackAPI.openFeedbackActivity(getActivity());
			break;
		case R.id.setting_clean_cache:
			CacheCleanManager.cleanApplicationData(getActivity());
			// The confirmation toast is shown right after cleaning returns.
			Toast.makeText(getActivity(), getResources().getString(R.string.had_clear), 0).show();
			break;
		case R.id.setting_update:
			// Dropping any pending check before posting a new one merges quick repeated taps: two
			// taps 100 ms apart leave a single check, fired 200 ms after the second tap.
			mHandler.removeMessages(UPDATE_CHECK);
			mHandler.sendEmptyMessageDelayed(UPDATE_CHECK, 200);
			break;
		case R.id.setting_about:
			startActivity(new Intent(getActivity(), AboutWhaleyVrActivity.class));
			break;
		}
	}
}
