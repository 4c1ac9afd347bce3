/*
 * Turns a touch on a row of nine tag views into a wave: each tag is shifted down by its distance
 * from the tag under the finger. The fields downX, lastPosition, isScroll and
 * isDownOnSelectedIndex carry one gesture's state and are reset on ACTION_DOWN. On release the
 * listener either reports a click on the selected tag or restores the offsets and reports the tag
 * now under the finger. Offsets are animated through one ObjectAnimator per tag, cached on the
 * tag's second child and reused across moves.
 */
package com.beltero.manager.module.recommend.adapter;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.beltero.manager.module.recommend.mvp.model.RecommendItemData;

public class BottomTagsTouchListener implements View.OnTouchListener {
    /**
     * X position of the ACTION_DOWN point; MOVE compares against it to detect a horizontal drag.
     */
    float downX;
    /**
     * Tag position last laid out in this gesture, or -1; it lets MOVE skip restarting the
     * animations for the same tag.
     */
    int lastPosition = -1;
    /**
     * Selected tag at construction time; it is never updated, whereas reset reads the current
     * index from data.
     */
    private final int selectedIndex;
    private final RecommendMainAdapter.OnTagSelectChangedListener
            onTagSelectChangedListener;
    private final RecommendMainAdapter.TagsViewHolder tagsViewHolder;
    /**
     * Set during MOVE once the finger drags; a release then counts as a change, not a click.
     */
    boolean isScroll;
    /**
     * Whether the gesture began on the selected tag; only then can a release be a click.
     */
    boolean isDownOnSelectedIndex;
    /**
     * Offset given to far-away tags and to every tag except the selected one after reset.
     */
    private final int maxTransitionY;
    private final int stepTransitionY;
    private final RecommendItemData data;

    /**
     * @param maxTransitionY 滑动距离
     */
    public BottomTagsTouchListener(int maxTransitionY, int curPosition,
            RecommendItemData data, RecommendMainAdapter.OnTagSelectChangedListener
            onTagSelectChangedListener, RecommendMainAdapter.TagsViewHolder tagsViewHolder) {
        this.selectedIndex = curPosition;
        this.onTagSelectChangedListener = onTagSelectChangedListener;
        this.tagsViewHolder = tagsViewHolder;
        this.maxTransitionY = maxTransitionY;
        // One sixth of the maximum, truncated: 60 gives 10, and 100 gives 16.
        stepTransitionY = (int) (1.0f * maxTransitionY / 6);
        this.data = data;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isScroll = false;
                lastPosition = -1;
                downX = event.getX();
                // Asks the view two levels up, and through it its ancestors, not to intercept, so
                // an enclosing scroller does not take over the gesture.
                v.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                int position = checkXOnSelectPosition(downX);
                // Touching any tag other than the selected one builds the wave around it at once,
                // and such a gesture can never end as a click.
                if (position != selectedIndex) {
                    setTransition(position, false);
                    lastPosition = position;
                    isDownOnSelectedIndex = false;
                } else {
                    isDownOnSelectedIndex = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float x = event.getX();
                position = checkXOnSelectPosition(x);
                // A click needs an UP rather than a CANCEL, no drag, and a start on the selected
                // tag; anything else resets the offsets and reports a change to the position under
                // the final x.
                if (event.getAction() == MotionEvent.ACTION_UP && !isScroll
                        && isDownOnSelectedIndex) {
                    //通知选择标签改变了
                    if (onTagSelectChangedListener != null) {
                        onTagSelectChangedListener.onTagClick(position);
                    }
                } else {
                    reset();
                    //通知选择标签改变了
                    if (onTagSelectChangedListener != null) {
                        onTagSelectChangedListener.onTagChanged(position);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                v.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                x = event.getX();
                position = checkXOnSelectPosition(x);
                // A drag of 30 px or more, or any move in a gesture that began off the selected
                // tag, counts as scrolling; smaller jitter on the selected tag is ignored.
                if (Math.abs(downX - x) >= 30|| !isDownOnSelectedIndex) {
                    isScroll = true;
                } else {
                    break;
                }
                // Same tag as last time, so the offsets are already aimed there.
                if (position == lastPosition) {
                    break;
                }
                setTransition(position, false);
                lastPosition = position;
                break;
        }
        // Returns true for every event so that this view keeps receiving the whole gesture.
        return true;
    }

    /**
     * Maps x to a 1-based position by walking the tags' right edges from left to right; for
     * example, with right edges of 100 and 200, an x of 150 gives 2, and anything past tag8's
     * right edge gives 9.
     */
    private int checkXOnSelectPosition(float x) {
        int position;
        if (x <= tagsViewHolder.tag1.getRight()) {
            position = 1;
        } else if (x <= tagsViewHolder.tag2.getRight()) {
            position = 2;
        } else if (x <= tagsViewHolder.tag3.getRight()) {
            position = 3;
        } else if (x <= tagsViewHolder.tag4.getRight()) {
            position = 4;
        }  else if (x <= tagsViewHolder.tag5.getRight()) {
            position = 5;
        } else if (x <= tagsViewHolder.tag6.getRight()) {
            position = 6;
        } else if (x <= tagsViewHolder.tag7.getRight()) {
            position = 7;
        } else if (x <= tagsViewHolder.tag8.getRight()) {
            position = 8;
        } else {
            position = 9;
        }
        return position;
    }

    private void setTransition(int selectedPosition, boolean isAnim) {
        setTransition(tagsViewHolder.tag1, selectedPosition, isAnim);
        setTransition(tagsViewHolder.tag2, selectedPosition, isAnim);
        setTransition(tagsViewHolder.tag3, selectedPosition, isAnim);
        setTransition(tagsViewHolder.tag4, selectedPosition, isAnim);
        setTransition(tagsViewHolder.tag5, selectedPosition, isAnim);
        setTransition(tagsViewHolder.tag6, selectedPosition, isAnim);
        setTransition(tagsViewHolder.tag7, selectedPosition, isAnim);
        setTransition(tagsViewHolder.tag8, selectedPosition, isAnim);
        setTransition(tagsViewHolder.tag9, selectedPosition, isAnim);
    }

    private void setTransition(View tagView, int selectedPosition, boolean isAnim) {
        // The view's tag must be a numeric string on the same 1-to-9 scale as the positions; any
        // other tag makes the cast or parseInt throw.
        int index = Integer.parseInt((String) tagView.getTag());
        int finalTransitionY;
        int diffIndex = Math.abs(index - selectedPosition);
        // The offset grows by one step per tag of distance up to five, then jumps to the maximum;
        // with a maximum of 60 (step 10) and selection 3, tag 3 gets 0, tag 5 gets 20 and tag 9
        // gets 60.
        if (diffIndex <= 5) {
            finalTransitionY = stepTransitionY * diffIndex;
        } else {
            finalTransitionY = maxTransitionY;
        }
        setTransitionAnim((ViewGroup) tagView, finalTransitionY);
    }


    private void setTransitionAnim(ViewGroup layoutTag, int transitionY) {
        // The animator is cached as the tag of the layout's second child, but it animates the
        // layout itself.
        View lineTag = layoutTag.getChildAt(1);
        ObjectAnimator animator = (ObjectAnimator) lineTag
                .getTag();
        // Reusing the animator and starting from the current translationY lets a new target take
        // over mid-motion without a jump.
        if (animator != null) {
            animator.cancel();
            animator.setFloatValues(layoutTag.getTranslationY(), transitionY);
        } else {
            animator = ObjectAnimator.ofFloat(layoutTag, "translationY",
                    layoutTag.getTranslationY(), transitionY);
            lineTag.setTag(animator);
        }
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    private void reset() {
        // Reads the current selection from data rather than from selectedIndex, so the raised tag
        // is whatever data holds now.
        int resetSelectedIndex = data.getTagIndex();
        resetAnim(tagsViewHolder.tag1);
        resetAnim(tagsViewHolder.tag2);
        resetAnim(tagsViewHolder.tag3);
        resetAnim(tagsViewHolder.tag4);
        resetAnim(tagsViewHolder.tag5);
        resetAnim(tagsViewHolder.tag6);
        resetAnim(tagsViewHolder.tag7);
        resetAnim(tagsViewHolder.tag8);
        resetAnim(tagsViewHolder.tag9);
        // Every tag is first pushed to the maximum offset, then only the tag whose tag string
        // equals that index is brought back to 0.
        tagsViewHolder.findViewByTag("" + resetSelectedIndex).setTranslationY(0);
    }


    private void resetAnim(ViewGroup layoutTag) {
        data.getTagIndex();
        View lineTag = layoutTag.getChildAt(1);
        ObjectAnimator animator = (ObjectAnimator) lineTag
                .getTag();
        // Cancelling first stops a running animation from overwriting the offset that is set next.
        if (animator != null) {
            animator.cancel();
        }
        layoutTag.setTranslationY(maxTransitionY);
    }

}
