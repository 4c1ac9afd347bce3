/*
 * Animator listener that calls end on its text view when the animation ends, so the full text
 * shows and the callback fires.
 */
package com.beltero.manager.widget;

import android.animation.Animator;

public class AnimationTypeTextViewEndListener extends AnimationTypeTextViewListener {

    AnimationTypeTextView animationTypeTextView;

    public AnimationTypeTextViewEndListener(AnimationTypeTextView animationTypeTextView){
        this.animationTypeTextView = animationTypeTextView;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        animationTypeTextView.end();
    }
}
