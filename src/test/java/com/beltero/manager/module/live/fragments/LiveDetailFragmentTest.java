package com.beltero.manager.module.live.fragments;

import android.content.Intent;
import android.hardware.Sensor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beltero.manager.AppTestSupport.ServerPerTest;
import com.beltero.manager.R;
import com.beltero.manager.bean.notice.NoticeModel;
import com.beltero.manager.core.base.activitys.TitleBarActivity;
import com.beltero.manager.core.utils.DateUtils;
import com.beltero.manager.core.utils.ScreenSwitchUtils;
import com.beltero.manager.module.launcher.activitys.MainActivity;
import com.beltero.vrplayer.VRPanPlayerActivity;
import com.beltero.vrplayer.VRPanPlayerBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.concurrent.Callable;

import static com.beltero.manager.AppTestSupport.await;
import static com.beltero.manager.AppTestSupport.fragment;
import static com.beltero.manager.AppTestSupport.layout;
import static com.beltero.manager.AppTestSupport.mainTab;
import static com.beltero.manager.AppTestSupport.network;
import static com.beltero.manager.AppTestSupport.next;
import static com.beltero.manager.AppTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live detail page, opened the ways the app opens it, with the stub server's programmes.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailFragmentTest extends ServerPerTest {

    /** The detail screen the notice of type 4 for this programme opens from the main screen. */
    private static LiveDetailFragment fromNotice(String sid) {
        NoticeModel notice = new Gson().fromJson("{\"msg_type\":4,\"msg_param\":\"" + sid + "\"}", NoticeModel.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.TYPE_NOTICE, notice);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return shown(next(main, TitleBarActivity.class));
    }

    private static LiveDetailFragment shown(TitleBarActivity activity) {
        final LiveDetailFragment detail = fragment(activity, LiveDetailFragment.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.scrollView.getVisibility() == View.VISIBLE;
            }
        });
        return detail;
    }

    private static void awaitText(final TextView view, final String text) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        });
    }

    private static String guest(LiveDetailFragment detail, int i) {
        layout(detail.rvTeamMembers);
        return ((TextView) detail.rvTeamMembers.getChildAt(i).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void aLiveProgrammeTappedInTheListShowsItsGuestsCountAndPlay() {
        MainActivity main = mainTab(R.id.tv_live);
        final LiveFragment page = fragment(main, LiveFragment.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.adapter.getData() != null && !page.adapter.getData().isEmpty();
            }
        });
        layout(page.getRecyclerView());
        page.getRecyclerView().getChildAt(0).performClick();
        LiveDetailFragment detail = shown(next(main, TitleBarActivity.class));

        assertEquals("夏日演唱会 VR 直播", detail.name.getText().toString());
        assertEquals("简介：舞台正前方的 360° 机位。", detail.intro.getText().toString());
        assertEquals(3, detail.rvTeamMembers.getAdapter().getItemCount());
        assertEquals("白露", guest(detail, 0));
        awaitText(detail.tvAmountOrTime, "5230次观看");
        assertEquals(View.VISIBLE, detail.play.getVisibility());
        assertEquals(View.GONE, detail.layoutLive.getVisibility());

        // play: held in portrait behind the turn-the-phone tips; turning it hands the player the live URL
        network(ConnectivityManager.TYPE_WIFI);
        detail.play.performClick();
        assertEquals(View.VISIBLE, detail.rlTips.getVisibility());
        ScreenSwitchUtils.init().onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{9.8f, 0f, 0f}).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent player = started(detail.getActivity(), VRPanPlayerActivity.class);
        VRPanPlayerBean bean = player.getParcelableExtra("intent_media_bean");
        assertEquals(server.url() + "/media/live01.m3u8", bean.orgin_url);
    }

    @Test
    public void aProgrammeNotYetStartedShowsItsCountdownAndNoPlay() {
        LiveDetailFragment detail = fromNotice("live05");
        String start = detail.getPresenter().getViewData().getDataBean().getStart_time();

        assertEquals(View.VISIBLE, detail.layoutLive.getVisibility());
        assertEquals(DateUtils.timeRemain(start), detail.liveDays.getText().toString());
        assertEquals("距开播还有", detail.tvLiveLeft.getText().toString());
        assertEquals(DateUtils.foramteToYYYYMMDDHHMM(start), detail.tvAmountOrTime.getText().toString());
        assertEquals(View.GONE, detail.play.getVisibility());
        assertEquals(View.GONE, detail.tvTeamTitle.getVisibility());
    }

    @Test
    public void aPastLiveShowsItsGuestsAndPlayCount() {
        server.catalogue.counts.put("live07", 12345);
        MainActivity main = mainTab(R.id.tv_live);
        LiveAgoFragment.goPage(main, "live07");
        LiveDetailFragment detail = shown(next(main, TitleBarActivity.class));
        assertTrue(detail instanceof LiveAgoFragment);

        awaitText(detail.tvAmountOrTime, "1.2万次观看");
        assertEquals(View.VISIBLE, detail.tvTeamTitle.getVisibility());
        assertEquals(2, detail.rvTeamMembers.getAdapter().getItemCount());
        assertEquals("韩乐", guest(detail, 1));
        assertEquals(View.VISIBLE, detail.play.getVisibility());
    }
}
