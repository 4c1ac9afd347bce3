/*
 * Connects ShareActivity's layout to its fields: bind looks up each view by id, casts it to the
 * field's type and stores it, then attaches click listeners that call back() on the background
 * view and setRlShare() on the share panel; unbind clears the fields again. bind must run after
 * the layout is set, because each lookup is required and throws when the id is absent, and unbind
 * drops the references so the activity no longer holds its views.
 */
package com.beltero.manager.module.share;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltero.manager.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup so each listener below attaches to the view just found.
    View view;
    // The string names the field in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.back_icon, "field 'backIcon'");
    target.backIcon = finder.castView(view, R.id.back_icon, "field 'backIcon'");
    view = finder.findRequiredView(source, R.id.qq_friend, "field 'qqFriend'");
    target.qqFriend = finder.castView(view, R.id.qq_friend, "field 'qqFriend'");
    view = finder.findRequiredView(source, R.id.qq_zone, "field 'qqZone'");
    target.qqZone = finder.castView(view, R.id.qq_zone, "field 'qqZone'");
    view = finder.findRequiredView(source, R.id.share_copy, "field 'shareCopy'");
    target.shareCopy = finder.castView(view, R.id.share_copy, "field 'shareCopy'");
    view = finder.findRequiredView(source, R.id.share_layout1, "field 'shareLayout1'");
    target.shareLayout1 = finder.castView(view, R.id.share_layout1, "field 'shareLayout1'");
    view = finder.findRequiredView(source, R.id.sina_weibo, "field 'sinaWeibo'");
    target.sinaWeibo = finder.castView(view, R.id.sina_weibo, "field 'sinaWeibo'");
    view = finder.findRequiredView(source, R.id.weixin_friend, "field 'weixinFriend'");
    target.weixinFriend = finder.castView(view, R.id.weixin_friend, "field 'weixinFriend'");
    view = finder.findRequiredView(source, R.id.weixin_circle, "field 'weixinCircle'");
    target.weixinCircle = finder.castView(view, R.id.weixin_circle, "field 'weixinCircle'");
    view = finder.findRequiredView(source, R.id.share_layout2, "field 'shareLayout2'");
    target.shareLayout2 = finder.castView(view, R.id.share_layout2, "field 'shareLayout2'");
    view = finder.findRequiredView(source, R.id.recommend_layout, "field 'recommendLayout'");
    target.recommendLayout = finder.castView(view, R.id.recommend_layout, "field 'recommendLayout'");
    view = finder.findRequiredView(source, R.id.backgroud_view, "field 'backgroud_view' and method 'back'");
    target.backgroud_view = finder.castView(view, R.id.backgroud_view, "field 'backgroud_view'");
    // The debouncing listener ignores a quick repeat click, so a double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'setRlShare'");
    target.rlShare = finder.castView(view, R.id.rl_share, "field 'rlShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setRlShare();
      }
    });
  }

  /**
   * Clears the same twelve fields bind set; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.backIcon = null;
    target.qqFriend = null;
    target.qqZone = null;
    target.shareCopy = null;
    target.shareLayout1 = null;
    target.sinaWeibo = null;
    target.weixinFriend = null;
    target.weixinCircle = null;
    target.shareLayout2 = null;
    target.recommendLayout = null;
    target.backgroud_view = null;
    target.rlShare = null;
  }
}
