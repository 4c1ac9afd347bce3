/*
 * Connects a TopicDetailFragment to the views of its layout. bind looks up each required view by
 * resource id in the given source, casts it to the field's type and stores it on the target. It
 * also wires the play button to the fragment's onPlay. unbind clears the same ten view fields, so
 * the fragment keeps no view references once its views are released. bind must run before any of
 * those fields are read.
 */
package com.beltero.manager.module.discovery.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltero.manager.R;

public class TopicDetailFragment$$ViewBinder<T extends TopicDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field, so that a missing view can be reported against the
    // member that needed it.
    view = finder.findRequiredView(source, R.id.layout_tag, "field 'layoutTag'");
    target.layoutTag = finder.castView(view, R.id.layout_tag, "field 'layoutTag'");
    view = finder.findRequiredView(source, R.id.vs_download, "field 'vsDownload'");
    target.vsDownload = finder.castView(view, R.id.vs_download, "field 'vsDownload'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.layout_player, "field 'layoutPlayer'");
    target.layoutPlayer = finder.castView(view, R.id.layout_player, "field 'layoutPlayer'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tv_intro, "field 'tvIntro'");
    target.tvIntro = finder.castView(view, R.id.tv_intro, "field 'tvIntro'");
    view = finder.findRequiredView(source, R.id.view_stub, "field 'viewStub'");
    target.viewStub = finder.castView(view, R.id.view_stub, "field 'viewStub'");
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.rl_tips, "field 'rlTips'");
    target.rlTips = finder.castView(view, R.id.rl_tips, "field 'rlTips'");
    // The play button is only given a listener and is never stored in a field, which is why unbind
    // has nothing to clear for it. DebouncingOnClickListener drops rapid repeat taps before
    // doClick runs.
    view = finder.findRequiredView(source, R.id.btn_play, "method 'onPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onPlay();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.layoutTag = null;
    target.vsDownload = null;
    target.ivImg = null;
    target.layoutPlayer = null;
    target.tvName = null;
    target.tvAmount = null;
    target.tvIntro = null;
    target.viewStub = null;
    target.emptyLayout = null;
    target.rlTips = null;
  }
}
