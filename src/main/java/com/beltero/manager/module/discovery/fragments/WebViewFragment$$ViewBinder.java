/*
 * Binds WebViewFragment's web view and empty-state layout from its view by id in bind, and sets
 * both fields to null in unbind. After unbind these fields read null, and WebViewFragment's
 * callbacks test them before use.
 */
package com.beltero.manager.module.discovery.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.beltero.manager.R;
import com.beltero.manager.core.widget.emptylayout.EmptyDisplayLayout;

public class WebViewFragment$$ViewBinder<T extends com.beltero.manager.module.discovery.fragments.WebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookup: a layout without this id fails at bind time.
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = (WebView) finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = (EmptyDisplayLayout) finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
    target.emptyLayout = null;
  }
}
