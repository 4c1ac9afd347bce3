/*
 * Fills the pic, name and size fields of LocalVideoAdapter.LocalViewHolder by id from the source
 * view, and sets them to null on unbind.
 */
package com.beltero.manager.module.more.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.beltero.manager.R;

public class LocalVideoAdapter$LocalViewHolder$$ViewBinder<T extends LocalVideoAdapter.LocalViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If the id is missing, findRequiredView fails with the quoted field name in its message.
        view = finder.findRequiredView(source, R.id.pic, "field 'pic'");
        target.pic = finder.castView(view, R.id.pic, "field 'pic'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.size, "field 'size'");
        target.size = finder.castView(view, R.id.size, "field 'size'");
    }

    @Override public void unbind(T target) {
        // Clearing the three fields drops the holder's references to its views.
        target.pic = null;
        target.name = null;
        target.size = null;
    }
}
