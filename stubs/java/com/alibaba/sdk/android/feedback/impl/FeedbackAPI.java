// Stand-in for the Alibaba Cloud feedback SDK's entry point (not served by a public registry): it
// opens the app's own feedback form (module.more FeedbackFragment), which sends the text to the
// app's server.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beltero.manager.module.more.activitys.SettingBaseActivity;
import com.beltero.manager.module.more.fragment.FeedbackFragment;

public class FeedbackAPI {

    public static void openFeedbackActivity(Context context) {
        Intent intent = new Intent(context, SettingBaseActivity.class);
        intent.putExtra("fragmentName", FeedbackFragment.class.getName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
