/*
 * Binds EditNicknameActivity's title bar, nickname field and clear icon by id, and wires the clear
 * icon to clickClear. unbind sets the three fields to null but leaves the click listener on the
 * view.
 */
package com.beltero.manager.module.user.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltero.manager.R;
import com.beltero.manager.core.widget.TitleBar;

public class EditNicknameActivity$$ViewBinder<T extends EditNicknameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'etNickname'");
    target.etNickname = finder.castView(view, R.id.et_nickname, "field 'etNickname'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'clickClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so clickClear
    // runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickClear();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titlebar = null;
    target.etNickname = null;
    target.ivClear = null;
  }
}
