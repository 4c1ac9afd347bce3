/*
 * Binds the three views of LiveSingleLookAdapter.LiveLookViewHolder in the ButterKnife style. bind
 * finds each id in the source view and casts it to the field's type, and a missing id fails
 * binding at once. unbind clears the same three fields so the holder stops referencing the row's
 * views.
 */
package com.beltero.manager.module.live.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltero.manager.R;

import net.soulwolf.widget.ratiolayout.widget.RatioImageView;

public class LiveSingleLookAdapter$LiveLookViewHolder$$ViewBinder<T extends LiveSingleLookAdapter.LiveLookViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The image view is cast to RatioImageView, so iv_img in the layout must be of that type or the
   * cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_subtitle, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, R.id.tv_subtitle, "field 'tvSubtitle'");
  }

  /**
   * Clears the fields in the same order they were set.
   */
  @Override public void unbind(T target) {
    target.ivImg = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
  }
}
