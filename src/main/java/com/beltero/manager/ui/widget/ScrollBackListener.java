package com.beltero.manager.ui.widget;

import android.view.animation.Animation;

/** When ElasticScrollView's back animation ends, its content is laid out at its rest place. */
class ScrollBackListener implements Animation.AnimationListener {
    private final ElasticScrollView view;

    ScrollBackListener(ElasticScrollView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.contentView.layout(view.contentRect.left, view.contentRect.top, view.contentRect.right, view.contentRect.bottom);
        view.contentRect.setEmpty();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
