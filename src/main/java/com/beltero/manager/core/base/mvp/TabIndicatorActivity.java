package com.beltero.manager.core.base.mvp;

import android.content.Intent;

import com.beltero.manager.core.Starter;
import com.beltero.manager.core.base.activitys.TitleBarActivity;

/**
 * Title bar screen holding a TabIndicatorFragment for the given TabIndicatorPresenter class; the Intent's extras
 * become the presenter's arguments.
 */
public class TabIndicatorActivity extends TitleBarActivity {

    public static Intent createIntent(Starter starter, Class presenter) {
        Intent intent = new Intent(starter.getAttatchContext(), TabIndicatorActivity.class);
        intent.putExtra(STR_FRAGMENT_NAME, TabIndicatorFragment.class.getName());
        intent.putExtra(TabIndicatorFragment.STR_TAB_PRESENTER, presenter.getName());
        return intent;
    }
}
