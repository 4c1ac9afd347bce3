/*
 * Binds the picture and name views of a DiscoverHotAdapter row into its holder by id, and unbind
 * nulls both fields.
 */
package com.beltero.manager.module.discovery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltero.manager.R;

/**
 * ViewBinder for views in {@link DiscoverHotAdapter.ViewHolder}.
 */
public class DiscoverHotAdapter$ViewHolder$$ViewBinder<T extends DiscoverHotAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Both ids must be present in the row layout, because this lookup is a required one.
    view = finder.findRequiredView(source, R.id.pic, "field 'pic'");
    target.pic = finder.castView(view, R.id.pic, "field 'pic'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.pic = null;
    target.name = null;
  }
}
