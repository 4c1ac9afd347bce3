/*
 * Finds the history list and the empty-state container by id, stores them on the fragment, and
 * sets both to null on unbind. If either id is missing from the layout, bind fails.
 */
package com.beltero.manager.module.more.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.beltero.manager.R;

public class HistoryFragment$$ViewBinder<T extends HistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override public void unbind(T target) {
    target.recyclerview = null;
    target.empty = null;
  }
}
