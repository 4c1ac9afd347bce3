/*
 * Binds TitleBarActivity's title bar and content frame by id through the ButterKnife Finder,
 * reporting a named field when a view is missing or of the wrong type. unbind clears both fields.
 */
package com.beltero.manager.core.base.activitys;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.beltero.manager.R;
import com.beltero.manager.core.widget.TitleBar;

public class TitleBarActivity$$ViewBinder<T extends TitleBarActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
        target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
        view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
        target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");
    }

    /**
     * Nulls both fields so the activity no longer refers to the views of its old layout after
     * unbinding.
     */
    @Override public void unbind(T target) {
        target.titlebar = null;
        target.flContent = null;
    }
}
