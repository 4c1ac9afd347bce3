/*
 * Binds the views of a GameDetailFragment's layout to its fields with Butter Knife, routes clicks
 * on the download-state icon to the fragment's stateDownload method, and clears those fields again
 * on unbind. bind looks up each view by resource id through the Finder and casts it to the field's
 * type. unbind nulls the same eleven fields, so the fragment keeps no view references afterwards.
 * bind must run before the fragment reads any of these fields.
 */
package com.beltero.manager.module.discovery.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltero.manager.R;
import com.beltero.manager.core.widget.emptylayout.EmptyDisplayLayout;
import com.beltero.manager.widget.DoughnutView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class GameDetailFragment$$ViewBinder<T extends GameDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup. The description string passed with each id
   * only appears in the exception that findRequiredView throws when a required view is missing
   * from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.view_backgournd, "field 'viewBackgournd'");
    // viewBackgournd is declared as a plain View, so it is assigned directly without castView.
    target.viewBackgournd = view;
    view = finder.findRequiredView(source, R.id.layout_cover, "field 'layoutCover'");
    target.layoutCover = finder.castView(view, R.id.layout_cover, "field 'layoutCover'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tv_intro, "field 'tvIntro'");
    target.tvIntro = finder.castView(view, R.id.tv_intro, "field 'tvIntro'");
    view = finder.findRequiredView(source, R.id.doughnutView, "field 'doughnutView'");
    target.doughnutView = finder.castView(view, R.id.doughnutView, "field 'doughnutView'");
    // The description names both the field and the click method because this single view serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.iv_download_state, "field 'ivDownloadState' and method 'stateDownload'");
    target.ivDownloadState = finder.castView(view, R.id.iv_download_state, "field 'ivDownloadState'");
    // DebouncingOnClickListener adds Butter Knife's own filtering of rapid repeat clicks. It sits
    // on top of the 500 ms check that stateDownload applies itself.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.stateDownload();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_game_detail_download, "field 'tvGameDetailDownload'");
    target.tvGameDetailDownload = finder.castView(view, R.id.tv_game_detail_download, "field 'tvGameDetailDownload'");
    view = finder.findRequiredView(source, R.id.content_game, "field 'contentGame'");
    target.contentGame = finder.castView(view, R.id.content_game, "field 'contentGame'");
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
  }

  /**
   * Clears exactly the fields that bind set. The click listener stays attached to the view object
   * itself.
   */
  @Override public void unbind(T target) {
    target.ivImg = null;
    target.viewBackgournd = null;
    target.layoutCover = null;
    target.tvName = null;
    target.tvAmount = null;
    target.tvIntro = null;
    target.doughnutView = null;
    target.ivDownloadState = null;
    target.tvGameDetailDownload = null;
    target.contentGame = null;
    target.emptyLayout = null;
  }
}
