package com.beltero.manager.module.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.beltero.manager.AppTestSupport.ServerPerClass;
import com.beltero.manager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest extends ServerPerClass {

    static final String APP_LINK = "http://a.app.qq.com/o/simple.jsp?pkgname=com.beltero.manager&ckey=YOUR_CKEY";

    /** The panel for sharing the app itself, as the me tab opens it (type 2). */
    static ShareActivity openPanel() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareActivity.launch(host, 2);
        return Robolectric.buildActivity(ShareActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void qqShareReachesQQAndItsResultIsShown() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        ShareActivity panel = openPanel();
        panel.findViewById(R.id.qq_friend).performClick();

        Intent share = shadowOf(panel).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mobileqq", share.getPackage());
        assertEquals(panel.getString(R.string.share_mine_title), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(APP_LINK));
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("android.resource", picture.getScheme());

        shadowOf(panel).receiveResult(share, Activity.RESULT_CANCELED, null);
        assertNotEquals(panel.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        panel.findViewById(R.id.qq_friend).performClick();
        shadowOf(panel).receiveResult(shadowOf(panel).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals(panel.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyLinkPutsTheLinkOnTheClipboardAndCloses() {
        ShareActivity panel = openPanel();
        panel.findViewById(R.id.share_copy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) panel.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(APP_LINK, clipboard.getText().toString());
        assertEquals(panel.getString(R.string.copy_link), ShadowToast.getTextOfLatestToast());
        assertTrue(panel.isFinishing());
    }
}
