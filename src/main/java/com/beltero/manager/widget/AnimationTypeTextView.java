/*
 * Types out its text one character at a time. setText stores the text and buffer type, blanks the
 * view and builds a ValueAnimator. start attaches an update listener, which shows a growing
 * prefix, and an end listener, which calls end. end cancels the animator, writes the full stored
 * text and fires the callback once before clearing it. Calling setText again, or end early, jumps
 * straight to the full text.
 */
package com.beltero.manager.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class AnimationTypeTextView extends TextView {

    /**
     * Animation length in milliseconds; it is read when the animator is built, so a change affects
     * the next setText or start.
     */
    public long duration = 600;


    private ValueAnimator valueAnimator;
    public CharSequence textValue;
    public int lastValue;
    public OnWhat onWhat;

    private TextView.BufferType bufferType;

    public AnimationTypeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationTypeTextView(Context context) {
        this(context, null);
    }

    public AnimationTypeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);



    }
    private void initAnimator(){
        // The range runs to length+1, so for "abc" the values run 0 to 4, and the final value
        // still shows the whole text.
        valueAnimator = ValueAnimator.ofInt(0, textValue.length()+1);
        valueAnimator.setDuration(duration);
    }

    public void end(){
        if(valueAnimator != null){
            // Listeners go first because cancel reports an end to its listeners, and the end
            // listener would otherwise call end again.
            valueAnimator.removeAllListeners();
            valueAnimator.cancel();
            valueAnimator = null;
        }
        if(!TextUtils.isEmpty(textValue) && bufferType != null){
            super.setText(textValue, bufferType);
        }
        if(onWhat != null){
            onWhat.onEnd();
            // Cleared so each start fires onEnd at most once.
            onWhat = null;
        }
    }

    @Override
    public void setText(final CharSequence text, final TextView.BufferType type) {
        // A running animation finishes first, showing the previous full text and firing its
        // callback, before the new text replaces it.
        end();
        if(TextUtils.isEmpty(text)){
            textValue = "";
            super.setText(textValue, type);

        }else{
            textValue = text;
            bufferType = type;
            initAnimator();

            // The view stays blank until start runs the animator.
            super.setText("", type);
        }
    }

    public interface OnWhat {
        void onEnd();
    }



    public void start(final OnWhat onWhat){
        this.onWhat = onWhat;
        if(TextUtils.isEmpty(textValue)){
            end();
        }else{
            // With -1, the first animated value 0 passes the update listener's comparison.
            lastValue = -1;
            // The animator is null after end, for example when start is called again after a
            // finished run.
            if(valueAnimator == null){
                initAnimator();
            }
            valueAnimator.addUpdateListener(new AnimationTypeTextViewUpdateListener(this));
            valueAnimator.addListener(new AnimationTypeTextViewEndListener(this));
            valueAnimator.start();
        }
    }



    /**
     * Goes around the overridden setText, so frame updates neither cancel the animation nor
     * replace textValue.
     */
    public void superSetText(CharSequence text) {
        super.setText(text, BufferType.NORMAL);
    }
}
