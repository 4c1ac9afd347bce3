/*
 * Binds the views and click handlers that RegisterActivity declares with ButterKnife annotations,
 * and releases the view references again. bind runs once per layout: it looks up each id in the
 * source, casts it to the type of the matching field and stores it on the target activity. For the
 * ids that also carry a click handler, it attaches a debouncing listener that calls the activity
 * method. unbind is the counterpart: it nulls the same fields so the activity no longer holds
 * views.
 */
package com.beltero.manager.module.user.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltero.manager.R;

/**
 * The type parameter lets this binder serve RegisterActivity or a subclass; fields are written
 * directly, so they must stay non-private in the activity.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted field description when the id
   * is missing from the inflated layout, so every id here must exist in the layout. castView then
   * converts the found view to the field's declared type, and a mismatch is reported with the same
   * description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_validate_code, "field 'etValidateCode'");
    target.etValidateCode = finder.castView(view, R.id.et_validate_code, "field 'etValidateCode'");
    view = finder.findRequiredView(source, R.id.iv_valide_image, "field 'ivValideImage'");
    target.ivValideImage = finder.castView(view, R.id.iv_valide_image, "field 'ivValideImage'");
    view = finder.findRequiredView(source, R.id.layout_validate, "field 'layoutValidate'");
    target.layoutValidate = finder.castView(view, R.id.layout_validate, "field 'layoutValidate'");
    // The description names both the field and the method because this one view backs a field and
    // a click handler, and the error message must identify both.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnPhoneNext' and method 'clickPhoneNext'");
    target.btnPhoneNext = finder.castView(view, R.id.btn_next, "field 'btnPhoneNext'");
    // ButterKnife's debouncing listener drops extra clicks that arrive before it re-enables itself
    // on the main thread, so a quick double tap reaches clickPhoneNext once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickPhoneNext();
      }
    });
    view = finder.findRequiredView(source, R.id.input_phone, "field 'inputPhone'");
    target.inputPhone = finder.castView(view, R.id.input_phone, "field 'inputPhone'");
    view = finder.findRequiredView(source, R.id.input_name, "field 'inputName'");
    // The field is declared as a plain View, so the found view is stored without a cast.
    target.inputName = view;
    view = finder.findRequiredView(source, R.id.start_qq, "field 'startQq' and method 'qq'");
    target.startQq = finder.castView(view, R.id.start_qq, "field 'startQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.qq();
      }
    });
    view = finder.findRequiredView(source, R.id.start_weixin, "field 'startWeixin' and method 'weixin'");
    target.startWeixin = finder.castView(view, R.id.start_weixin, "field 'startWeixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.weixin();
      }
    });
    view = finder.findRequiredView(source, R.id.start_weibo, "field 'startWeibo' and method 'weibo'");
    target.startWeibo = finder.castView(view, R.id.start_weibo, "field 'startWeibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.weibo();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'et_nickname'");
    target.et_nickname = finder.castView(view, R.id.et_nickname, "field 'et_nickname'");
    // The layout id and the field name differ here: the et_password_regist id fills the
    // et_password field, and renaming either one must keep this pairing.
    view = finder.findRequiredView(source, R.id.et_password_regist, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password_regist, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.et_user_name, "field 'et_user_name'");
    target.et_user_name = finder.castView(view, R.id.et_user_name, "field 'et_user_name'");
    view = finder.findRequiredView(source, R.id.btn_fetch_code, "field 'btn_fetch_code' and method 'clickFetchCode'");
    target.btn_fetch_code = finder.castView(view, R.id.btn_fetch_code, "field 'btn_fetch_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickFetchCode();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_sms_code, "field 'layoutSmsCode'");
    target.layoutSmsCode = finder.castView(view, R.id.layout_sms_code, "field 'layoutSmsCode'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.btn_clear_input, "field 'btnClearInput' and method 'onClear'");
    target.btnClearInput = finder.castView(view, R.id.btn_clear_input, "field 'btnClearInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClear();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_input_phone, "field 'layoutInputPhone'");
    target.layoutInputPhone = finder.castView(view, R.id.layout_input_phone, "field 'layoutInputPhone'");
    view = finder.findRequiredView(source, R.id.et_msm_code, "field 'etMsmCode'");
    target.etMsmCode = finder.castView(view, R.id.et_msm_code, "field 'etMsmCode'");
    view = finder.findRequiredView(source, R.id.layout_login, "field 'layoutLogin'");
    target.layoutLogin = finder.castView(view, R.id.layout_login, "field 'layoutLogin'");
    view = finder.findRequiredView(source, R.id.tv_tip_nick, "field 'tvTipNick'");
    target.tvTipNick = finder.castView(view, R.id.tv_tip_nick, "field 'tvTipNick'");
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'clickRegist'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickRegist();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement' and method 'userAgreement'");
    target.tvUserAgreement = finder.castView(view, R.id.tv_user_agreement, "field 'tvUserAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.userAgreement();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views,
   * which are discarded along with the layout.
   */
  @Override public void unbind(T target) {
    target.etValidateCode = null;
    target.ivValideImage = null;
    target.layoutValidate = null;
    target.btnPhoneNext = null;
    target.inputPhone = null;
    target.inputName = null;
    target.startQq = null;
    target.startWeixin = null;
    target.startWeibo = null;
    target.titlebar = null;
    target.et_nickname = null;
    target.et_password = null;
    target.et_user_name = null;
    target.btn_fetch_code = null;
    target.layoutSmsCode = null;
    target.ivAvatar = null;
    target.btnClearInput = null;
    target.layoutInputPhone = null;
    target.etMsmCode = null;
    target.layoutLogin = null;
    target.tvTipNick = null;
    target.textView = null;
    target.btnRegister = null;
    target.tvUserAgreement = null;
  }
}
