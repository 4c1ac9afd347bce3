package com.beltero.manager.module.more.fragment;

import com.beltero.manager.AppTestSupport.ServerPerTest;
import com.beltero.manager.R;
import com.beltero.manager.module.launcher.activitys.MainActivity;
import com.beltero.manager.module.more.activitys.SettingBaseActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.beltero.manager.AppTestSupport.await;
import static com.beltero.manager.AppTestSupport.mainTab;
import static com.beltero.manager.AppTestSupport.next;
import static com.beltero.manager.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Feedback opened from the me tab, sent to the stub server's client/feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest extends ServerPerTest {

    private static SettingBaseActivity openFeedback() {
        MainActivity main = mainTab(R.id.tv_user);
        main.findViewById(R.id.layout_feedback).performClick();
        return next(main, SettingBaseActivity.class);
    }

    @Test
    public void feedbackReachesTheServerAndClosesThePage() {
        final SettingBaseActivity page = openFeedback();
        FeedbackFragment feedback = (FeedbackFragment) page.getSupportFragmentManager().getFragments().get(0);
        feedback.suggestion.setText("播放时偶尔卡顿");
        feedback.contact.setText("13800000000");
        page.findViewById(R.id.btn_right).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.isFinishing();
            }
        });

        assertEquals(1, server.catalogue.feedback.size());
        JsonObject sent = server.catalogue.feedback.get(0);
        assertEquals("播放时偶尔卡顿", sent.get("content").getAsString());
        assertEquals("android", sent.get("systemname").getAsString());
        assertEquals("13800000000", sent.get("telephone").getAsString());
        assertFalse(sent.has("email") || sent.has("qq"));
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedbackIsRefused() {
        SettingBaseActivity page = openFeedback();
        page.findViewById(R.id.btn_right).performClick();
        settle();

        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        assertTrue(server.catalogue.feedback.isEmpty());
        assertFalse(page.isFinishing());
    }
}
