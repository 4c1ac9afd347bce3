/*
 * Casts the untyped scroller to OverScroller and returns its current velocity.
 */
package com.elvonia.commons;

import android.widget.OverScroller;

class ScrollerCompatIcs {
    public static float getCurrVelocity(Object scroller) {
        return ((OverScroller)scroller).getCurrVelocity();
    }
}
