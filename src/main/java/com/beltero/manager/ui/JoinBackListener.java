package com.beltero.manager.ui;

import android.app.Activity;

/** The back button of the join page: leaves as the back key does, with the slide. */
class JoinBackListener extends AboutBackListener {
	JoinBackListener(Activity activity) {
		super(activity);
	}
}
