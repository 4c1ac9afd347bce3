package com.beltero.manager.module.launcher;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltero.manager.AppTestSupport.ServerPerClass;
import com.beltero.manager.R;
import com.beltero.manager.bean.notice.NoticeModel;
import com.beltero.manager.core.base.activitys.TitleBarActivity;
import com.beltero.manager.core.utils.SharedPreferencesUtil;
import com.beltero.manager.module.discovery.fragments.DiscoverFragments;
import com.beltero.manager.module.discovery.fragments.WebViewFragment;
import com.beltero.manager.module.launcher.activitys.AdvertiseActivity;
import com.beltero.manager.module.launcher.activitys.MainActivity;
import com.beltero.manager.module.launcher.activitys.SplashActivity;
import com.beltero.manager.module.launcher.activitys.WelcomeActivity;
import com.beltero.manager.module.live.fragments.LiveDetailFragment;
import com.beltero.manager.module.live.fragments.LiveMainFragment;
import com.beltero.manager.module.more.fragment.LocalTabFragment;
import com.beltero.manager.module.more.fragment.MeFragment;
import com.beltero.manager.module.recommend.fragments.RecommendMainFragment;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static com.beltero.manager.AppTestSupport.allowStorage;
import static com.beltero.manager.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerPerClass {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** MainActivity as the launcher entry of the manifest starts it. */
    ActivityController<MainActivity> startFromLauncher() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(MainActivity.class, launcher.setClassName(app, info.activityInfo.name)).setup();
    }

    /** The splash the main screen opened on top of itself. */
    SplashActivity splashOf(MainActivity main) {
        Intent splash = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheWelcomePages() {
        MainActivity main = startFromLauncher().get();
        SplashActivity splash = splashOf(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        assertEquals(WelcomeActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertFalse(SharedPreferencesUtil.getFirstLoad(app));
    }

    @Test
    public void laterStartShowsTheSplashThenTheMainScreen() {
        // no splash ad scheduled on the server
        JsonArray choices = server.catalogue.data.getAsJsonArray("choices");
        JsonArray removed = new JsonArray();
        for (int i = choices.size() - 1; i >= 0; i--) {
            if ("4".equals(choices.get(i).getAsJsonObject().get("choiceid").getAsString())) removed.add(choices.remove(i));
        }
        try {
            SharedPreferencesUtil.setFirstLoad(app);
            MainActivity main = startFromLauncher().get();
            SplashActivity splash = splashOf(main);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(splash.isFinishing());
            assertNull(nextStarted(splash));
            assertTrue(main.findViewById(R.id.tv_recommend).isSelected());
            assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof RecommendMainFragment);
        } finally {
            choices.addAll(removed);
        }
    }

    /** A start fetches the splash ad in the background; the next start shows it. */
    SplashActivity startWithSavedAdvert() {
        SharedPreferencesUtil.setFirstLoad(app);
        splashOf(startFromLauncher().get());
        await(15000, () -> new File(SharedPreferencesUtil.getSplashPath(app)).isFile());
        return splashOf(startFromLauncher().get());
    }

    @Test
    public void savedAdvertShowsOnTheNextStartAndCountsDown() {
        allowStorage();
        SplashActivity splash = startWithSavedAdvert();
        shadowOf(Looper.getMainLooper()).idle();
        Intent ad = nextStarted(splash);
        assertEquals(AdvertiseActivity.class.getName(), ad.getComponent().getClassName());

        Activity advert = Robolectric.buildActivity(AdvertiseActivity.class, ad).setup().get();
        assertNotNull(((BitmapDrawable) ((ImageView) advert.findViewById(R.id.iv_advertise)).getDrawable()).getBitmap());
        TextView skip = (TextView) advert.findViewById(R.id.tv_skip);
        assertEquals(advert.getString(R.string.advertise_skip, 5), skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(advert.getString(R.string.advertise_skip, 4), skip.getText().toString());
        assertFalse(advert.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(advert.isFinishing());
    }

    /** Refused the storage permission, the splash skips the saved ad. */
    @Test
    public void advertNeedsTheStoragePermission() {
        SplashActivity splash = startWithSavedAdvert();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(splash.isFinishing());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        while (nextStarted(splash) != null) ;
        splash.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());
        assertNull(nextStarted(splash));
    }

    @Test
    public void eachTabShowsItsFragment() {
        MainActivity main = startFromLauncher().get();
        int[] tabs = {R.id.tv_live, R.id.tv_discover, R.id.tv_cache, R.id.tv_user, R.id.tv_recommend};
        String[] tags = {"live", "discover", "local", "user", "recommend"};
        Class<?>[] fragments = {LiveMainFragment.class, DiscoverFragments.class, LocalTabFragment.class,
                MeFragment.class, RecommendMainFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content);
            assertTrue(tags[i], fragments[i].isInstance(shown) && shown.isAdded());
            assertEquals(tags[i], shown.getTag());
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
    }

    @Test
    public void launchBringsTheLiveTabForward() {
        ActivityController<MainActivity> controller = startFromLauncher();
        MainActivity main = controller.get();
        nextStarted(main);
        MainActivity.launch(main, "live");
        Intent intent = nextStarted(main);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        controller.newIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().findViewById(R.id.tv_live).isSelected());
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.content) instanceof LiveMainFragment);
    }

    static NoticeModel notice(int type, String param) {
        Parcel p = Parcel.obtain();
        p.writeInt(type);
        p.writeString(param);
        p.setDataPosition(0);
        NoticeModel notice = NoticeModel.CREATOR.createFromParcel(p);
        p.recycle();
        return notice;
    }

    @Test
    public void noticeOpensWhatItsTypeNames() {
        ActivityController<MainActivity> controller = startFromLauncher();
        MainActivity main = controller.get();
        nextStarted(main);

        MainActivity.launch(app, notice(4, "live-1"));
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        Intent opened = nextStarted(main);
        assertEquals(TitleBarActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(LiveDetailFragment.class.getName(), opened.getStringExtra("fragmentName"));

        MainActivity.launch(app, notice(3, "http://news.example/a.html{lewo}News"));
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        opened = nextStarted(main);
        assertEquals(WebViewFragment.class.getName(), opened.getStringExtra("fragmentName"));

        MainActivity.launch(app, notice(1, ""));
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        assertNull(nextStarted(main));
    }

    @Test
    public void aWebPageThatFailsToLoadKeepsItsError() {
        Intent intent = new Intent(app, TitleBarActivity.class).putExtra("fragmentName", WebViewFragment.class.getName())
                .putExtra(WebViewFragment.WEBVIEW_URL, "http://news.example/a.html").putExtra(WebViewFragment.WEBVIEW_TITLE, "News");
        TitleBarActivity page = Robolectric.buildActivity(TitleBarActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, "http://news.example/a.html", null);
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", "http://news.example/a.html");
        client.onPageFinished(web, "http://news.example/a.html");
        TextView error = page.findViewById(R.id.tv_error);
        assertNotNull(error);
        assertEquals("net::ERR_NAME_NOT_RESOLVED", error.getText().toString());
    }

    @Test
    public void backTwiceWithinTheIntervalExitsOnceOnlyWarns() {
        MainActivity main = startFromLauncher().get();
        pressBack(main);
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backAfterTheIntervalOnlyWarnsAgain() throws InterruptedException {
        MainActivity main = startFromLauncher().get();
        pressBack(main);
        Thread.sleep(1600);
        pressBack(main);
        assertFalse(main.isFinishing());
    }

    static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
