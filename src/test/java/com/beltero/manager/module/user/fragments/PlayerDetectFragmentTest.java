package com.beltero.manager.module.user.fragments;

import android.net.ConnectivityManager;
import android.widget.TextView;

import com.beltero.manager.AppTestSupport.ServerPerTest;
import com.beltero.manager.R;
import com.beltero.manager.core.base.activitys.TitleBarActivity;
import com.beltero.manager.core.utils.DialogUtil;
import com.beltero.manager.module.launcher.activitys.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.beltero.manager.AppTestSupport.await;
import static com.beltero.manager.AppTestSupport.fragment;
import static com.beltero.manager.AppTestSupport.mainTab;
import static com.beltero.manager.AppTestSupport.network;
import static com.beltero.manager.AppTestSupport.next;
import static com.beltero.manager.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The player check opened from the me tab: it measures the stub server's sample stream and
 * reports the bandwidth to client/player.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerDetectFragmentTest extends ServerPerTest {

    private PlayerDetectFragment open() {
        MainActivity main = mainTab(R.id.tv_user);
        main.findViewById(R.id.layout_detector).performClick();
        return fragment(next(main, TitleBarActivity.class), PlayerDetectFragment.class);
    }

    private void awaitReport() {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.catalogue.playerReports.isEmpty();
            }
        });
    }

    @Test
    public void onWifiTheCheckMeasuresAndReportsTheBandwidth() {
        network(ConnectivityManager.TYPE_WIFI);
        PlayerDetectFragment detect = open();
        awaitReport();
        settle();

        int bandwidth = server.catalogue.playerReports.get(0).get("bandwidth").getAsInt();
        assertTrue(bandwidth > 0);
        assertEquals(100, detect.pbDetect.getProgress());
        assertEquals("您的网络带宽约为 " + bandwidth + " KB/s", detect.tvState.getText().toString());
        assertTrue(DialogUtil.dialog.isShowing());
    }

    @Test
    public void onMobileDataTheCheckAsksFirst() {
        network(ConnectivityManager.TYPE_MOBILE);
        open();
        settle();
        assertTrue(server.catalogue.playerReports.isEmpty());
        assertEquals("当前使用移动网络，检测会消耗流量，是否继续？",
                ((TextView) DialogUtil.dialog.findViewById(R.id.dialog_textview_name)).getText().toString());

        DialogUtil.dialog.findViewById(R.id.tv_confirm).performClick();
        awaitReport();
    }
}
