/*
 * Fills the fragment's view fields by looking up each layout view by resource id, casting it to
 * the field's type and assigning it. The back button also gets a click listener that forwards to
 * the fragment's onBackRocketClick. unbind nulls every field that bind set. bind has to run after
 * the fragment's layout exists, and unbind once those views are gone.
 */
package com.beltero.manager.module.recommend.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltero.manager.R;
import com.beltero.manager.core.widget.emptylayout.EmptyDisplayLayout;
import com.beltero.manager.core.widget.viewpager.ViewPager;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * T is bounded by the fragment class, and the binder sits in the same package, so it can write the
 * fragment's package-private fields directly.
 */
public class RecommendMainFragment$$ViewBinder<T extends com.beltero.manager.module.recommend.fragments.RecommendMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each pair of steps finds a view with findRequiredView, which fails instead of returning null
    // when the id is absent, then casts it with castView. The quoted description names the field
    // in the error message if either step fails.
    View view;
    view = finder.findRequiredView(source, R.id.rl_tips, "field 'rlTips'");
    target.rlTips = (RelativeLayout) finder.castView(view, R.id.rl_tips, "field 'rlTips'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.vp_recommend, "field 'vpRecommend'");
    target.vpRecommend = (ViewPager) finder.castView(view, R.id.vp_recommend, "field 'vpRecommend'");
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyDisplayLayout'");
    target.emptyDisplayLayout = (EmptyDisplayLayout) finder.castView(view, R.id.emptyLayout, "field 'emptyDisplayLayout'");
    view = finder.findRequiredView(source, R.id.iv_background_down, "field 'iv_background_down'");
    target.iv_background_down = (ImageView) finder.castView(view, R.id.iv_background_down, "field 'iv_background_down'");
    view = finder.findRequiredView(source, R.id.iv_background_up, "field 'iv_background_up'");
    target.iv_background_up = (ImageView) finder.castView(view, R.id.iv_background_up, "field 'iv_background_up'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = (TextView) finder.castView(view, R.id.tv_day, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek'");
    target.tvWeek = (TextView) finder.castView(view, R.id.tv_week, "field 'tvWeek'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.layout_date, "field 'layoutDate'");
    target.layoutDate = (AutoRelativeLayout) finder.castView(view, R.id.layout_date, "field 'layoutDate'");
    // The description names both the field and the method, because this one view feeds the field
    // and the click handler.
    view = finder.findRequiredView(source, R.id.btn_goback, "field 'btnGoBack' and method 'onBackRocketClick'");
    target.btnGoBack = (ImageButton) finder.castView(view, R.id.btn_goback, "field 'btnGoBack'");
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick, so a
    // double tap does not reach the fragment twice in one go.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackRocketClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_recommend_tips, "field 'view_recommend_tips'");
    // Stored as a plain View, so no cast is needed.
    target.view_recommend_tips = view;
  }

  @Override
  public void unbind(T target) {
    target.rlTips = null;
    target.tvTitle = null;
    target.vpRecommend = null;
    target.emptyDisplayLayout = null;
    target.iv_background_down = null;
    target.iv_background_up = null;
    target.tvDay = null;
    target.tvWeek = null;
    target.tvDate = null;
    target.layoutDate = null;
    target.btnGoBack = null;
    target.view_recommend_tips = null;
  }
}
