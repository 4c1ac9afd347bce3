/*
 * Button that widens its touch area by giving its parent a TouchDelegate whose rectangle is the
 * button's bounds grown by a margin on each side. The margins come from styled attributes read
 * once at construction. The delegate is rebuilt on each layout where the bounds changed.
 */
package com.beltero.manager.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.Button;

import com.beltero.manager.R;

/**
 * 可以扩大点击区域的按钮
 */
public class LargeTouchableAreasButton extends Button {
    /**
     * Default margin, kept when no attribute is set or when the one-argument constructor is used,
     * since that constructor skips init.
     */
    private final int TOUCH_ADDITION = 0;
    private int mTouchAdditionBottom = TOUCH_ADDITION;
    private int mTouchAdditionLeft = TOUCH_ADDITION;
    private int mTouchAdditionRight = TOUCH_ADDITION;
    private int mTouchAdditionTop = TOUCH_ADDITION;

    /**
     * -1 makes the first layout always count as changed, so a delegate is installed.
     */
    private int mPreviousLeft = -1;
    private int mPreviousRight = -1;
    private int mPreviousBottom = -1;
    private int mPreviousTop = -1;

    public LargeTouchableAreasButton(Context context) {
        super(context);
    }

    public LargeTouchableAreasButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public LargeTouchableAreasButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LargeTouchableAreaView);

        // indices: 0 all sides, 1 bottom, 2 left, 3 right, 4 top
        mTouchAdditionBottom = mTouchAdditionLeft = mTouchAdditionRight = mTouchAdditionTop = (int) a.getDimension(
                0, 0);

        // A per-side attribute overrides the all-sides value; all-sides 10px with bottom 20px
        // gives 20 at the bottom and 10 elsewhere. getDimension returns pixels as a float, which
        // the cast truncates.
        mTouchAdditionBottom = (int) a.getDimension(1, mTouchAdditionBottom);
        mTouchAdditionLeft = (int) a.getDimension(2, mTouchAdditionLeft);
        mTouchAdditionRight = (int) a.getDimension(3, mTouchAdditionRight);
        mTouchAdditionTop = (int) a.getDimension(4, mTouchAdditionTop);

        // Returns the TypedArray to the system pool; the values are already copied into fields.
        a.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (!(left == mPreviousLeft && top == mPreviousTop && right == mPreviousRight
                && bottom == mPreviousBottom)) {
            mPreviousLeft = left;
            mPreviousTop = top;
            mPreviousRight = right;
            mPreviousBottom = bottom;

            // A parent holds only one touch delegate, so this replaces any delegate already set on
            // the parent.
            final View parent = (View) this.getParent();
            // The bounds are in parent coordinates, as TouchDelegate expects; bounds
            // (100,50,200,90) with 10 on each side give (90,40,210,100).
            parent.setTouchDelegate(new TouchDelegate(new Rect(left - mTouchAdditionLeft, top
                    - mTouchAdditionTop, right + mTouchAdditionRight, bottom
                    + mTouchAdditionBottom), this));
        }
    }

}
