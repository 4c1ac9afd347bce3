package com.beltero.manager.module.more.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.beltero.manager.R;
import com.beltero.manager.core.base.mvp.BaseMVPFragment;
import com.beltero.manager.core.base.mvp.TabIndicatorFragment;
import com.beltero.manager.core.event.EventController;
import com.beltero.manager.core.widget.TitleBar;
import com.beltero.manager.module.download.DownloadRedPointManager;
import com.beltero.manager.module.download.event.DownloadingEvent;
import com.beltero.manager.module.more.event.ChangeEditEvent;
import com.beltero.manager.module.more.event.ExitEditEvent;
import com.beltero.manager.module.more.mvp.presenter.LocalTabPresenter;
import com.beltero.manager.module.more.mvp.view.LocalTabView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The local tab: video downloads, device videos and game downloads in three pages under one title
 * bar, whose left button (Edit/Cancel) switches the edit mode of the download page shown. A red
 * point marks a download page with new downloads.
 */
public class LocalTabFragment extends BaseMVPFragment<LocalTabPresenter> implements LocalTabView {

    /**
     * The pages, as the presenter gives them.
     */
    public interface TabAdapter extends TabIndicatorFragment.TabAdapter {
    }

    /**
     * Download type of each page (the device-video page has none).
     */
    private static final int[] PAGE_TYPES = {1, 0, 2};

    TitleBar titleBar;
    ViewPager viewPager;
    TextView[] tabs;
    View videoPoint;
    View gamePoint;
    private int currentPage;

    public static LocalTabFragment newInstance() {
        return new LocalTabFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local_tab;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        titleBar = (TitleBar) view.findViewById(R.id.titlebar);
        viewPager = (ViewPager) view.findViewById(R.id.vp_local);
        tabs = new TextView[]{(TextView) view.findViewById(R.id.tv_tab_video),
                (TextView) view.findViewById(R.id.tv_tab_local), (TextView) view.findViewById(R.id.tv_tab_game)};
        videoPoint = view.findViewById(R.id.video_point);
        gamePoint = view.findViewById(R.id.game_point);
    }

    @Override
    protected void setViews() {
        EventController.regist(this);
        updateTitleText();
        titleBar.setBtnLeftText(getString(R.string.edit));
        titleBar.setBtnLeftTextVisibility(View.GONE);
        titleBar.setListener(new TitleBar.SimpleTitleBarListener() {
            @Override
            public void onBtnLeftClick(View v) {
                if (PAGE_TYPES[currentPage] != 0) {
                    EventController.postEvent(new ChangeEditEvent(PAGE_TYPES[currentPage]));
                }
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            final int page = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
        }
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (PAGE_TYPES[currentPage] != 0) {
                    EventController.postEvent(new ExitEditEvent(PAGE_TYPES[currentPage]));
                }
                currentPage = position;
                selectTab();
            }
        });
        onEvent(new DownloadingEvent());
    }

    @Override
    public void onDestroyView() {
        EventController.unRegist(this);
        super.onDestroyView();
    }

    @Override
    public void updateTabs() {
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return getPresenter().getItem(position);
            }

            @Override
            public int getCount() {
                return getPresenter().getCount();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getPresenter().getPageTitle(position);
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setText(getPresenter().getPageTitle(i));
        }
        viewPager.setCurrentItem(currentPage, false);
        selectTab();
    }

    private void selectTab() {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == currentPage);
        }
    }

    @Override
    public void updateTitleText() {
        titleBar.setTitleText(getPresenter().getViewData().getTitleText());
    }

    public TitleBar getTitlebar() {
        return titleBar;
    }

    public void setVideoRedPointVisible(boolean visible) {
        videoPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setGameRedPointVisible(boolean visible) {
        gamePoint.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A download started somewhere, or a page was seen: the points follow DownloadRedPointManager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadingEvent event) {
        if (videoPoint != null) {
            setVideoRedPointVisible(DownloadRedPointManager.getInstance().isVideo_downloading_status());
            setGameRedPointVisible(DownloadRedPointManager.getInstance().isGame_downloading_status());
        }
    }
}
