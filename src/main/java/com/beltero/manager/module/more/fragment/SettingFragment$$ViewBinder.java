/*
 * Binds SettingFragment's layout for ButterKnife. Five views are stored on fields, and debounced
 * click listeners forward six ids to the fragment's handlers. setting_update, setting_about and
 * setting_clean_cache are click targets only, so they get no field and unbind has nothing to clear
 * for them.
 */
package com.beltero.manager.module.more.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltero.manager.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_level1, "field 'tvLevel1' and method 'clickLevel1'");
    target.tvLevel1 = finder.castView(view, R.id.tv_level1, "field 'tvLevel1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickLevel1();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_level2, "field 'tvLevel2' and method 'clickLevel2'");
    target.tvLevel2 = finder.castView(view, R.id.tv_level2, "field 'tvLevel2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickLevel2();
      }
    });
    // slip_button_wifi gets no click listener here; the fragment attaches its own checked-change
    // listener in setViews.
    view = finder.findRequiredView(source, R.id.slip_button_wifi, "field 'slipButtonWifi'");
    target.slipButtonWifi = finder.castView(view, R.id.slip_button_wifi, "field 'slipButtonWifi'");
    view = finder.findRequiredView(source, R.id.clean_cache, "field 'cleanCache'");
    target.cleanCache = finder.castView(view, R.id.clean_cache, "field 'cleanCache'");
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'btn_logout' and method 'onLogoutClick'");
    target.btn_logout = finder.castView(view, R.id.btn_logout, "field 'btn_logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
    // This lookup is required even though no field keeps the view. A layout without setting_update
    // fails binding here.
    view = finder.findRequiredView(source, R.id.setting_update, "method 'onUpdateClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUpdateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_about, "method 'onAboutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAboutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_clean_cache, "method 'onCleanCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCleanCache();
      }
    });
  }

  /**
   * Nulls only the five stored fields; the three click-only views were never kept.
   */
  @Override public void unbind(T target) {
    target.tvLevel1 = null;
    target.tvLevel2 = null;
    target.slipButtonWifi = null;
    target.cleanCache = null;
    target.btn_logout = null;
  }
}
