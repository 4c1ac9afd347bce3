package com.beltero.manager.module.more.fragment;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.beltero.manager.AppTestSupport.ServerPerTest;
import com.beltero.manager.R;
import com.beltero.manager.core.event.EventController;
import com.beltero.manager.module.db.DbOpenHelper;
import com.beltero.manager.module.db.DownloadBean;
import com.beltero.manager.module.discovery.mvp.model.GameItemData;
import com.beltero.manager.module.download.BGService;
import com.beltero.manager.module.download.DownloadDataManager;
import com.beltero.manager.module.download.DownloadRedPointManager;
import com.beltero.manager.module.download.DownloadServiceManager;
import com.beltero.manager.module.download.ServiceHandle;
import com.beltero.manager.module.download.event.DownloadingEvent;
import com.beltero.manager.module.launcher.activitys.MainActivity;
import com.beltero.manager.module.more.adapter.DownloadAdapter;
import com.beltero.manager.bean.PanoramicDetailResponse;
import com.beltero.vrplayer.VRPanPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static com.beltero.manager.AppTestSupport.mainTab;
import static com.beltero.manager.AppTestSupport.bindDownloadService;
import static com.beltero.manager.AppTestSupport.network;
import static com.beltero.manager.AppTestSupport.waitForStatus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The local tab's download pages, opened from the main screen's "local" tab, with BGService bound.
 */
@RunWith(RobolectricTestRunner.class)
public class DownLoadFragmentTest extends ServerPerTest {

    Application app;
    ServiceController<BGService> service;
    DownloadServiceManager manager;
    ActivityController<MainActivity> controller;
    MainActivity main;
    LocalTabFragment tab;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        service = bindDownloadService();
        manager = ((ServiceHandle) service.get().onBind(null)).getServiceManager(DownloadServiceManager.class);
        network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    @Test
    public void finishedDownloadsAreListedOnTheirPagesAfterARestartAndOpenFromThere() throws Exception {
        DownloadBean video = stored(video("clip2"), 4);
        DownloadBean game = stored(game("g1"), 4);
        DbOpenHelper.getInstance(app).close();

        openLocalTab();
        DownLoadFragment videos = page(1);
        assertEquals(View.GONE, videos.empty.getVisibility());
        assertEquals(1, videos.adapter.getItemCount());
        assertEquals(app.getString(R.string.status_done), row(videos).btnDownload.getText().toString());
        DownLoadFragment games = page(2);
        assertEquals(1, games.adapter.getItemCount());
        assertEquals(app.getString(R.string.status_install), row(games).btnDownload.getText().toString());

        row(videos).btnDownload.performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(VRPanPlayerActivity.class.getName(), player.getComponent().getClassName());
        row(games).btnDownload.performClick();
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content://com.beltero.manager.fileprovider/download/" + new File(game.getSavePath()).getName(), installer.getData().toString());
        assertNotSame(video, game);
    }

    @Test
    public void theEmptyPageGivesWayToADownloadStartedElsewhere() throws Exception {
        openLocalTab();
        DownLoadFragment videos = page(1);
        assertEquals(View.VISIBLE, videos.empty.getVisibility());
        assertEquals(app.getString(R.string.no_download_videos), videos.tvEmpty.getText().toString());

        manager.addNewDownloadTask(DownloadBean.create("clip3", metadata(), "http://cdn.video.example/files/media/clip3.mp4", false));
        waitForStatus("clip3", 4);
        controller.pause().resume();
        idle();

        assertEquals(View.GONE, videos.empty.getVisibility());
        assertEquals(View.VISIBLE, videos.lvDownload.getVisibility());
        assertEquals(1, videos.adapter.getItemCount());
        assertEquals(0, page(2).adapter.getItemCount());
    }

    @Test
    public void editAfterBackTakesOneTap() throws Exception {
        stored(video("clip2"), 4);
        openLocalTab();
        DownLoadFragment videos = page(1);
        View edit = tab.getTitlebar().findViewById(R.id.btn_left);
        assertEquals(View.VISIBLE, edit.getVisibility());

        edit.performClick();
        idleFor(1);
        assertEquals(View.VISIBLE, videos.layoutCheck.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_tabs).getVisibility());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idleFor(1);
        assertEquals(View.GONE, videos.layoutCheck.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_tabs).getVisibility());

        edit.performClick();
        idleFor(1);
        assertTrue(videos.getPresenter().getViewData().isShowEdit());
        assertEquals(View.VISIBLE, videos.layoutCheck.getVisibility());
    }

    /** Check all, one unticked, then check all again: every download is checked, none cleared. */
    @Test
    public void checkAllAfterOneWasUntickedChecksAllAgain() throws Exception {
        stored(video("clip1"), 4);
        stored(video("clip2"), 4);
        openLocalTab();
        DownLoadFragment videos = page(1);
        tab.getTitlebar().findViewById(R.id.btn_left).performClick();
        idleFor(1);

        videos.cbCheckAll.performClick();
        assertEquals("(2/2)", videos.tvCheckNum.getText().toString());
        idleFor(1);
        row(videos).cbCheck.performClick();
        assertEquals("(1/2)", videos.tvCheckNum.getText().toString());
        videos.cbCheckAll.performClick();
        assertEquals("(2/2)", videos.tvCheckNum.getText().toString());
    }

    @Test
    public void deletingACheckedDownloadRemovesItsFile() throws Exception {
        DownloadBean video = stored(video("clip2"), 4);
        openLocalTab();
        DownLoadFragment videos = page(1);

        tab.getTitlebar().findViewById(R.id.btn_left).performClick();
        idleFor(1);
        videos.btnDelete.performClick();
        idle();
        assertTrue(new File(video.getSavePath()).exists());

        row(videos).cbCheck.performClick();
        assertEquals("(1/1)", videos.tvCheckNum.getText().toString());
        videos.btnDelete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.text_delete_dialog),
                ((TextView) confirm.findViewById(R.id.dialog_textview_name)).getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();
        idleFor(1);

        assertFalse(new File(video.getSavePath()).exists());
        assertEquals(-1, DownloadDataManager.getInstance().getStatus("clip2"));
        assertEquals(View.VISIBLE, videos.empty.getVisibility());
    }

    @Test
    public void resumingNeedsANetworkAndOnMobileDataAsksFirst() throws Exception {
        stored(video("clip1"), 3);
        openLocalTab();
        DownLoadFragment videos = page(1);
        assertEquals(app.getString(R.string.status_continue), row(videos).btnDownload.getText().toString());

        network(-1);
        row(videos).btnDownload.performClick();
        idle();
        assertEquals(3, DownloadDataManager.getInstance().getStatus("clip1"));

        Thread.sleep(510);
        network(ConnectivityManager.TYPE_MOBILE);
        Dialog before = ShadowDialog.getLatestDialog();
        row(videos).btnDownload.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask != before && ask.isShowing());
        assertEquals(3, DownloadDataManager.getInstance().getStatus("clip1"));

        ask.findViewById(R.id.tv_confirm).performClick();
        waitForStatus("clip1", 4);
        assertEquals(app.getString(R.string.status_done), row(videos).btnDownload.getText().toString());
    }

    @Test
    public void redPointsShowNewDownloadsUntilTheirPageIsSeen() throws Exception {
        openLocalTab();
        DownloadRedPointManager.getInstance().setGame_downloading_status(true);
        EventController.postEvent(new DownloadingEvent());
        assertEquals(View.VISIBLE, tab.gamePoint.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.local_point).getVisibility());

        ((ViewPager) tab.getView().findViewById(R.id.vp_local)).setCurrentItem(2);
        idle();
        assertEquals(View.GONE, tab.gamePoint.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.local_point).getVisibility());
    }

    private void openLocalTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainTab(controller, R.id.tv_cache);
        tab = (LocalTabFragment) main.getSupportFragmentManager().findFragmentByTag("local");
    }

    private DownLoadFragment page(int type) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof DownLoadFragment && ((DownLoadFragment) f).getPresenter().getViewData().getType() == type) {
                return (DownLoadFragment) f;
            }
        }
        throw new AssertionError("no download page of type " + type);
    }

    private static DownloadAdapter.ViewHolder row(DownLoadFragment page) {
        RecyclerView.ViewHolder holder = page.lvDownload.findViewHolderForAdapterPosition(0);
        return (DownloadAdapter.ViewHolder) holder;
    }

    private static PanoramicDetailResponse.DataBean.MetadataBean metadata() {
        PanoramicDetailResponse.DataBean.MetadataBean metadata = new PanoramicDetailResponse.DataBean.MetadataBean();
        metadata.setTitle("A video");
        return metadata;
    }

    private static DownloadBean video(String sid) {
        return DownloadBean.create(sid, metadata(), "http://cdn.video.example/files/media/" + sid + ".mp4", false);
    }

    private static DownloadBean game(String id) {
        return DownloadBean.create(new GameItemData("Game", "1", "1M", "", "", id,
                "http://apk.store.example/files/apk/game.apk", "com.example.game", "1.0", 1, 176));
    }

    /**
     * A download as a finished (4) or paused (3) run leaves it: its row, and for a finished one its file.
     */
    private static DownloadBean stored(DownloadBean bean, int status) throws Exception {
        bean.status = status;
        if (status == 4) {
            File file = new File(bean.getSavePath());
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(new byte[176]);
            out.close();
            bean.progress = 1f;
            bean.currentSize = bean.totalSize = 176;
        }
        DownloadDataManager.getInstance().updateNewDownload(bean);
        return bean;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
