/*
 * Wires MainActivity's views to its fields and click handlers. bind looks up each id as a required
 * view, casts it to the field's type and stores it. The five bottom-tab TextViews send clicks to
 * target.onClick, the tab bar sends them to target.onTab, and three plain views are stored without
 * listeners. unbind nulls all nine fields that bind set, so the activity drops its view
 * references.
 */
package com.beltero.manager.module.launcher.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltero.manager.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Because the view is required, a missing id is reported with this field-and-method
    // description instead of leaving tvRecommend null.
    view = (View) finder.findRequiredView(source, R.id.tv_recommend, "field 'tvRecommend' and method 'onClick'");
    target.tvRecommend = (TextView) finder.castView(view, R.id.tv_recommend, "field 'tvRecommend'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; onClick switches on its id, so one method serves all five tabs.
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_live, "field 'tvLive' and method 'onClick'");
    target.tvLive = (TextView) finder.castView(view, R.id.tv_live, "field 'tvLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_discover, "field 'tvDiscover' and method 'onClick'");
    target.tvDiscover = (TextView) finder.castView(view, R.id.tv_discover, "field 'tvDiscover'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache' and method 'onClick'");
    target.tvCache = (TextView) finder.castView(view, R.id.tv_cache, "field 'tvCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_user, "field 'tvUser' and method 'onClick'");
    target.tvUser = (TextView) finder.castView(view, R.id.tv_user, "field 'tvUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Setting a listener makes the bar clickable, so touches on its empty areas stop at the bar
    // instead of reaching the views underneath.
    view = (View) finder.findRequiredView(source, R.id.ll_tabs, "field 'llTabs' and method 'onTab'");
    target.llTabs = (LinearLayout) finder.castView(view, R.id.ll_tabs, "field 'llTabs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTab();
      }
    });
    // content, view_tips and local_point are stored as plain Views, with no cast and no listener.
    view = (View) finder.findRequiredView(source, R.id.content, "field 'view_content'");
    target.view_content = view;
    view = (View) finder.findRequiredView(source, R.id.view_tips, "field 'view_tips'");
    target.view_tips = view;
    view = (View) finder.findRequiredView(source, R.id.local_point, "field 'local_point'");
    target.local_point = view;
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is cleared here, in the same order.
    target.tvRecommend = null;
    target.tvLive = null;
    target.tvDiscover = null;
    target.tvCache = null;
    target.tvUser = null;
    target.llTabs = null;
    target.view_content = null;
    target.view_tips = null;
    target.local_point = null;
  }
}
