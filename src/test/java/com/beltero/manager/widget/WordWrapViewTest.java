package com.beltero.manager.widget;

import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The tag layout wraps the tags that don't fit onto further rows. */
@RunWith(RobolectricTestRunner.class)
public class WordWrapViewTest {

    @Test
    public void tagsPastTheWidthGoOnTheNextRow() {
        WordWrapView view = new WordWrapView(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 3; i++) {
            View tag = new View(RuntimeEnvironment.getApplication());
            tag.setMinimumWidth(60);
            tag.setMinimumHeight(30);
            view.addView(tag);
        }
        view.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // 180 px to lay out in: two 60 px tags and their margins fit, the third starts a second row
        assertEquals(80, view.getMeasuredHeight());
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        View third = view.getChildAt(2);
        assertEquals(10, third.getLeft());
        assertEquals(50, third.getTop());
    }
}
