/*
 * Binds the name, intro and image views of a panorama search-result row to the holder's fields by
 * id, failing at bind time if one is missing, and clears all three on unbind.
 */
package com.beltero.manager.module.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltero.manager.R;

public class SearchResultAdapter$PanoViewHolder$$ViewBinder<T extends SearchResultAdapter.PanoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    // castView checks the found view against the field's type, so a mismatched widget fails with
    // this field's name.
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_intro, "field 'tv_intro'");
    target.tv_intro = finder.castView(view, R.id.tv_intro, "field 'tv_intro'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
  }

  @Override
  public void unbind(T target) {
      target.tv_name = null;
      target.tv_intro = null;
      target.iv_img = null;
  }
}
