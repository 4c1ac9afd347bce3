/*
 * Connects DownLoadFragment's seven view fields to its layout and routes the delete button's
 * clicks to the fragment's onClick. Each id is looked up as required in source, failing with the
 * quoted description if it is absent, and the view is cast to the field's type. unbind sets the
 * seven fields back to null.
 */
package com.beltero.manager.module.more.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltero.manager.R;

public class DownLoadFragment$$ViewBinder<T extends DownLoadFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the click listener created below keeps it and calls it later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    // DebouncingOnClickListener ignores a second click that arrives in quick succession; doClick
    // then passes the clicked view on to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_check, "field 'layoutCheck'");
    target.layoutCheck = finder.castView(view, R.id.layout_check, "field 'layoutCheck'");
    view = finder.findRequiredView(source, R.id.cb_check_all, "field 'cbCheckAll'");
    target.cbCheckAll = finder.castView(view, R.id.cb_check_all, "field 'cbCheckAll'");
    view = finder.findRequiredView(source, R.id.tv_check_num, "field 'tvCheckNum'");
    target.tvCheckNum = finder.castView(view, R.id.tv_check_num, "field 'tvCheckNum'");
    view = finder.findRequiredView(source, R.id.lv_download, "field 'lvDownload'");
    target.lvDownload = finder.castView(view, R.id.lv_download, "field 'lvDownload'");
  }

  @Override public void unbind(T target) {
    target.tvEmpty = null;
    target.empty = null;
    target.btnDelete = null;
    target.layoutCheck = null;
    target.cbCheckAll = null;
    target.tvCheckNum = null;
    target.lvDownload = null;
  }
}
