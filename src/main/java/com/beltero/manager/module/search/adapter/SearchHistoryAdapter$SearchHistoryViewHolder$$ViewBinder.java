/*
 * Binds the name text view of a search history row to its holder field by id, and sets the field
 * back to null on unbind.
 */
package com.beltero.manager.module.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltero.manager.R;

public class SearchHistoryAdapter$SearchHistoryViewHolder$$ViewBinder<T extends SearchHistoryAdapter.SearchHistoryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
View view;
    // findRequiredView fails with the quoted field description if the row layout has no tv_name
    // view.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_name, "field 'name'");
  }

  @Override
  public void unbind(T target) {
      target.name = null;
  }
}
