/*
 * Supplies the three discovery tabs to FragmentTabAdapter as a fixed list of tags and a factory
 * that builds one TabIndicatorFragment per tag. The panoramic and 3D tabs share MovieTabPresenter
 * and differ only by category code, while the game tab uses GameTabPresenter. The category codes
 * come from the core global Constants, not the discovery ones.
 */
package com.beltero.manager.module.discovery.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.beltero.manager.core.adapter.FragmentTabAdapter;
import com.beltero.manager.core.base.mvp.TabIndicatorFragment;
import com.beltero.manager.core.global.Constants;
import com.beltero.manager.module.discovery.mvp.presenter.GameTabPresenter;
import com.beltero.manager.module.discovery.mvp.presenter.MovieTabPresenter;

public class DiscoverFragmentAdapter extends FragmentTabAdapter implements Constants {
    /**
     * 全界面视频片源
     */
    public static final String VR_VIDEO = "vr_video";
    /**
     * 电影
     */
    public static final String MOVICE_3D = "movice";
    /**
     * VR游戏
     */
    public static final String VR_GAME = "vr_game";

    /**
     * The array order is the tab order handed to the base class.
     */
    private static final String[] TAB_TAGS = {VR_VIDEO, MOVICE_3D, VR_GAME};

    public DiscoverFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    protected String[] getTabTags() {
        return TAB_TAGS;
    }

    @Override
    protected Fragment createFragment(String tabTag) {
        Fragment fragment = null;
        // A tag outside TAB_TAGS matches no case and yields null.
        switch (tabTag) {
            case VR_VIDEO:
                fragment = TabIndicatorFragment.newInstance(MovieTabPresenter.class, TYPE_CATEGORY_PANOLIST);
                break;
            case MOVICE_3D:
                fragment = TabIndicatorFragment.newInstance(MovieTabPresenter.class, TYPE_CATEGORY_3DLIST);
                break;
            case VR_GAME:
                fragment = TabIndicatorFragment.newInstance(GameTabPresenter.class, TYPE_CATEGORY_GAMELIST);
                break;
        }
        return fragment;
    }

    @Override
    public void switchFragment(String target) {
        super.switchFragment(target);
    }

    /**
     * Tapping the tab that is already selected triggers nothing here.
     */
    @Override
    protected void repeatTagClick() {

    }

}
