/*
 * Shows a three-page intro pager with three indicator images and an enter button. BaseActivity
 * inflates the layout from getLayoutId and then calls setViews, which wires the button and the
 * pager. As pages change, onPageSelected moves the selected state to the matching indicator and
 * shows the button only on the last page, where a tap closes the activity. The adapter builds each
 * page as a full-size ImageView and has the loader fill it from a fixed list of three images.
 */
package com.beltero.manager.module.launcher.activitys;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;

import com.beltero.manager.R;
import com.beltero.manager.core.base.activitys.BaseActivity;
import com.beltero.manager.core.image.ImageLoader;
import com.beltero.manager.core.image.ImageRequest;

/**
 * Description: 欢迎界面
 */
public class WelcomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.iv_img1)
    ImageView ivImg1;
    @Bind(R.id.iv_img2)
    ImageView ivImg2;
    @Bind(R.id.iv_img3)
    ImageView ivImg3;
    @Bind(R.id.btn_enter)
    ImageButton btn_enter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher_welcome;
    }

    @Override
    protected void setViews() {
        // Hidden at start because the pager opens on page 0 and the button belongs only to the
        // last page.
        btn_enter.setVisibility(View.GONE);
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initViewPager();
    }

    private void initViewPager() {
        viewpager.setAdapter(new WelcomePagerAdapter(ImageLoader.with(WelcomeActivity.this)));
        viewpager.addOnPageChangeListener(this);
        // ViewPager does not report its starting page through onPageSelected, so the first
        // indicator is marked by hand here.
        changeIndicator(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        changeIndicator(position);
        // Index 2 is the last entry of IMAGES, which has length 3; this check and changeIndicator
        // both assume exactly three pages.
        if (position == 2) {
            if (btn_enter.getVisibility() != View.VISIBLE)
                btn_enter.setVisibility(View.VISIBLE);
        } else {
            if (btn_enter.getVisibility() == View.VISIBLE)
                btn_enter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Selects exactly one indicator for positions 0 to 2; any other position leaves all three
     * unchanged.
     */
    private void changeIndicator(int position) {
        switch (position) {
            case 0:
                ivImg1.setSelected(true);
                ivImg2.setSelected(false);
                ivImg3.setSelected(false);
                break;
            case 1:
                ivImg1.setSelected(false);
                ivImg2.setSelected(true);
                ivImg3.setSelected(false);
                break;
            case 2:
                ivImg1.setSelected(false);
                ivImg2.setSelected(false);
                ivImg3.setSelected(true);
                break;
        }
    }

    static class WelcomePagerAdapter extends PagerAdapter {
        /**
         * getCount reads this array's length, so adding an entry here adds a page but not an
         * indicator.
         */
        static final int[] IMAGES = {R.mipmap.intro_bg, R.mipmap.intro_bg2, R.mipmap.intro_bg3};
        ImageRequest.RequestManager requestManager;

        public WelcomePagerAdapter(ImageRequest.RequestManager requestManager) {
            this.requestManager = requestManager;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the ImageView returned by instantiateItem, so it can be removed
            // directly.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The page index picks the image, so position must stay below IMAGES.length, which
            // getCount guarantees.
            requestManager.load(IMAGES[position]).centerCrop().diskCacheStrategy(3).into(imageView);
            container.addView(imageView);
            // The returned view itself is the page key, which is why isViewFromObject compares by
            // identity.
            return imageView;
        }

        @Override
        public int getCount() {
            return IMAGES.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

}
