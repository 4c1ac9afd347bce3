package com.beltero.manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltero.manager.R;
import com.beltero.manager.core.utils.Util;
import com.umeng.analytics.MobclickAgent;

/**
 * 版权信息页
 */
public class AboutWhaleyVrActivity extends Activity {

	private LinearLayout back;
	private TextView user_agreement;
	private TextView vr_manager_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vr_manager);
		back = (LinearLayout) findViewById(R.id.vr_back);
		user_agreement = (TextView) findViewById(R.id.user_agreement);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		user_agreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AboutWhaleyVrActivity.this, WebViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("webview_url", "file:///android_asset/privacy.html");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		
		vr_manager_version = (TextView) findViewById(R.id.vr_manager_version);
		
		String versionName;
		// Any exception from Util.getVersionName falls back to the localized no_version string, so
		// the label is always set.
		try {
			versionName = Util.getVersionName(this);
		} catch (Exception e) {
			versionName = getString(R.string.no_version);
		}
		vr_manager_version.setText("软件版本"+versionName);
		
		
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onPageStart("AboutVrManagerActivity"); //统计页面
	    MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("AboutVrManagerActivity"); //统计页面
	    MobclickAgent.onPause(this);
	}
}
