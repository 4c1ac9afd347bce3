/*
 * Connects the password-editing screen's layout to its activity. bind looks up each required view
 * by id, casts it to the field's type and stores it on the target, and wires the forgot-password
 * view to target.click(); unbind clears the same six fields.
 */
package com.beltero.manager.module.user.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltero.manager.R;
import com.beltero.manager.core.widget.TitleBar;

public class EditPasswordActivity$$ViewBinder<T extends com.beltero.manager.module.user.activities.EditPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.et_ori_password, "field 'etOriPassword'");
    target.etOriPassword = finder.castView(view, R.id.et_ori_password, "field 'etOriPassword'");
    // One lookup serves both the field and the click method, so the description names both in any
    // missing-view error.
    view = finder.findRequiredView(source, R.id.btn_forget_pwd, "field 'btnForgetPwd' and method 'click'");
    target.btnForgetPwd = finder.castView(view, R.id.btn_forget_pwd, "field 'btnForgetPwd'");
    // This must run before view is reassigned below. The debouncing listener filters rapid repeat
    // taps, so a burst fires click() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
    view = finder.findRequiredView(source, R.id.et_password1, "field 'etPassword1'");
    target.etPassword1 = finder.castView(view, R.id.et_password1, "field 'etPassword1'");
    view = finder.findRequiredView(source, R.id.et_password2, "field 'etPassword2'");
    target.etPassword2 = finder.castView(view, R.id.et_password2, "field 'etPassword2'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
  }

  /**
   * Dropping the references lets the activity stop holding its views; the click listener set in
   * bind is not removed here.
   */
  @Override
  public void unbind(T target) {
    target.titlebar = null;
    target.etOriPassword = null;
    target.btnForgetPwd = null;
    target.etPassword1 = null;
    target.etPassword2 = null;
    target.btnSave = null;
  }
}
