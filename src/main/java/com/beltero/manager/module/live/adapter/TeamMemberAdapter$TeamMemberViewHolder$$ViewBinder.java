/*
 * Binds the avatar and name views of TeamMemberAdapter.TeamMemberViewHolder in the ButterKnife
 * style. bind requires both ids and casts iv_img to RoundedRatioImageView, and unbind clears the
 * two fields again.
 */
package com.beltero.manager.module.live.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltero.manager.R;
import com.beltero.manager.core.widget.roundImageview.RoundedRatioImageView;

public class TeamMemberAdapter$TeamMemberViewHolder$$ViewBinder<T extends TeamMemberAdapter.TeamMemberViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
  }

  @Override public void unbind(T target) {
    target.ivImg = null;
    target.tvName = null;
  }
}
