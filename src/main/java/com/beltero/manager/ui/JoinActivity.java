/*
 * Shows the static join screen from setting_join, hands its back button to JoinBackListener, and
 * reports the time this screen is visible to the analytics agent.
 */
package com.beltero.manager.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.beltero.manager.R;
import com.umeng.analytics.MobclickAgent;

public class JoinActivity extends Activity {
	private Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_join);
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new JoinBackListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the call in onPause, so the analytics session covers only the time this
		// screen is visible.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Runs right after finish so the exit slides left-to-right; returning true stops the
			// default back handling.
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
