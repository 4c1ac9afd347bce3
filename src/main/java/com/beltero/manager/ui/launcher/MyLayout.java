/*
 * A RelativeLayout that animates its own left, right, top and bottom bounds and its alpha from a
 * current state toward a target over duration milliseconds. The caller seeds the state with
 * setCurrentState and starts a move with animateTo. It then calls advanceAnimation to compute the
 * next values and applyPosition to lay the view out at them, repeating until advanceAnimation
 * returns false. Without a custom interpolator, progress follows a normalized exponential ease-out
 * curve.
 */
package com.beltero.manager.ui.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

public class MyLayout extends RelativeLayout {

    protected int targetLeft;
    protected int currentLeft;
    protected float deltaLeft;
    protected int startLeft;

    protected int targetRight;
    protected int currentRight;
    protected float deltaRight;
    protected int startRight;

    protected int targetTop;
    protected int currentTop;
    protected float deltaTop;
    protected int startTop;

    protected int targetBottom;
    protected int currentBottom;
    protected float deltaBottom;
    protected int startBottom;

    protected float targetAlpha;
    protected float currentAlpha;
    protected float deltaAlpha;
    protected float startAlpha;

    protected Context context;
    protected long startTime;
    /**
     * Animation length in milliseconds. invDuration is derived from it only inside animateTo.
     */
    protected int duration = 1000;
    protected float invDuration;

    protected boolean finished = true;
    /**
     * This field is static, so setInterpolator on any instance changes the curve for every
     * MyLayout.
     */
    protected static Interpolator interpolator;

    public MyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        // Each construction recomputes the static normalization factor, and every constructor does
        // the same.
        initNormalization();
    }

    public MyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initNormalization();
    }

    public MyLayout(Context context) {
        super(context);
        this.context = context;

        initNormalization();
    }

    public boolean isFinished() {
        return finished;
    }

    public void setCurrentState(int left, int right, int top, int bottom, float alpha) {
        this.currentLeft = left;
        this.currentRight = right;
        this.currentAlpha = alpha;
        this.currentTop = top;
        this.currentBottom = bottom;
        // Marking the state finished keeps advanceAnimation from overwriting these values with an
        // older animation.
        finished = true;
    }

    public void setInterpolator(Interpolator interpolator) {
        MyLayout.interpolator = interpolator;
    }

    public void animateTo(int newLeft, int newRight, int newTop, int newBottom, float newAlpha) {
        finished = false;
        startTime = AnimationUtils.currentAnimationTimeMillis();

        targetLeft = newLeft;
        // Start values are taken from the current state, so calling animateTo mid-animation
        // continues from the current interpolated position instead of jumping.
        startLeft = currentLeft;
        deltaLeft = targetLeft - startLeft;
        targetRight = newRight;
        startRight = currentRight;
        deltaRight = targetRight - startRight;
        targetTop  = newTop;
        startTop = currentTop;
        deltaTop = targetTop - startTop;
        targetBottom = newBottom;
        startBottom = currentBottom;
        deltaBottom = targetBottom - startBottom;

        targetAlpha = newAlpha;
        startAlpha = currentAlpha;
        deltaAlpha = targetAlpha - startAlpha;
        // For example, a duration of 1000 gives 0.001, so p equals timePassed / 1000.
        invDuration = 1.0f / duration;
    }

    public float getDeltaLeft() {
        return deltaLeft;
    }

    public float getDeltaRight() {
        return deltaRight;
    }

    public float getDeltaTop() {
        return deltaTop;
    }

    public float getDeltaBottom() {
        return deltaBottom;
    }

    public boolean advanceAnimation() {
        // Returns false only when no animation is running. It returns true for every step,
        // including the last one that snaps to the target.
        if (finished) return false;

        int timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);

        // For example, 500 ms into a 1000 ms animation gives p = 0.5, which the default curve maps
        // to about 0.969.
        if (timePassed <= duration) {
            float p = timePassed * invDuration;
            float interpolated;
            if (interpolator == null) {
                interpolated = easeOut(p);
            }
            else {
                interpolated = interpolator.getInterpolation(p);
            }

            // With startLeft 0, deltaLeft 100 and interpolated 0.969, Math.round gives 97, so
            // currentLeft becomes 97.
            currentLeft = startLeft + Math.round(deltaLeft * interpolated);
            currentRight = startRight + Math.round(deltaRight * interpolated);
            currentAlpha = startAlpha + deltaAlpha * interpolated;
            currentTop = startTop + Math.round(deltaTop * interpolated);
            currentBottom  = startBottom + Math.round(deltaBottom * interpolated);
        }
        else {
            // Once time passes the duration, the exact targets are assigned so no rounding
            // remainder is left.
            currentLeft  = targetLeft;
            currentRight = targetRight;
            currentAlpha = targetAlpha;
            currentTop = targetTop;
            currentBottom = targetBottom;
            finished = true;
        }
        return true;
    }

    public void applyPosition() {
        // The view is laid out again only when its bounds differ from the current state or an
        // animation is still running. An alpha change alone on a finished state is not applied.
        if  ((getLeft()           != currentLeft) ||
                (getRight()       != currentRight) ||
                (getTop()         != currentTop)  ||
                (getBottom()      != currentBottom) ||
                (!isFinished())) {
            layout(currentLeft, currentTop, currentRight, currentBottom);
            setAlpha(currentAlpha);
            invalidate();
        }
    }

    /**
     * The size is taken straight from the specs whatever their mode, and children are measured
     * with the same specs.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private static float normalization = 1.0f;

    private static void initNormalization() {
        // The factor is reset to 1 first so easeOut(1) returns its raw value, about 0.99943. The
        // factor then becomes about 1.00057, so the normalized curve ends exactly at 1.
        normalization = 1.0f;
        normalization = 1.0f / easeOut(1.0f);
    }

    private static float easeOut(float p) {
        float eased;
        // Time is stretched by 8, so the curve is almost settled early. At p = 0.5, scaled = 4 gives
        // about 0.632 × (1 − e⁻³) + 0.368 ≈ 0.969 before normalization.
        float scaled = 8.0F * p;
        if (scaled < 1.0F) {
            // Below scaled = 1 this is e^-scaled + scaled - 1. At scaled = 1 it gives e^-1 ≈
            // 0.368, the same value the other branch gives there, so the curve has no jump.
            eased = scaled - (1.0F - (float) Math.exp(-scaled));
        }
        else {
            eased = (1.0F - 0.36787944F) * (1.0F - (float) Math.exp(1.0F - scaled)) + 0.36787944F;
        }

        return eased * normalization;
    }
}
