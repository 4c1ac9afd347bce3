package com.beltero.manager.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The live detail's countdown text, drawn bold.
 */
public class PilgiTextView extends TextView {
    public PilgiTextView(Context context) {
        this(context, null);
    }

    public PilgiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
