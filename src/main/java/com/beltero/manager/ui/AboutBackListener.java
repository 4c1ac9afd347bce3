package com.beltero.manager.ui;

import android.app.Activity;
import android.view.View;

import com.beltero.manager.R;

/** The back button of the about page: leaves as the back key does, with the slide. */
class AboutBackListener implements View.OnClickListener {
	private final Activity activity;

	AboutBackListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
}
