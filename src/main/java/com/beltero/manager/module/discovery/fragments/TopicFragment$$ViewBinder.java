/*
 * Wires the three views that TopicFragment marks with @Bind. bind looks up the topic list, the
 * empty-state layout and the tips container in the source by resource id, and casts each onto the
 * target's field. unbind sets those same fields to null.
 */
package com.beltero.manager.module.discovery.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.beltero.manager.R;
import com.beltero.manager.core.widget.emptylayout.EmptyDisplayLayout;

public class TopicFragment$$ViewBinder<T extends com.beltero.manager.module.discovery.fragments.TopicFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing. The layout
    // must therefore keep all three ids, or binding fails instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.rv_topic_list, "field 'rvTopicList'");
    target.rvTopicList = (RecyclerView) finder.castView(view, R.id.rv_topic_list, "field 'rvTopicList'");
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = (EmptyDisplayLayout) finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.rl_tips, "field 'rlTips'");
    target.rlTips = (RelativeLayout) finder.castView(view, R.id.rl_tips, "field 'rlTips'");
  }

  @Override public void unbind(T target) {
    target.rvTopicList = null;
    target.emptyLayout = null;
    target.rlTips = null;
  }
}
