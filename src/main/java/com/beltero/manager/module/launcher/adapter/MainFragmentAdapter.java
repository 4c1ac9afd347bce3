/*
 * Supplies the five bottom tabs to FragmentTabAdapter: their tags and order, and a fragment built
 * on demand for each tag. A category can be set before the discover tab is created and is passed
 * to that fragment once, then reset. Tapping the tab that is already shown asks its fragment to
 * refresh.
 */
package com.beltero.manager.module.launcher.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.beltero.manager.core.adapter.FragmentTabAdapter;
import com.beltero.manager.core.base.mvp.BaseMVPFragment;
import com.beltero.manager.module.discovery.fragments.DiscoverFragments;
import com.beltero.manager.module.live.fragments.LiveMainFragment;
import com.beltero.manager.module.more.fragment.LocalTabFragment;
import com.beltero.manager.module.more.fragment.MeFragment;
import com.beltero.manager.module.recommend.fragments.RecommendMainFragment;

public class MainFragmentAdapter extends FragmentTabAdapter {

    public static final String TAB_RECOMMEND = "recommend";
    public static final String TAB_LIVE = "live";
    public static final String TAB_DISCOVER = "discover";
    public static final String TAB_LOCAL = "local";
    public static final String TAB_USER = "user";
    private static final String[] TAB_TAGS = new String[]{TAB_RECOMMEND, TAB_LIVE, TAB_DISCOVER, TAB_LOCAL, TAB_USER};
    private FragmentManager fm;

    /**
     * -1 means no category; it holds a value only between setCategory and the next discover
     * creation or repeated tab tap.
     */
    private int category = -1;

    public MainFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setCategory(int category) {
        this.category = category;
    }

    @Override
    protected String[] getTabTags() {
        return TAB_TAGS;
    }

    @Override
    protected Fragment createFragment(String tag) {
        // An unknown tag falls through to default and returns null.
        Fragment fragment = null;
        switch (tag) {
            case TAB_RECOMMEND:
                fragment = RecommendMainFragment.newInstance();
                break;
            case TAB_LIVE:
                fragment = LiveMainFragment.newInstance();
                break;
            case TAB_DISCOVER:
                // Reads the pending category once; resetting it right after means a later
                // re-creation starts with -1 unless setCategory is called again.
                DiscoverFragments discoverFragments = DiscoverFragments.newInstance(category);
                fragment = discoverFragments;
                category = -1;
                break;
            case TAB_LOCAL:
                fragment = LocalTabFragment.newInstance();
                break;
            case TAB_USER:
                fragment = MeFragment.newInstance();
                break;
            default:
                break;
        }
        return fragment;
    }

    @Override
    public void switchFragment(String tag) {
        super.switchFragment(tag);
    }

    @Override
    protected void repeatTagClick() {
        // The cast requires every tab fragment created above to be a BaseMVPFragment.
        BaseMVPFragment fragment = (BaseMVPFragment) getCurrentFragment();
        fragment.doRefresh();
        // A shown discover tab turns its page on the tab events, so a category asked for now must
        // not reach its next creation.
        category = -1;
    }

}
