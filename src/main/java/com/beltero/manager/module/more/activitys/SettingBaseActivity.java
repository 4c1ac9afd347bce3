/*
 * Builds Intents that open SettingBaseActivity, passing a fragment class name and a below-title
 * flag as extras.
 */
package com.beltero.manager.module.more.activitys;

import android.content.Intent;

import com.beltero.manager.core.Starter;
import com.beltero.manager.core.base.activitys.TitleBarActivity;

public class SettingBaseActivity extends TitleBarActivity {

    public static Intent createIntent(Starter starter, Class fragmentClazz) {
        // The below-title flag defaults to false.
        return createIntent(starter, false , fragmentClazz);
    }

    public static Intent createIntent(Starter starter, boolean isBelowTitle, Class fragmentClazz) {
        Intent intent = new Intent(starter.getAttatchContext(), SettingBaseActivity.class);
        // Only the class name travels, under the key fragmentName, so the receiving side must
        // resolve the class by name.
        intent.putExtra("fragmentName", fragmentClazz.getName());
        intent.putExtra("below_title", isBelowTitle);
        return intent;
    }

}
