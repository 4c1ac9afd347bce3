/*
 * Looks up the four views of a DetailRelativeAdapter row by id and stores them in the holder's
 * fields, and clears them again on unbind.
 */
package com.beltero.manager.module.discovery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltero.manager.R;

/**
 * ViewBinder for views in {@link DetailRelativeAdapter.ViewHolder}.
 */
public class DetailRelativeAdapter$ViewHolder$$ViewBinder<T extends DetailRelativeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id raises an error that names the field given in the description, so every id here
    // must exist in the row layout.
    view = finder.findRequiredView(source, R.id.iv_piv, "field 'pic'");
    target.pic = finder.castView(view, R.id.iv_piv, "field 'pic'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_duration, "field 'duration'");
    target.duration = finder.castView(view, R.id.tv_duration, "field 'duration'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'play'");
    target.play = finder.castView(view, R.id.iv_play, "field 'play'");
  }

  /**
   * Nulls each field so the holder keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.pic = null;
    target.name = null;
    target.duration = null;
    target.play = null;
  }
}
