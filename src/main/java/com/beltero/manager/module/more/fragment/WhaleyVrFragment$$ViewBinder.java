/*
 * Binds WhaleyVrFragment's layout for ButterKnife. vr_manager_version is stored in
 * vrManagerVersion, and user_agreement only gets a debounced listener that calls userAgreement.
 * unbind clears the one stored field, and a missing id for either view makes bind fail.
 */
package com.beltero.manager.module.more.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltero.manager.R;

public class WhaleyVrFragment$$ViewBinder<T extends WhaleyVrFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vr_manager_version, "field 'vrManagerVersion'");
    target.vrManagerVersion = finder.castView(view, R.id.vr_manager_version, "field 'vrManagerVersion'");
    view = finder.findRequiredView(source, R.id.user_agreement, "method 'userAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.userAgreement();
      }
    });
  }

  @Override public void unbind(T target) {
    target.vrManagerVersion = null;
  }
}
