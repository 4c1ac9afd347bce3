/*
 * Fills the pic, name and duration fields of a HistoryAdapter.LocalViewHolder by looking each id
 * up in the source view, and sets them back to null on unbind.
 */
package com.beltero.manager.module.more.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.beltero.manager.R;

public class HistoryAdapter$LocalViewHolder$$ViewBinder<T extends HistoryAdapter.LocalViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent, and its message carries the quoted field
        // text; castView then casts the view to the field's type.
        view = finder.findRequiredView(source, R.id.pic, "field 'pic'");
        target.pic = finder.castView(view, R.id.pic, "field 'pic'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.duration, "field 'duration'");
        target.duration = finder.castView(view, R.id.duration, "field 'duration'");
    }

    @Override public void unbind(T target) {
        // Setting the fields to null releases the holder's references to the views.
        target.pic = null;
        target.name = null;
        target.duration = null;
    }
}
