package com.beltero.vrplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beltero.manager.AppTestSupport.ServerPerTest;
import com.beltero.manager.core.utils.VRPlayerUtil;
import com.beltero.manager.module.db.HistoryBean;
import com.beltero.manager.module.db.manager.HistoryDatabseManager;
import com.beltero.vrplayer.utils.SharedPreferenceHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nornezo.common.WasuPlayUtil;
import com.nornezo.utils.Tools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static com.beltero.manager.AppTestSupport.network;
import static com.beltero.manager.AppTestSupport.setStatic;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The full-screen player opened through the app's route (VRPlayerUtil), on media of the stub
 * server that Robolectric's media player, the device here, is told about.
 */
@RunWith(RobolectricTestRunner.class)
public class VRPanPlayerActivityTest extends ServerPerTest {
    private ShadowMediaPlayer device;

    @Before
    public void setUp() {
        network(ConnectivityManager.TYPE_WIFI);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> device = shadow);
    }

    private JsonObject get(String path) throws Exception {
        try (InputStream in = new URL(server.url() + path).openStream()) {
            return new JsonParser().parse(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /** A media file of the server, as the device knows it: a video of the given length. */
    private static String known(String url, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return url;
    }

    private static void skipGuide() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean(VRPanPlayerPresenter.PRE_PAGE_VISIT, false).commit();
    }

    /** Plays as the app's lists do and opens the player screen that route starts. */
    private VRPanPlayerActivity play(String url, int type, String itemid) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VRPlayerUtil.play(host, url, "video " + itemid, type, itemid, "", 10000, "");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VRPanPlayerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VRPanPlayerActivity.class, intent).setup().get();
    }

    private static void await(Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 300; i++) {
            idleFor(10);
            if (cond.call()) return;
            Thread.sleep(10);
        }
        fail("condition not reached");
    }

    private static void idleFor(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void videoPlaysPausesSeeksEndsAndIsInHistory() throws Exception {
        String url = known(get("/V5/Program?sid=vr1001").getAsJsonObject("data")
                .getAsJsonArray("mediaFiles").get(0).getAsJsonObject().get("url").getAsString(), 10000);
        VRPanPlayerActivity a = play(url, 1, "vr1001");
        int ui = a.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((ui & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0 && (ui & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);

        boolean inHistory = false;
        for (HistoryBean row : HistoryDatabseManager.getInstance().queryRaw("")) inHistory |= "vr1001".equals(row.getItemid());
        assertTrue(inHistory);

        // first visit: the guide shows; tapping it starts playing
        View tips = a.findViewById(R.id.rl_player_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        tips.performClick();
        await(() -> device != null && device.getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(url, device.getSourceUri().toString());
        assertEquals("00:10", text(a, R.id.video_toolbar_time_total));
        idleFor(2100);
        assertEquals("00:02", text(a, R.id.video_toolbar_time_current));
        assertEquals(View.VISIBLE, a.findViewById(R.id.video_toolbar).getVisibility());
        idleFor(3400);
        assertEquals(View.GONE, a.findViewById(R.id.video_toolbar).getVisibility());

        a.findViewById(R.id.layout_button_play).performClick();
        idleFor(100);
        assertEquals(ShadowMediaPlayer.State.PAUSED, device.getState());

        SeekBar seek = a.findViewById(R.id.video_toolbar_time_seekbar);
        seek.setProgress(8000);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        idleFor(100);
        assertEquals(8000, device.getCurrentPositionRaw());
        assertEquals("00:08", text(a, R.id.video_toolbar_time_current));

        a.findViewById(R.id.layout_button_play).performClick();
        idleFor(2500);
        // at the end it rewinds to 0, paused
        assertEquals(ShadowMediaPlayer.State.PAUSED, device.getState());
        assertEquals(0, device.getCurrentPositionRaw());
        assertEquals("00:00", text(a, R.id.video_toolbar_time_current));
        assertFalse(a.isFinishing());
    }

    @Test
    public void liveStreamPlaysWithoutSeekingOrHistoryAndPausesWhenTheNetworkDrops() throws Exception {
        skipGuide();
        JsonObject live = get("/VRService/LiveProgram?sid=live01");
        String url = known(live.getAsJsonArray("streams").get(0).getAsJsonObject()
                .get("playUrl").getAsString(), 60000);
        VRPanPlayerActivity a = play(url, 2, "live01");
        await(() -> device != null && device.getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(url, device.getSourceUri().toString());
        idleFor(200);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.seekbar_layout).getVisibility());
        for (HistoryBean row : HistoryDatabseManager.getInstance().queryRaw("")) assertFalse("live01".equals(row.getItemid()));

        // the network drops: playing pauses
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleFor(100);
        assertEquals(ShadowMediaPlayer.State.PAUSED, device.getState());
    }

    @Test
    public void localVideoPlaysOfflineAndSwitchesToFlat() throws Exception {
        skipGuide();
        Context app = RuntimeEnvironment.getApplication();
        network(-1);
        String path = known(app.getExternalFilesDir(null) + "/download/clip_octahedron.mp4", 10000);
        VRPanPlayerActivity a = play(path, 13, "local:7");
        await(() -> device != null && device.getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(a.getString(R.string.player_360), text(a, R.id.btn_rate));
        a.findViewById(R.id.btn_rate).performClick();
        a.findViewById(R.id.btn_rate2).performClick();
        assertEquals(a.getString(R.string.player_flat), text(a, R.id.btn_rate));
        assertEquals(a.getString(R.string.player_360), text(a, R.id.btn_rate2));
        for (HistoryBean row : HistoryDatabseManager.getInstance().queryRaw("")) assertFalse("local:7".equals(row.getItemid()));
    }

    @Test
    public void definitionSwitchPlaysTheOtherUrlAndThePreferenceChoosesTheFirst() throws Exception {
        skipGuide();
        String st = known(server.url() + "/media/vr1002.mp4", 10000);
        String sd = known(server.url() + "/media/vr1003.mp4", 10000);
        String address = st + "?sd=" + Uri.encode(sd);

        VRPanPlayerActivity a = play(address, 1, "vr1002");
        await(() -> device != null && device.getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(st, device.getSourceUri().toString());
        idleFor(3000);
        a.findViewById(R.id.btn_rate).performClick();
        Button other = a.findViewById(R.id.btn_rate2);
        assertEquals(a.getString(R.string.player_sd), other.getText().toString());
        other.performClick();
        await(() -> sd.equals(device.getSourceUri().toString()) && device.getState() == ShadowMediaPlayer.State.STARTED);
        idleFor(50);
        assertEquals("00:03", text(a, R.id.video_toolbar_time_current));
        assertEquals(a.getString(R.string.player_sd), text(a, R.id.btn_rate));

        // the settings' choice of SD (level 1) plays SD first
        SharedPreferenceHelper.setClearLevel(a, SharedPreferenceHelper.LEVEL_2);
        device = null;
        play(address, 1, "vr1002");
        await(() -> device != null && device.getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(sd, device.getSourceUri().toString());
    }

    @Test
    public void threeDVideoPlaysFromItsSignedAddressAfterTheKeyRefresh() throws Exception {
        skipGuide();
        Context app = RuntimeEnvironment.getApplication();
        String key;
        try (InputStream in = new URL(server.url() + "/Phone/safeKey").openStream()) {
            key = new Scanner(in, "UTF-8").useDelimiter("\\A").next().trim();
        }
        // the app-wide instance was made with an earlier test's application: start it over for this one
        setStatic(WasuPlayUtil.class, "sInstance", null);
        WasuPlayUtil.getInstance(app).initConfig();
        await(() -> key.equals(Tools.getKey(app)));

        // the device fetches what it is given: it knows a signed address by the server serving it
        Field source = DataSource.class.getDeclaredField("dataSource");
        source.setAccessible(true);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL((String) source.get(ds)).openConnection();
                return c.getResponseCode() == 200 ? new ShadowMediaPlayer.MediaInfo(10000, 0) : null;
            } catch (Exception e) {
                return null;
            }
        });
        String url = get("/V5/Program?sid=td2001").getAsJsonObject("data")
                .getAsJsonArray("mediaFiles").get(0).getAsJsonObject().get("url").getAsString();
        play(url, 5, "td2001");
        await(() -> device != null && device.getState() == ShadowMediaPlayer.State.STARTED);
        String signed = device.getSourceUri().toString();
        assertTrue(signed, signed.matches(server.url() + "/\\d{12}/[0-9a-f]{32}/media/td2001/playlist\\.m3u8\\?.*&src=lewo.*"));
    }

    @Test
    public void badAddressesAndPlaybackErrorsCloseThePlayerWithoutCrashing() throws Exception {
        skipGuide();
        // a 3-D address without "://" is taken as cipher text, which this one is not
        String cipherLike = "0a1b" + Base64.encodeToString("no cipher text of the provider here".getBytes(), Base64.NO_WRAP);
        VRPanPlayerActivity a = play(cipherLike, 5, "td2001");
        await(a::isFinishing);

        // the device cannot play what the server does not have
        String missing = server.url() + "/media/none.mp4";
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(10000, 0);
        info.scheduleErrorAtOffset(10, MediaPlayer.MEDIA_ERROR_UNKNOWN, -1004);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(missing), info);
        VRPanPlayerActivity b = play(missing, 1, "none");
        await(b::isFinishing);

        // nor open an address that cannot be reached
        String unreachable = server.url() + "/media/gone.mp4";
        ShadowMediaPlayer.addException(DataSource.toDataSource(unreachable), new IOException("unreachable"));
        VRPanPlayerActivity d = play(unreachable, 1, "gone");
        await(d::isFinishing);

        // a lagging video track is only news: playing goes on
        String lagging = server.url() + "/media/vr1004.mp4";
        info = new ShadowMediaPlayer.MediaInfo(10000, 0);
        info.scheduleInfoAtOffset(1000, MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(lagging), info);
        VRPanPlayerActivity c = play(lagging, 1, "vr1004");
        await(() -> device.getState() == ShadowMediaPlayer.State.STARTED);
        idleFor(2000);
        assertFalse(c.isFinishing());
        assertEquals(ShadowMediaPlayer.State.STARTED, device.getState());
    }
}
