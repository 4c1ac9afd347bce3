/*
 * Wires a movie search-result holder to its row. Each of its seven views is looked up by id and
 * cast onto the matching field, and the play button also gets a click listener that forwards to
 * the holder's onClick. unbind nulls each field so the holder drops its view references.
 */
package com.beltero.manager.module.search.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltero.manager.R;

public class SearchResultAdapter$MovieViewHolder$$ViewBinder<T extends SearchResultAdapter.MovieViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_director, "field 'tv_director'");
    target.tv_director = finder.castView(view, R.id.tv_director, "field 'tv_director'");
    view = finder.findRequiredView(source, R.id.tv_cast, "field 'tv_cast'");
    target.tv_cast = finder.castView(view, R.id.tv_cast, "field 'tv_cast'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tv_area'");
    target.tv_area = finder.castView(view, R.id.tv_area, "field 'tv_area'");
    // The description names both the field and the click method, so a layout without btn_play
    // reports both uses in the error.
    view = finder.findRequiredView(source, R.id.btn_play, "field 'btn_play' and method 'onClick'");
    target.btn_play = finder.castView(view, R.id.btn_play, "field 'btn_play'");
    // DebouncingOnClickListener filters repeated rapid clicks, so a quick double tap on play
    // reaches the holder's onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
      // Only the field references are cleared here; the click listener set in bind stays on the
      // button view.
      target.iv_img = null;
      target.tv_name = null;
      target.tv_director = null;
      target.tv_cast = null;
      target.tv_type = null;
      target.tv_area = null;
      target.btn_play = null;
  }
}
