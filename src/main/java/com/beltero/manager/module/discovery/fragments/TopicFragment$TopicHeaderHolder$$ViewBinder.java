/*
 * Fills TopicHeaderHolder's picture and intro fields from the inflated header view by resource id,
 * and clears both in unbind. The holder's constructor starts this binding through
 * ButterKnife.bind.
 */
package com.beltero.manager.module.discovery.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltero.manager.R;

public class TopicFragment$TopicHeaderHolder$$ViewBinder<T extends com.beltero.manager.module.discovery.fragments.TopicFragment.TopicHeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids must exist in view_topic_header, because required lookups fail rather than leave
    // the field null.
    view = finder.findRequiredView(source, R.id.pic, "field 'pic'");
    target.pic = (ImageView) finder.castView(view, R.id.pic, "field 'pic'");
    view = finder.findRequiredView(source, R.id.intro, "field 'intro'");
    target.intro = (TextView) finder.castView(view, R.id.intro, "field 'intro'");
  }

  @Override public void unbind(T target) {
    target.pic = null;
    target.intro = null;
  }
}
