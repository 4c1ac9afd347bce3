/*
 * Replaces ConvenientBanner's auto-turning with a ValueAnimator that repeats forever and moves the
 * pager forward one page at the end of each cycle. startTurning and stopTurning share the
 * isTurning flag and a single animator, which is created on the first start and reused after that.
 */
package com.beltero.manager.core.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import com.bigkoo.convenientbanner.ConvenientBanner;

import java.util.concurrent.atomic.AtomicBoolean;

public class WhaleyBanner<T> extends ConvenientBanner<T> {
    public WhaleyBanner(Context context) {
        super(context);
    }

    public WhaleyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WhaleyBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WhaleyBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only startTurning takes this lock; stopTurning runs without it.
     */
    private Object lock = new Object();
    /**
     * Checked by the repeat callback, so a repeat that arrives after stopTurning does not turn the
     * page.
     */
    private AtomicBoolean isTurning = new AtomicBoolean();
    ValueAnimator valueAnimator;

    @Override
    public ConvenientBanner startTurning(long autoTurningTime) {
        synchronized (lock) {
            if (isTurning.get()) {
                // On a restart the flag is cleared and the animator cancelled before it is set up
                // again.
                stopTurning();
            }

            setCanLoop(true);

            isTurning.set(true);
            if (valueAnimator == null) {
                valueAnimator = ValueAnimator.ofFloat(0, 100);
                // The page turns on each repeat, not at the start, so with 3000 ms the turns come
                // at 3 s, 6 s, 9 s and so on.
                valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
                valueAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        if (getViewPager() != null && isTurning.get()) {
                            // Always asks for the next index, for example page 4 becomes page 5,
                            // and leaves wrapping to the pager and its adapter.
                            int pageIndex = getViewPager().getCurrentItem() + 1;
                            getViewPager().setCurrentItem(pageIndex);
                        }
                    }
                });
            } else {
                // Cancelling a reused animator before setDuration makes the new interval start
                // from a fresh cycle.
                valueAnimator.cancel();
            }
            // autoTurningTime is the interval in milliseconds; a negative value makes setDuration
            // throw.
            valueAnimator.setDuration(autoTurningTime);
            valueAnimator.start();
            return this;
        }
    }

    @Override
    public void stopTurning() {
        // The flag is cleared before cancel, so a repeat callback that is already running skips
        // the page change.
        isTurning.set(false);
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }
}
