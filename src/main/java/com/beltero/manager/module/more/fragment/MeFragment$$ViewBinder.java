/*
 * Wires MeFragment's layout to its fields and click handlers for ButterKnife. bind looks up each
 * view by id in source, stores it on the target (cast to the field's type where needed) and
 * attaches a debounced click listener that forwards to the matching target method. unbind nulls
 * every one of the 24 fields that bind assigned, so the fragment holds no views once they are torn
 * down. Every lookup is required, so bind only works against the inflated fragment_mine layout,
 * with all these ids present.
 */
package com.beltero.manager.module.more.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltero.manager.R;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up in layout order. A missing id stops binding with an exception whose
   * message uses the description string, and fields later in the order are left unassigned. The
   * one local view variable is reused for each id, so each listener is attached before view is
   * reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // iv_avatar is both a field and a click target, so its description names both; a failed lookup
    // then reports which binding needed it.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'logined'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts has run, so a
    // quick double tap calls logined once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.logined();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'login'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login();
      }
    });
    // line, layoutLogined and ivAvatarBlurCover are declared as plain View, so they are assigned
    // without castView.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'register'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.register();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_unlogin, "field 'layoutUnlogin'");
    target.layoutUnlogin = finder.castView(view, R.id.layout_unlogin, "field 'layoutUnlogin'");
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
    // layout_logined also calls logined, so tapping either the avatar or the logged-in block takes
    // the same path.
    view = finder.findRequiredView(source, R.id.layout_logined, "field 'layoutLogined' and method 'logined'");
    target.layoutLogined = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.logined();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_account, "field 'layoutAccount'");
    target.layoutAccount = finder.castView(view, R.id.layout_account, "field 'layoutAccount'");
    view = finder.findRequiredView(source, R.id.history, "field 'history'");
    target.history = finder.castView(view, R.id.history, "field 'history'");
    view = finder.findRequiredView(source, R.id.feedback, "field 'feedback'");
    target.feedback = finder.castView(view, R.id.feedback, "field 'feedback'");
    view = finder.findRequiredView(source, R.id.iv_avatar_blur, "field 'ivAvatarBlur'");
    target.ivAvatarBlur = finder.castView(view, R.id.iv_avatar_blur, "field 'ivAvatarBlur'");
    view = finder.findRequiredView(source, R.id.iv_icon_history, "field 'ivIconHistory'");
    target.ivIconHistory = finder.castView(view, R.id.iv_icon_history, "field 'ivIconHistory'");
    view = finder.findRequiredView(source, R.id.layout_history, "field 'layoutHistory' and method 'history'");
    target.layoutHistory = finder.castView(view, R.id.layout_history, "field 'layoutHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.history();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_icon_feedback, "field 'ivIconFeedback'");
    target.ivIconFeedback = finder.castView(view, R.id.iv_icon_feedback, "field 'ivIconFeedback'");
    view = finder.findRequiredView(source, R.id.layout_feedback, "field 'layoutFeedback' and method 'feedback'");
    target.layoutFeedback = finder.castView(view, R.id.layout_feedback, "field 'layoutFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.feedback();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_icon_recommend, "field 'ivIconRecommend'");
    target.ivIconRecommend = finder.castView(view, R.id.iv_icon_recommend, "field 'ivIconRecommend'");
    view = finder.findRequiredView(source, R.id.recommend_friends, "field 'recommendFriends'");
    target.recommendFriends = finder.castView(view, R.id.recommend_friends, "field 'recommendFriends'");
    view = finder.findRequiredView(source, R.id.layout_recommend_friends, "field 'layoutRecommendFriends' and method 'share'");
    target.layoutRecommendFriends = finder.castView(view, R.id.layout_recommend_friends, "field 'layoutRecommendFriends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.share();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_icon_setting, "field 'ivIconSetting'");
    target.ivIconSetting = finder.castView(view, R.id.iv_icon_setting, "field 'ivIconSetting'");
    // tv_setting and layout_setting get separate listeners that call different target methods,
    // onClick and setting.
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onClick'");
    target.tvSetting = finder.castView(view, R.id.tv_setting, "field 'tvSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_setting, "field 'layoutSetting' and method 'setting'");
    target.layoutSetting = finder.castView(view, R.id.layout_setting, "field 'layoutSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setting();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_avatar_blur_cover, "field 'ivAvatarBlurCover'");
    target.ivAvatarBlurCover = view;
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'ivEdit'");
    target.ivEdit = finder.castView(view, R.id.iv_edit, "field 'ivEdit'");
    // This is the last required lookup; a layout without layout_detector fails here after every
    // earlier field has already been set.
    view = finder.findRequiredView(source, R.id.layout_detector, "field 'layoutDetector' and method 'toDetector'");
    target.layoutDetector = finder.castView(view, R.id.layout_detector, "field 'layoutDetector'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toDetector();
      }
    });
  }

  /**
   * Clears the same fields in the same order as bind, leaving the target with no view references.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.btnLogin = null;
    target.line = null;
    target.btnRegister = null;
    target.layoutUnlogin = null;
    target.tvNickName = null;
    target.layoutLogined = null;
    target.layoutAccount = null;
    target.history = null;
    target.feedback = null;
    target.ivAvatarBlur = null;
    target.ivIconHistory = null;
    target.layoutHistory = null;
    target.ivIconFeedback = null;
    target.layoutFeedback = null;
    target.ivIconRecommend = null;
    target.recommendFriends = null;
    target.layoutRecommendFriends = null;
    target.ivIconSetting = null;
    target.tvSetting = null;
    target.layoutSetting = null;
    target.ivAvatarBlurCover = null;
    target.ivEdit = null;
    target.layoutDetector = null;
  }
}
