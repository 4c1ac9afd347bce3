/*
 * Serves a fixed list of prebuilt page views to a ViewPager. instantiateItem adds the view at a
 * position to the container and returns that same view as its key, and destroyItem removes it by
 * object.
 */
package com.beltero.manager.ui.launcher;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class LauncherPagerAdapter extends PagerAdapter {

    private List<View> pages;

    public LauncherPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 子视图的索引不一定等于页面位置，按对象移除
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Because the key returned is the page View itself, isViewFromObject can match by
        // identity.
        View v = pages.get(position);
        container.addView(v);
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
