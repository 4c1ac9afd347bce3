/*
 * Binds the welcome screen's pager, three indicator images and enter button from the inflated
 * layout into a WelcomeActivity, and clears them again. bind looks up each id with
 * findRequiredView, which ButterKnife makes fail when the view is missing, then casts it to the
 * field's type. unbind nulls the same five fields so the activity no longer holds those views.
 */
package com.beltero.manager.module.launcher.activitys;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.beltero.manager.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.iv_img1, "field 'ivImg1'");
    target.ivImg1 = (ImageView) finder.castView(view, R.id.iv_img1, "field 'ivImg1'");
    view = finder.findRequiredView(source, R.id.iv_img2, "field 'ivImg2'");
    target.ivImg2 = (ImageView) finder.castView(view, R.id.iv_img2, "field 'ivImg2'");
    view = finder.findRequiredView(source, R.id.iv_img3, "field 'ivImg3'");
    target.ivImg3 = (ImageView) finder.castView(view, R.id.iv_img3, "field 'ivImg3'");
    view = finder.findRequiredView(source, R.id.btn_enter, "field 'btn_enter'");
    target.btn_enter = (ImageButton) finder.castView(view, R.id.btn_enter, "field 'btn_enter'");
  }

  @Override public void unbind(T target) {
    target.viewpager = null;
    target.ivImg1 = null;
    target.ivImg2 = null;
    target.ivImg3 = null;
    target.btn_enter = null;
  }
}
