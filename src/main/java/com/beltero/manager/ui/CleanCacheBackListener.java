package com.beltero.manager.ui;

import android.app.Activity;

/** The back button of the cache cleaner, with the same slide as the other setting pages. */
class CleanCacheBackListener extends AboutBackListener {
	CleanCacheBackListener(Activity activity) {
		super(activity);
	}
}
