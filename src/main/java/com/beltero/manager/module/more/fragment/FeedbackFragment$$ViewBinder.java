/*
 * Wires the feedback screen's views to its fragment. bind finds two text inputs and a third view
 * by id in the source, stores the two inputs on the target, and sends each view's clicks to the
 * matching fragment method. unbind clears the stored references.
 */
package com.beltero.manager.module.more.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltero.manager.R;

public class FeedbackFragment$$ViewBinder<T extends FeedbackFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description if the id is absent, so the layout must
    // contain all three ids.
    view = finder.findRequiredView(source, R.id.suggestion, "field 'suggestion' and method 'suggestion'");
    target.suggestion = finder.castView(view, R.id.suggestion, "field 'suggestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.suggestion();
      }
    });
    view = finder.findRequiredView(source, R.id.contact, "field 'contact' and method 'contact'");
    target.contact = finder.castView(view, R.id.contact, "field 'contact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.contact();
      }
    });
    // Only a click handler is attached here and no field holds this view, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.enter_qq, "method 'joinQQGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.joinQQGroup();
      }
    });
  }

  @Override public void unbind(T target) {
    target.suggestion = null;
    target.contact = null;
  }
}
