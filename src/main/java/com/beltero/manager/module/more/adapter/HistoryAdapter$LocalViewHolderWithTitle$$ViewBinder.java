/*
 * Does the same binding as the plain history holder, plus the date header view. Each field is
 * found by id in source, cast to its declared type, and set to null again on unbind.
 */
package com.beltero.manager.module.more.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.beltero.manager.R;

public class HistoryAdapter$LocalViewHolderWithTitle$$ViewBinder<T extends HistoryAdapter.LocalViewHolderWithTitle> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The date is bound first, but order has no effect because each lookup stands alone.
        view = finder.findRequiredView(source, R.id.date, "field 'date'");
        target.date = finder.castView(view, R.id.date, "field 'date'");
        view = finder.findRequiredView(source, R.id.pic, "field 'pic'");
        target.pic = finder.castView(view, R.id.pic, "field 'pic'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.duration, "field 'duration'");
        target.duration = finder.castView(view, R.id.duration, "field 'duration'");
    }

    @Override public void unbind(T target) {
        // All four fields, including date, are cleared so the holder keeps no views.
        target.date = null;
        target.pic = null;
        target.name = null;
        target.duration = null;
    }
}
