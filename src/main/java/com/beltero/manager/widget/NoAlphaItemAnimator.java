package com.beltero.manager.widget;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator without the cross-fade on item changes, so rows don't flicker when rebound.
 */
public class NoAlphaItemAnimator extends DefaultItemAnimator {

    public NoAlphaItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
