package com.beltero.manager.module.discovery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.beltero.manager.AppTestSupport.ServerPerTest;
import com.beltero.manager.R;
import com.beltero.manager.core.base.mvp.TabIndicatorFragment;
import com.beltero.manager.module.discovery.fragments.DiscoverFragments;
import com.beltero.manager.module.launcher.activitys.MainActivity;

import static com.beltero.manager.AppTestSupport.await;
import static com.beltero.manager.AppTestSupport.mainTab;

/**
 * The stub server for the discover tab's tests, the main screen opened on that tab, and the pages
 * of that tab.
 */
abstract class DiscoveryServerCase extends ServerPerTest {

    /** The main screen, switched to its discover tab by a tap on the bottom bar. */
    static MainActivity openDiscoverTab() {
        MainActivity activity = mainTab(R.id.tv_discover);
        await(15000, () -> discover(activity) != null);
        return activity;
    }

    static DiscoverFragments discover(FragmentActivity activity) {
        return (DiscoverFragments) activity.getSupportFragmentManager().findFragmentByTag("discover");
    }

    /** The page of the discover tab shown (panorama, 3D or games), or null. */
    static TabIndicatorFragment tabs(FragmentActivity activity) {
        return (TabIndicatorFragment) discover(activity).getChildFragmentManager()
                .findFragmentByTag(discover(activity).getCurrentTab());
    }

    /** The pager of the page shown, or null. */
    static ViewPager pager(FragmentActivity activity) {
        TabIndicatorFragment tabs = tabs(activity);
        return tabs == null || tabs.getView() == null ? null : (ViewPager) tabs.getView().findViewById(R.id.vp_tabs);
    }

    /** The list of the given class at the pager position of the page shown, or null. */
    static <T extends Fragment> T listAt(FragmentActivity activity, Class<T> type, int position) {
        for (Fragment f : tabs(activity).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getArguments().getInt("str_position") == position) {
                return type.cast(f);
            }
        }
        return null;
    }
}
