package com.beltero.manager.core.base.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltero.manager.R;
import com.beltero.manager.core.base.mvp.presenter.TabIndicatorPresenter;
import com.beltero.manager.core.base.mvp.view.TabIndicatorView;

/**
 * Tab strip over a pager whose pages, titles and count come from the presenter named in the
 * arguments. Each page gets its pager position under "str_position".
 */
public class TabIndicatorFragment extends BaseMVPFragment<TabIndicatorPresenter> implements TabIndicatorView {
    public static final String STR_RESOURCE_CATEGORY = "str_resource_category";
    public static final String STR_TAB_PRESENTER = "str_tab_presenter";
    static final String STR_POSITION = "str_position";

    private LinearLayout llTabs;
    private ViewPager vpTabs;

    public interface TabAdapter {
        Fragment getItem(int position);

        CharSequence getPageTitle(int position);

        int getCount();
    }

    public static TabIndicatorFragment newInstance(Class<? extends TabIndicatorPresenter> presenter, int category) {
        Bundle args = new Bundle();
        args.putString(STR_TAB_PRESENTER, presenter.getName());
        args.putInt(STR_RESOURCE_CATEGORY, category);
        TabIndicatorFragment fragment = new TabIndicatorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected TabIndicatorPresenter createPresenter() {
        try {
            return (TabIndicatorPresenter) Class.forName(getArguments().getString(STR_TAB_PRESENTER)).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create tab presenter", e);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_indicator;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        llTabs = (LinearLayout) view.findViewById(R.id.ll_tab_strip);
        vpTabs = (ViewPager) view.findViewById(R.id.vp_tabs);
    }

    @Override
    protected void setViews() {
        vpTabs.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    @Override
    public void updateTabs() {
        if (vpTabs == null) {
            return;
        }
        final TabIndicatorPresenter presenter = getPresenter();
        vpTabs.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = presenter.getItem(position);
                Bundle args = fragment.getArguments();
                if (args == null) {
                    args = new Bundle();
                    fragment.setArguments(args);
                }
                args.putInt(STR_POSITION, position);
                return fragment;
            }

            @Override
            public int getCount() {
                return presenter.getCount();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return presenter.getPageTitle(position);
            }
        });
        llTabs.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < presenter.getCount(); i++) {
            TextView tab = (TextView) inflater.inflate(R.layout.item_tab_indicator, llTabs, false);
            tab.setText(presenter.getPageTitle(i));
            final int position = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vpTabs.setCurrentItem(position);
                }
            });
            llTabs.addView(tab);
        }
        selectTab(vpTabs.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < llTabs.getChildCount(); i++) {
            llTabs.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void updateTitleText() {
        if (getTitleBar() != null && getPresenter().getViewData() != null) {
            getTitleBar().setTitleText(getPresenter().getViewData().getTitleText());
        }
    }
}
