/*
 * Binds the views of a LiveAdapter.ViewHolder to their layout ids in the ButterKnife style. bind
 * looks up each of the five ids in the source view and casts it to the field's declared type.
 * unbind sets the same fields back to null. Every lookup goes through findRequiredView, so a
 * layout lacking any of these ids fails during binding rather than leaving a field null.
 */
package com.beltero.manager.module.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltero.manager.R;

public class LiveAdapter$ViewHolder$$ViewBinder<T extends LiveAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds the view by id and then casts it to the target field's type. The
   * quoted field name is only used in the error message if the lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.iv_oval, "field 'ivOval'");
    target.ivOval = finder.castView(view, R.id.iv_oval, "field 'ivOval'");
    view = finder.findRequiredView(source, R.id.tv_live_type, "field 'tvLiveType'");
    target.tvLiveType = finder.castView(view, R.id.tv_live_type, "field 'tvLiveType'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * Drops every bound reference so the holder no longer keeps views alive after it is released.
   */
  @Override public void unbind(T target) {
    target.ivPic = null;
    target.ivOval = null;
    target.tvLiveType = null;
    target.tvLocation = null;
    target.tvTitle = null;
  }
}
