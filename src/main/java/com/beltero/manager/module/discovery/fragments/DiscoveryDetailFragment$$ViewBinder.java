/*
 * Connects each annotated view field of a DiscoveryDetailFragment to its view in the inflated
 * layout, and detaches those fields again. bind finds every view by its id through the Finder,
 * casts it to the field's type and stores it in the target. For the play button it also registers
 * a click listener that calls back into the fragment. unbind clears the same fields, so bind must
 * run before the fields are read and unbind undoes it.
 */
package com.beltero.manager.module.discovery.fragments;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltero.manager.R;
import com.beltero.manager.core.widget.emptylayout.EmptyDisplayLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DiscoveryDetailFragment$$ViewBinder<T extends DiscoveryDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field, using the quoted description, if the id
   * is missing from source; so a layout without any one of these ids stops binding at that point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_stub, "field 'viewStub'");
    target.viewStub = finder.castView(view, R.id.view_stub, "field 'viewStub'");
    view = finder.findRequiredView(source, R.id.vs_score, "field 'vsScore'");
    target.vsScore = finder.castView(view, R.id.vs_score, "field 'vsScore'");
    view = finder.findRequiredView(source, R.id.vs_movie_staff, "field 'vsMovieStaff'");
    target.vsMovieStaff = finder.castView(view, R.id.vs_movie_staff, "field 'vsMovieStaff'");
    view = finder.findRequiredView(source, R.id.vs_download, "field 'vsDownload'");
    target.vsDownload = finder.castView(view, R.id.vs_download, "field 'vsDownload'");
    view = finder.findRequiredView(source, R.id.layout_tag, "field 'layoutTag'");
    target.layoutTag = finder.castView(view, R.id.layout_tag, "field 'layoutTag'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    // The description names both the field and the click method because this one lookup serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onPlayClick'");
    target.btnPlay = finder.castView(view, R.id.btn_play, "field 'btnPlay'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPlayClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_player, "field 'layoutPlayer'");
    target.layoutPlayer = finder.castView(view, R.id.layout_player, "field 'layoutPlayer'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tv_intro, "field 'tvIntro'");
    target.tvIntro = finder.castView(view, R.id.tv_intro, "field 'tvIntro'");
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.rl_tips, "field 'rlTips'");
    target.rlTips = finder.castView(view, R.id.rl_tips, "field 'rlTips'");
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    // No cast is needed here because the cover field is declared as a plain View.
    target.cover = view;
  }

  /**
   * Nulling every bound field releases the target's references to the view tree once the views are
   * torn down.
   */
  @Override public void unbind(T target) {
    target.viewStub = null;
    target.vsScore = null;
    target.vsMovieStaff = null;
    target.vsDownload = null;
    target.layoutTag = null;
    target.ivImg = null;
    target.btnPlay = null;
    target.layoutPlayer = null;
    target.tvName = null;
    target.tvAmount = null;
    target.tvIntro = null;
    target.emptyLayout = null;
    target.rlTips = null;
    target.cover = null;
  }
}
