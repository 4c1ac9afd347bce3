package com.beltero.manager.module.live.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltero.manager.R;
import com.beltero.manager.core.base.mvp.BaseMVPFragment;
import com.beltero.manager.module.live.mvp.presenter.LiveMainPresenter;
import com.beltero.manager.module.live.mvp.view.LiveMainView;

/**
 * The live tab: page 0 upcoming and live programmes (LiveFragment), page 1 the live highlights
 * (LiveLookFragment), titled from LiveMainViewData.
 */
public class LiveMainFragment extends BaseMVPFragment<LiveMainPresenter> implements LiveMainView {

    ViewPager viewPager;
    TextView tvTabLive;
    TextView tvTabLook;

    private Fragment[] pages;

    public static Fragment newInstance() {
        return new LiveMainFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_main;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        tvTabLive = (TextView) view.findViewById(R.id.tv_tab_live);
        tvTabLook = (TextView) view.findViewById(R.id.tv_tab_look);
    }

    @Override
    protected void setViews() {
        final TextView[] tabs = {tvTabLive, tvTabLook};
        String[] titles = getPresenter().getViewData().getTitles();
        for (int i = 0; i < tabs.length; i++) {
            final int page = i;
            tabs[i].setText(titles[i]);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? LiveFragment.newInstance() : LiveLookFragment.newInstance();
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object page = super.instantiateItem(container, position);
                if (pages == null) {
                    pages = new Fragment[tabs.length];
                }
                pages[position] = (Fragment) page;
                return page;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabs.length; i++) {
                    tabs[i].setSelected(i == position);
                }
            }
        });
        tvTabLive.setSelected(true);
    }

    /**
     * A repeated tap on the live tab refreshes the page shown.
     */
    @Override
    public void doRefresh() {
        if (pages != null && viewPager != null && pages[viewPager.getCurrentItem()] instanceof BaseMVPFragment) {
            ((BaseMVPFragment) pages[viewPager.getCurrentItem()]).doRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pages = null;
    }
}
