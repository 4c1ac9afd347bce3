/*
 * Serves a fixed array of fragments to a view pager, with one page for each array element.
 */
package com.beltero.manager.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class FragmentsPagerAdapter extends FragmentPagerAdapter {

	private Fragment[] mfragments;
	
	public FragmentsPagerAdapter(FragmentManager fm,Fragment[] fragments) {
		super(fm);
		mfragments=fragments;
	}

	@Override
	public Fragment getItem(int position) {	
		return mfragments[position];
	}

	@Override
	public int getCount() {
		// A null array yields zero pages.
		return null!=mfragments?mfragments.length:0;
	}

}
