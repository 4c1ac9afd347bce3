/*
 * Hosts the live detail screen unchanged for past programs; only the launcher differs, and it
 * opens this subclass instead.
 */
package com.beltero.manager.module.live.fragments;

import android.content.Intent;

import com.beltero.manager.core.Starter;
import com.beltero.manager.core.base.activitys.TitleBarActivity;

/**
 * @interface: 往期直播Fragment
 */

public class LiveAgoFragment extends LiveDetailFragment {

    /**
     * Uses the same "sid" extra key and request code 0 as the parent's launcher.
     */
    public static void goPage(Starter starter, String id) {
        Intent intent = TitleBarActivity.createIntent(starter, true, LiveAgoFragment.class);
        intent.putExtra("sid", id);
        starter.startActivityForResult(intent, 0);
    }
}
