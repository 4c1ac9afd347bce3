/*
 * Connects the phone-editing screen's layout to its activity. bind looks up each required view by
 * id, casts it to the declared field type and stores it on the target, and wires the fetch-code
 * button to target.clickSmsButton(); unbind clears the same six fields.
 */
package com.beltero.manager.module.user.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltero.manager.R;
import com.beltero.manager.core.widget.TitleBar;

public class EditPhoneActivity$$ViewBinder<T extends com.beltero.manager.module.user.activities.EditPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    // castView checks the found view against the field's type, so a layout id pointing at the
    // wrong kind of widget fails here rather than later.
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.tv_phone_label, "field 'tvPhoneLabel'");
    target.tvPhoneLabel = finder.castView(view, R.id.tv_phone_label, "field 'tvPhoneLabel'");
    view = finder.findRequiredView(source, R.id.tv_ori_phone, "field 'tvOriPhone'");
    target.tvOriPhone = finder.castView(view, R.id.tv_ori_phone, "field 'tvOriPhone'");
    view = finder.findRequiredView(source, R.id.et_msm_code, "field 'etMsmCode'");
    target.etMsmCode = finder.castView(view, R.id.et_msm_code, "field 'etMsmCode'");
    view = finder.findRequiredView(source, R.id.btn_fetch_code, "field 'btnFetchCode' and method 'clickSmsButton'");
    target.btnFetchCode = finder.castView(view, R.id.btn_fetch_code, "field 'btnFetchCode'");
    // This is attached before view is reused for the next lookup. The debouncing listener filters
    // rapid repeat taps, so a burst does not call clickSmsButton several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSmsButton();
      }
    });
    view = finder.findRequiredView(source, R.id.et_new_phone, "field 'etNewPhone'");
    target.etNewPhone = finder.castView(view, R.id.et_new_phone, "field 'etNewPhone'");
  }

  @Override
  public void unbind(T target) {
    target.titlebar = null;
    target.tvPhoneLabel = null;
    target.tvOriPhone = null;
    target.etMsmCode = null;
    target.btnFetchCode = null;
    target.etNewPhone = null;
  }
}
