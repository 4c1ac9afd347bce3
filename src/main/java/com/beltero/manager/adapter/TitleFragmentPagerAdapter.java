package com.beltero.manager.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * The column pages of a channel; the list is replaced when the channel changes.
 */
public class TitleFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public TitleFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragment(ArrayList<Fragment> fragments) {
        this.fragments = new ArrayList<Fragment>(fragments);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // pages of the previous channel are dropped and rebuilt
        return POSITION_NONE;
    }
}
