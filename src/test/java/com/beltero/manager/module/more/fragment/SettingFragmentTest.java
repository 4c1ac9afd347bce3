package com.beltero.manager.module.more.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.ConnectivityManager;

import com.beltero.manager.AppTestSupport.ServerPerTest;
import com.beltero.manager.R;
import com.beltero.manager.core.utils.CacheCleanManager;
import com.beltero.manager.core.utils.SharedPreferencesUtil;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.module.launcher.activitys.MainActivity;
import com.beltero.manager.module.more.activitys.SettingBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static com.beltero.manager.AppTestSupport.await;
import static com.beltero.manager.AppTestSupport.fragment;
import static com.beltero.manager.AppTestSupport.mainTab;
import static com.beltero.manager.AppTestSupport.network;
import static com.beltero.manager.AppTestSupport.next;
import static com.beltero.manager.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Settings opened from the me tab: cache, the Wi-Fi-only switch and the update check, and the
 * update check the main screen makes at start.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest extends ServerPerTest {

    private static SettingFragment openSettings() {
        return openSettings(mainTab(R.id.tv_user));
    }

    private static SettingFragment openSettings(MainActivity main) {
        main.findViewById(R.id.layout_setting).performClick();
        return fragment(next(main, SettingBaseActivity.class), SettingFragment.class);
    }

    private static void awaitToast(final String text) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The update dialog (the loading spinner is an AlertDialog too), or null. */
    private static AlertDialog updateDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog instanceof ProgressDialog ? null : dialog;
    }

    private static AlertDialog awaitUpdateDialog() {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return updateDialog() != null;
            }
        });
        return updateDialog();
    }

    @Test
    public void settingsShowAndCleanTheCacheAndKeepTheWifiSwitch() throws Exception {
        MainActivity main = mainTab(R.id.tv_user);
        settle();
        FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "pic.cache"));
        out.write(new byte[2048]);
        out.close();
        long size = CacheCleanManager.getTotalCacheSize(main);
        assertTrue(size >= 2048);
        final SettingFragment setting = openSettings(main);
        assertEquals(Util.formatFileSize(size), setting.cleanCache.getText().toString());

        setting.getView().findViewById(R.id.setting_clean_cache).performClick();
        awaitToast("缓存已清理");
        assertEquals("0B", setting.cleanCache.getText().toString());

        // Wi-Fi only is on at first: the switch (caching over mobile data) is off
        assertFalse(setting.slipButtonWifi.isChecked());
        setting.slipButtonWifi.performClick();
        assertFalse(SharedPreferencesUtil.getWifiOnly(setting.getActivity()));
        assertTrue(openSettings().slipButtonWifi.isChecked());
    }

    @Test
    public void anUpdateIsOfferedOnlyWhenTheServerHasANewerVersion() {
        // the server's version record matches the app's version code
        SettingFragment setting = openSettings();
        setting.getView().findViewById(R.id.setting_update).performClick();
        awaitToast("已是最新版本");
        assertNull(updateDialog());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        server.catalogue.version.addProperty("versioncode", 2016101002);
        setting.getView().findViewById(R.id.setting_update).performClick();
        AlertDialog dialog = awaitUpdateDialog();
        assertTrue(dialog.isShowing());
        assertEquals("2.0.0", org.robolectric.Shadows.shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void theMainScreenOffersANewerVersionAtStart() {
        server.catalogue.version.addProperty("versioncode", 2016101002);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(awaitUpdateDialog().isShowing());
    }

    @Test
    public void withoutNetworkTheUpdateCheckDoesNotLeaveItsSpinner() {
        SettingFragment setting = openSettings();
        network(-1);
        setting.getView().findViewById(R.id.setting_update).performClick();
        settle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        assertFalse(loading.isShowing());
        network(ConnectivityManager.TYPE_WIFI);
    }
}
