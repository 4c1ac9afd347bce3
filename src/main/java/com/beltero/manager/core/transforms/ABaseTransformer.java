package com.beltero.manager.core.transforms;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer base: resets what earlier transforms changed, then lets the subclass transform
 * the page for its position (-1 left, 0 centre, 1 right).
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    protected abstract void onTransform(View view, float position);

    /**
     * true: pages keep their place while scrolling; false: each page is moved back over the
     * centre so the transform alone places it.
     */
    public boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void transformPage(View page, float position) {
        page.setRotationX(0);
        page.setRotationY(0);
        page.setRotation(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setPivotX(0);
        page.setPivotY(0);
        page.setTranslationY(0);
        page.setTranslationX(isPagingEnabled() ? 0f : -page.getWidth() * position);
        page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
        onTransform(page, position);
    }
}
