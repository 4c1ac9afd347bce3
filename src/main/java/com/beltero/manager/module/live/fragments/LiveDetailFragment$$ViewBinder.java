/*
 * Assigns each annotated view field of the live detail fragment from the inflated layout and
 * routes clicks on the play button to the fragment's play method. bind must run after the layout
 * exists, because every lookup is required and ButterKnife throws when an id is missing from the
 * layout. unbind clears the same fields, so the fragment keeps no view references once its view is
 * destroyed. The fragment reaches both through ButterKnife, calling unbind from onDestroyView.
 */
package com.beltero.manager.module.live.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltero.manager.R;
import com.beltero.manager.core.widget.emptylayout.EmptyDisplayLayout;
import com.beltero.manager.widget.PilgiTextView;

/**
 * The generic bound lets the same binder serve LiveDetailFragment and subclasses such as
 * LiveAgoFragment.
 */
public class LiveDetailFragment$$ViewBinder<T extends LiveDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is fetched and then cast to the field's
    // declared type.
    View view;
    view = finder.findRequiredView(source, R.id.layout_live, "field 'layoutLive'");
    target.layoutLive = finder.castView(view, R.id.layout_live, "field 'layoutLive'");
    view = finder.findRequiredView(source, R.id.backgroud, "field 'backgroud'");
    // The field is declared as a plain View, so no cast is needed.
    target.backgroud = view;
    view = finder.findRequiredView(source, R.id.tv_live_left, "field 'tvLiveLeft'");
    target.tvLiveLeft = finder.castView(view, R.id.tv_live_left, "field 'tvLiveLeft'");
    view = finder.findRequiredView(source, R.id.tv_live_right, "field 'tvLiveRight'");
    target.tvLiveRight = finder.castView(view, R.id.tv_live_right, "field 'tvLiveRight'");
    view = finder.findRequiredView(source, R.id.live_days, "field 'liveDays'");
    target.liveDays = finder.castView(view, R.id.live_days, "field 'liveDays'");
    view = finder.findRequiredView(source, R.id.pic, "field 'pic'");
    target.pic = finder.castView(view, R.id.pic, "field 'pic'");
    // The description names both the field and the method because the same view feeds both, and it
    // appears in the error when the id is missing.
    view = finder.findRequiredView(source, R.id.play, "field 'play' and method 'play'");
    target.play = finder.castView(view, R.id.play, "field 'play'");
    // The debouncing listener ignores further clicks until the current one has finished being
    // handled, so a quick double tap starts play only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, because play uses it to post the delayed start.
        target.play(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_team_title, "field 'tvTeamTitle'");
    target.tvTeamTitle = finder.castView(view, R.id.tv_team_title, "field 'tvTeamTitle'");
    view = finder.findRequiredView(source, R.id.rv_team_members, "field 'rvTeamMembers'");
    target.rvTeamMembers = finder.castView(view, R.id.rv_team_members, "field 'rvTeamMembers'");
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_amount_or_time, "field 'tvAmountOrTime'");
    target.tvAmountOrTime = finder.castView(view, R.id.tv_amount_or_time, "field 'tvAmountOrTime'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.intro, "field 'intro'");
    target.intro = finder.castView(view, R.id.intro, "field 'intro'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.rl_tips, "field 'rlTips'");
    target.rlTips = finder.castView(view, R.id.rl_tips, "field 'rlTips'");
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
  }

  /**
   * Nulls every field set in bind; the listener stays on the play view and is discarded along with
   * the layout.
   */
  @Override
  public void unbind(T target) {
    target.layoutLive = null;
    target.backgroud = null;
    target.tvLiveLeft = null;
    target.tvLiveRight = null;
    target.liveDays = null;
    target.pic = null;
    target.play = null;
    target.tvTeamTitle = null;
    target.rvTeamMembers = null;
    target.cover = null;
    target.name = null;
    target.tvAmountOrTime = null;
    target.tvLocation = null;
    target.intro = null;
    target.scrollView = null;
    target.rlTips = null;
    target.emptyLayout = null;
  }
}
