package com.beltero.manager.ui;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.beltero.manager.R;
import com.beltero.manager.VRApplication;
import com.beltero.manager.core.http.HttpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The oldest version's static pages: about and join close with their slide; the forum page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VRApplication.class)
public class OldSettingPagesTest {

    @Test
    public void aboutAndJoinBackButtonsLeaveWithTheSlide() {
        for (Class<? extends Activity> page : new Class[] {AboutActivity.class, JoinActivity.class}) {
            Activity activity = Robolectric.buildActivity(page).setup().get();
            activity.findViewById(R.id.back).performClick();
            assertTrue(activity.isFinishing());
            assertEquals(R.anim.in_from_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
            assertEquals(R.anim.out_to_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
        }
    }

    @Test
    public void forumPageLoadsOnTheConfiguredServerAndBackStepsThroughItsHistory() {
        System.setProperty(HttpManager.SERVER_PROPERTY, "http://127.0.0.1:9");
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webview_community);
        assertEquals("http://127.0.0.1:9/forum.php", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        shadowOf(web).setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }
}
