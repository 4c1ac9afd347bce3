/*
 * Wires the find-password screen's views into the activity's fields and routes clicks on five of
 * them to its methods. bind looks up each view by id in the source, casts it to the field's
 * declared type where that type is narrower than View, and stores it on the target. unbind
 * reverses only the field assignments by nulling them. The two must run in that order around the
 * activity's view lifetime, since the activity reads these fields directly.
 */
package com.beltero.manager.module.user.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltero.manager.R;

public class FindPWDActivity$$ViewBinder<T extends FindPWDActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description string that findRequiredView uses in its error when the id is
   * absent from the layout, so a missing view fails here at bind time rather than as a null later
   * in the activity.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    // The same view reference serves both the field and the click listener, so the listener is
    // attached right after the cast and before view is reassigned to the next lookup.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'next'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    // DebouncingOnClickListener ignores a repeat click that lands before the first one has
    // finished, so a quick double tap calls target.next() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    // layoutInputPhone is declared as plain View, so no cast is needed and the found view is
    // stored as is; the same holds for layoutInputNewPwd and layout_validate_phone.
    view = finder.findRequiredView(source, R.id.layout_input_phone, "field 'layoutInputPhone'");
    target.layoutInputPhone = view;
    view = finder.findRequiredView(source, R.id.layout_input_new_pwd, "field 'layoutInputNewPwd'");
    target.layoutInputNewPwd = view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.et_user_name, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.et_user_name, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.et_msm_code, "field 'etMsmCode'");
    target.etMsmCode = finder.castView(view, R.id.et_msm_code, "field 'etMsmCode'");
    view = finder.findRequiredView(source, R.id.btn_fetch_code, "field 'btnFetchCode' and method 'clickFetchCode'");
    target.btnFetchCode = finder.castView(view, R.id.btn_fetch_code, "field 'btnFetchCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFetchCode();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_sms_code, "field 'layoutSmsCode'");
    target.layoutSmsCode = finder.castView(view, R.id.layout_sms_code, "field 'layoutSmsCode'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'save'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = finder.findRequiredView(source, R.id.et_validate_code, "field 'etValidateCode'");
    target.etValidateCode = finder.castView(view, R.id.et_validate_code, "field 'etValidateCode'");
    view = finder.findRequiredView(source, R.id.iv_valide_image, "field 'ivValideImage'");
    target.ivValideImage = finder.castView(view, R.id.iv_valide_image, "field 'ivValideImage'");
    view = finder.findRequiredView(source, R.id.layout_validate, "field 'layoutValidate'");
    target.layoutValidate = finder.castView(view, R.id.layout_validate, "field 'layoutValidate'");
    view = finder.findRequiredView(source, R.id.et_password1, "field 'etPassword1'");
    target.etPassword1 = finder.castView(view, R.id.et_password1, "field 'etPassword1'");
    view = finder.findRequiredView(source, R.id.et_password2, "field 'etPassword2'");
    target.etPassword2 = finder.castView(view, R.id.et_password2, "field 'etPassword2'");
    view = finder.findRequiredView(source, R.id.layout_validate_phone, "field 'layout_validate_phone'");
    target.layout_validate_phone = view;
    view = finder.findRequiredView(source, R.id.btn_clear_input, "field 'btnClearInput' and method 'clickClear'");
    target.btnClearInput = finder.castView(view, R.id.btn_clear_input, "field 'btnClearInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClear();
      }
    });
    // tv_connect_us has no field on the activity, only a click handler, which is why unbind has
    // nothing to null for it.
    view = finder.findRequiredView(source, R.id.tv_connect_us, "method 'clickConnectUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConnectUs();
      }
    });
  }

  /**
   * Only the seventeen fields are cleared; click listeners set in bind stay on the views, and the
   * views themselves are left untouched.
   */
  @Override
  public void unbind(T target) {
    target.titlebar = null;
    target.btnNext = null;
    target.layoutInputPhone = null;
    target.layoutInputNewPwd = null;
    target.ivAvatar = null;
    target.etUserName = null;
    target.etMsmCode = null;
    target.btnFetchCode = null;
    target.layoutSmsCode = null;
    target.btnSave = null;
    target.etValidateCode = null;
    target.ivValideImage = null;
    target.layoutValidate = null;
    target.etPassword1 = null;
    target.etPassword2 = null;
    target.layout_validate_phone = null;
    target.btnClearInput = null;
  }
}
