/*
 * A ScrollView that, once it has a first child and is enabled, takes over its own touch handling
 * to fire a load-more callback when a drag reaches the bottom. The callback fires once per scroll
 * range and is re-armed only after the content grows taller. On release, if contentRect is not
 * empty, the content view is animated back by the offset between contentRect and its current top.
 */
package com.beltero.manager.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class ElasticScrollView extends ScrollView {
    /**
     * A non-empty contentRect is how hasContentMoved tells that the content is offset. Its top is
     * the position the content returns to.
     */
    Rect contentRect = new Rect();
    boolean enabled = true;

    // 刷新界面的标志
    private boolean canLoadMore = true;
    /**
     * This is the scroll range at the moment load-more last fired. Loading re-arms only when the
     * range grows past it.
     */
    private int lastScrollRange = 0;

    private LoadMoreListener loadMoreListener;
    /**
     * Must be set before the user can drag to the bottom, because handleTouchEvent calls the
     * listener without a null check.
     */
    public void setmLodemoreinterfece(LoadMoreListener mLoadmoreinterfece) {
        this.loadMoreListener = mLoadmoreinterfece;
    }
    /**
     * 第一个孩子被认为是容器中心呈现
     */
    View contentView;

    /**
     * 初始化
     *
     * @param context
     */
    public ElasticScrollView(Context context) {
        super(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    public ElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重写 填充后 方法
     */
    @Override
    protected void onFinishInflate() {
        // Only the first child is captured, and only once after inflation. Without a child,
        // onTouchEvent falls back to the plain ScrollView behaviour.
        if (getChildCount() > 0)
            contentView = getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView == null || !enabled) {
            return super.onTouchEvent(ev);
        }else {
            handleTouchEvent(ev);
            // The event is always reported as consumed, even on the branch where
            // super.onTouchEvent was not called.
            return true;
        }
    }

    private float touchStartY;

    public void handleTouchEvent(MotionEvent ev) {
        if (enabled)
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                	touchStartY = ev.getY();
                    super.onTouchEvent(ev);
                    break;
                case MotionEvent.ACTION_UP:
                    // Zero acts as "unset", so the next MOVE takes its own Y as the start. A real
                    // touch exactly at y = 0 is treated the same way.
                    touchStartY = 0;
                    if (hasContentMoved()) {
                        startBackAnimation();
                    }
                    super.onTouchEvent(ev);
                    break;
                case MotionEvent.ACTION_MOVE:

                    if (touchStartY == 0)
                    	touchStartY = ev.getY();
                    float nowY = ev.getY();
                    int deltaY = (int) (touchStartY - nowY);
                    // The reference point moves with every MOVE event, so each delta covers only
                    // the distance since the previous event.
                    touchStartY = nowY;
                    // For example, content 2000 px tall in an 800 px view gives 1200, and
                    // getScrollY() == 1200 means the view is at the bottom.
                    int scrollHeight = contentView.getMeasuredHeight() - getHeight();
                    if (scrollHeight > lastScrollRange) {
                        canLoadMore = true;
                    }
                    // On the MOVE that fires load-more, super.onTouchEvent is skipped, so the
                    // ScrollView does not scroll on that event.
                    if ((getScrollY() == scrollHeight) && canLoadMore) {
                        // 加载更多
                    	loadMoreListener.onLoadMore();
                        canLoadMore = false;
                        lastScrollRange = scrollHeight;
                    }else {
                        super.onTouchEvent(ev);
                    }
                    break;
                default:
                    super.onTouchEvent(ev);
                    break;
            }
    }

    /**
     * 启动动画返回到容器的位置中心
     */
    public void startBackAnimation() {
        // The content slides from its current place by contentRect.top minus its current top over
        // 200 ms. The listener receives this view so it can act when the animation ends.
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, contentRect.top
                - contentView.getTop());
        anim.setDuration(200);
        anim.setAnimationListener(new ScrollBackListener(this));
        contentView.startAnimation(anim);
    }

    /**
     *是容器在内容滚动
     *
     * @return true表示内容已经移动,否则为false
     */
    public boolean hasContentMoved() {
        return !contentRect.isEmpty();
    }
}
