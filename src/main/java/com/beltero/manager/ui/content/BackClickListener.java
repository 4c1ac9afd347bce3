package com.beltero.manager.ui.content;

import android.app.Activity;
import android.view.View;

/** The import screen's back button. */
class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
