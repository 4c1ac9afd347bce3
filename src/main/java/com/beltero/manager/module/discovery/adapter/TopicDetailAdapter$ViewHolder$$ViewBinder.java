/*
 * Connects TopicDetailAdapter.ViewHolder fields to views in its row by id: bind looks up the image
 * and the two text views and casts them to the field types, and unbind clears the same three
 * fields.
 */
package com.beltero.manager.module.discovery.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.beltero.manager.R;

public class TopicDetailAdapter$ViewHolder$$ViewBinder<T extends TopicDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the row.
    view = finder.findRequiredView(source, R.id.iv_piv, "field 'pic'");
    target.pic = finder.castView(view, R.id.iv_piv, "field 'pic'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_duration, "field 'daration'");
    target.daration = finder.castView(view, R.id.tv_duration, "field 'daration'");
  }

  @Override public void unbind(T target) {
    target.pic = null;
    target.name = null;
    target.daration = null;
  }
}
