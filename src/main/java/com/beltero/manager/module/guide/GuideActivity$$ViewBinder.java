/*
 * Binds GuideActivity's backgroud_view field to the R.id.backgroud_view view. bind looks the view
 * up as a required view and casts it to RelativeLayout. unbind clears the field, so the activity
 * no longer holds the view after it is released.
 */
package com.beltero.manager.module.guide;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.beltero.manager.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.backgroud_view, "field 'backgroud_view'");
    target.backgroud_view = (RelativeLayout) finder.castView(view, R.id.backgroud_view, "field 'backgroud_view'");
  }

  @Override
  public void unbind(T target) {
    target.backgroud_view = null;
  }
}
