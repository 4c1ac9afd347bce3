/*
 * Wires the login screen's views to a LoginActivity. bind looks up each required view by id in the
 * source, stores it in the matching field of the target, and attaches click listeners that call
 * the target's handler methods. unbind clears the stored fields again. Some ids get both a field
 * and a handler, some only a field, and the forget-password, safe-login and three social buttons
 * get only a handler.
 */
package com.beltero.manager.module.user.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltero.manager.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is set on the view found just before
    // it.
    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted description
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.btn_clear_input, "field 'btnClearInput' and method 'onClear'");
    target.btnClearInput = finder.castView(view, R.id.btn_clear_input, "field 'btnClearInput'");
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself, so a fast double
    // tap calls onClear only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClickLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.et_user_name, "field 'et_user_name'");
    target.et_user_name = finder.castView(view, R.id.et_user_name, "field 'et_user_name'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.et_validate_code, "field 'et_validate_code'");
    target.et_validate_code = finder.castView(view, R.id.et_validate_code, "field 'et_validate_code'");
    view = finder.findRequiredView(source, R.id.layout_validate, "field 'layout_validate'");
    // The field is declared as View, so no cast is needed.
    target.layout_validate = view;
    view = finder.findRequiredView(source, R.id.iv_valide_image, "field 'iv_valide_image'");
    target.iv_valide_image = finder.castView(view, R.id.iv_valide_image, "field 'iv_valide_image'");
    view = finder.findRequiredView(source, R.id.layout_input_phone, "field 'layout_input_phone'");
    target.layout_input_phone = view;
    view = finder.findRequiredView(source, R.id.layout_password, "field 'layout_password'");
    target.layout_password = view;
    view = finder.findRequiredView(source, R.id.layout_sms_code, "field 'layoutSmsCode'");
    target.layoutSmsCode = finder.castView(view, R.id.layout_sms_code, "field 'layoutSmsCode'");
    // No field is kept for this button; only its click is bound.
    view = finder.findRequiredView(source, R.id.btn_forget_pwd, "method 'clickForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickForgetPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_safe_login, "method 'clickSafeLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSafeLogin();
      }
    });
    // Each of the three social buttons forwards to its own handler and has no field.
    view = finder.findRequiredView(source, R.id.start_qq, "method 'qq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qq();
      }
    });
    view = finder.findRequiredView(source, R.id.start_weixin, "method 'weixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weixin();
      }
    });
    view = finder.findRequiredView(source, R.id.start_weibo, "method 'weibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weibo();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are nulled, so the handler-only buttons need nothing here; the listeners set in
    // bind stay on their views.
    target.btnClearInput = null;
    target.btnLogin = null;
    target.titlebar = null;
    target.et_user_name = null;
    target.et_password = null;
    target.et_validate_code = null;
    target.layout_validate = null;
    target.iv_valide_image = null;
    target.layout_input_phone = null;
    target.layout_password = null;
    target.layoutSmsCode = null;
  }
}
