/*
 * Main screen: a ViewPager with a video page and a picture page, plus two tab labels and two
 * indicator lines whose list positions match the page positions. Tapping a tab moves the pager and
 * then shows only that page's line; swiping to a page does the same through onPageSelected. The
 * Vitamio library check runs before anything else.
 */
package com.beltero.vrplayer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltero.vrplayer.views.PictureFragment;
import com.beltero.vrplayer.views.VideoFragment;
import com.beltero.vrplayer.views.utils.MyFragmentAdapter;

import io.vov.vitamio.LibsChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * MainActivity
 * 整个APP的主界面
 */
public class MainActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private MyFragmentAdapter adapter;
    private ViewPager viewPager;
    private List<Fragment> fragments;

    private TextView videoTab, pictureTab;
    private List<TextView> tabs;
    private LinearLayout line1, line2;
    private List<LinearLayout> lines;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the check fails, onCreate returns before any layout is set, so none of the view
        // fields are assigned.
        if (!LibsChecker.checkVitamioLibs(this)){
            return;
        }
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(AppResources.layout.activity_main);
        initViews();
    }

    public void initViews() {
        videoTab = (TextView) findViewById(AppResources.id.tv_video);
        videoTab.setOnClickListener(this);
        pictureTab = (TextView) findViewById(AppResources.id.tv_picture);
        pictureTab.setOnClickListener(this);
        // Index 0 is the video tab and index 1 the picture tab, matching the fragment order below.
        tabs = new ArrayList<TextView>();
        tabs.add(videoTab);
        tabs.add(pictureTab);

        line1 = (LinearLayout) findViewById(AppResources.id.line1);
        line2 = (LinearLayout) findViewById(AppResources.id.line2);
        lines = new ArrayList<LinearLayout>();
        lines.add(line1);
        lines.add(line2);

        // 视频，图片
        fragments = new ArrayList<Fragment>();
        fragments.add(new VideoFragment());
        fragments.add(new PictureFragment());

        adapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments);
        adapter.notifyDataSetChanged();
        viewPager = (ViewPager) findViewById(AppResources.id.viewPager);
        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(AppResources.menu.activity_main, menu);
        return true;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageSelected(int arg0) {
        viewPager.setCurrentItem(arg0);

        lines.get(arg0).setVisibility(View.VISIBLE);
        for (int i = 0; i < lines.size(); i++) {
            if (i != arg0) {
                lines.get(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab id maps to a fixed page index; updateTabLines reads the pager's current item,
        // so it must run after setCurrentItem.
        int id = v.getId();
        if (id == AppResources.id.tv_video) {
            viewPager.setCurrentItem(0);
            updateTabLines();

        } else if (id == AppResources.id.tv_picture) {
            viewPager.setCurrentItem(1);
            updateTabLines();

        } else if (id == AppResources.id.tv_game) {
            viewPager.setCurrentItem(2);
            updateTabLines();
        }
    }

    /**
     * Uses the same line toggling as onPageSelected, keyed by the pager's current item; for
     * example, item 1 shows line2 and hides line1.
     */
    public void updateTabLines() {
        int index = viewPager.getCurrentItem();
        lines.get(index).setVisibility(View.VISIBLE);
        for (int i = 0; i < lines.size(); i++) {
            if (index != i) {
                lines.get(i).setVisibility(View.GONE);
            }
        }
    }
}
