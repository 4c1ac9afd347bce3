/*
 * Connects LiveViewHolder's five fields (image, play button, amount, name and intro) to the row
 * views with matching ids, casting each to the field's declared type. unbind nulls the same five
 * fields.
 */
package com.beltero.manager.module.discovery.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.beltero.manager.R;

public class TopicListAdapter$LiveViewHolder$$ViewBinder<T extends TopicListAdapter.LiveViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id fails with the quoted field description, and castView
    // yields the field's type, such as ImageButton for play.
    view = finder.findRequiredView(source, R.id.pic, "field 'pic'");
    target.pic = finder.castView(view, R.id.pic, "field 'pic'");
    view = finder.findRequiredView(source, R.id.play, "field 'play'");
    target.play = finder.castView(view, R.id.play, "field 'play'");
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.amount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.intro, "field 'intro'");
    target.intro = finder.castView(view, R.id.intro, "field 'intro'");
  }

  @Override public void unbind(T target) {
    target.pic = null;
    target.play = null;
    target.amount = null;
    target.name = null;
    target.intro = null;
  }
}
