/*
 * Gives empty bodies for all four Animator.AnimatorListener callbacks, so a subclass such as the
 * end listener overrides only the one it needs.
 */
package com.beltero.manager.widget;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class AnimationTypeTextViewListener implements Animator.AnimatorListener {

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

    }

}
