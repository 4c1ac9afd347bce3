/*
 * Connects AboutWhaleyFragment's seven view fields to its layout and clears them again. bind looks
 * up each id in source through the Finder, which fails with the quoted field description if the
 * view is missing, and then casts the view to the field's declared type. unbind sets the same
 * seven fields to null, so fragment code that can still run afterwards, such as the WebView error
 * callback, has to check them.
 */
package com.beltero.manager.module.more.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.beltero.manager.R;

public class AboutWhaleyFragment$$ViewBinder<T extends AboutWhaleyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Every id here is required, so the layout given as source must contain all seven views.
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.loading_img, "field 'loadingImg'");
    target.loadingImg = finder.castView(view, R.id.loading_img, "field 'loadingImg'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.reset_img, "field 'resetImg'");
    target.resetImg = finder.castView(view, R.id.reset_img, "field 'resetImg'");
    view = finder.findRequiredView(source, R.id.reset_tv, "field 'resetTv'");
    target.resetTv = finder.castView(view, R.id.reset_tv, "field 'resetTv'");
    view = finder.findRequiredView(source, R.id.reset_btn, "field 'resetBtn'");
    target.resetBtn = finder.castView(view, R.id.reset_btn, "field 'resetBtn'");
    view = finder.findRequiredView(source, R.id.reset_layout, "field 'resetLayout'");
    target.resetLayout = finder.castView(view, R.id.reset_layout, "field 'resetLayout'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
    target.loadingImg = null;
    target.loadingLayout = null;
    target.resetImg = null;
    target.resetTv = null;
    target.resetBtn = null;
    target.resetLayout = null;
  }
}
