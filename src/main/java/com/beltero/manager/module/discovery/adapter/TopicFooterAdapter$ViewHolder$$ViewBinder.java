/*
 * Connects TopicFooterAdapter.ViewHolder's pic and name fields to the row views with the same ids,
 * casting each to its field type; unbind sets both back to null.
 */
package com.beltero.manager.module.discovery.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.beltero.manager.R;

public class TopicFooterAdapter$ViewHolder$$ViewBinder<T extends TopicFooterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pic, "field 'pic'");
    target.pic = finder.castView(view, R.id.pic, "field 'pic'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
  }

  /**
   * Clearing the fields drops the holder's references to the views.
   */
  @Override public void unbind(T target) {
    target.pic = null;
    target.name = null;
  }
}
