package com.beltero.manager.widget;

import android.animation.ValueAnimator;

public class AnimationTypeTextViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    AnimationTypeTextView textView;

    public AnimationTypeTextViewUpdateListener(AnimationTypeTextView textView){
        this.textView = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int curValue =  (Integer)animation.getAnimatedValue();
        if(curValue > textView.lastValue){
            // Values 0 to length show that many leading characters, so 2 on "abc" shows "ab"; any
            // other value shows the whole text.
            if(curValue >= 0 && curValue <= textView.textValue.length()){
                textView.superSetText(textView.textValue.toString().substring(0, curValue));
            }else{
                textView.superSetText(textView.textValue);
            }
        }
    }
}
