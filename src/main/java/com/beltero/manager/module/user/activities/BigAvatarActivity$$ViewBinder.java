/*
 * Binds BigAvatarActivity's title bar and avatar image fields to their views by id. bind looks up
 * each required view and casts it into the field. unbind sets both fields back to null so the
 * activity no longer holds the views.
 */
package com.beltero.manager.module.user.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.beltero.manager.R;
import com.beltero.manager.core.widget.TitleBar;

public class BigAvatarActivity$$ViewBinder<T extends BigAvatarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
  }

  @Override public void unbind(T target) {
    target.titlebar = null;
    target.ivAvatar = null;
  }
}
