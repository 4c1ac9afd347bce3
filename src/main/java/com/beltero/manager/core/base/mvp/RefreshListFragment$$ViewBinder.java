/*
 * Wires the three view fields of RefreshListFragment to the list, refresh and empty views found in
 * a source layout by id, and clears them again on unbind.
 */
package com.beltero.manager.core.base.mvp;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.beltero.manager.R;
import com.beltero.manager.core.widget.emptylayout.EmptyDisplayLayout;
import com.beltero.manager.core.widget.refreshlayout.RefreshLayout;

public class RefreshListFragment$$ViewBinder<T extends RefreshListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout without one of these ids fails here instead of leaving a
   * field null; the cast checks the found view against the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = (RecyclerView) finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (RefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = (EmptyDisplayLayout) finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
  }

  /**
   * Nulling the fields drops the fragment's references to its views, so they must not be used
   * after this call.
   */
  @Override public void unbind(T target) {
    target.rvList = null;
    target.refreshLayout = null;
    target.emptyLayout = null;
  }
}
