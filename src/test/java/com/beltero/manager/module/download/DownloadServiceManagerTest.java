package com.beltero.manager.module.download;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.beltero.manager.AppTestSupport.ServerPerClass;
import com.beltero.manager.bean.PanoramicDetailResponse;
import com.beltero.manager.core.event.EventController;
import com.beltero.manager.module.db.DbOpenHelper;
import com.beltero.manager.module.db.DownloadBean;
import com.beltero.manager.module.discovery.mvp.model.GameItemData;
import com.beltero.manager.module.download.event.DownLoadSuccessEvent;
import com.beltero.manager.module.download.event.DownloadErrorEvent;
import com.beltero.manager.module.download.event.DownloadEvent;
import com.beltero.manager.module.download.event.InstallEvent;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.beltero.manager.AppTestSupport.await;
import static com.beltero.manager.AppTestSupport.waitForStatus;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceManagerTest extends ServerPerClass {

    DownloadServiceManager manager;
    final List<DownloadEvent> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        manager = new DownloadServiceManager();
        manager.init();
        EventController.regist(this);
    }

    @After
    public void tearDown() {
        EventController.unRegist(this);
        manager.onDesotry();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Subscribe
    public void onEvent(DownloadEvent event) {
        events.add(event);
    }

    @Test
    public void aVideoDownloadRunsToTheEndAndItsBytesMatch() throws Exception {
        DownloadBean bean = video("clip2", "http://cdn.video.example/files/media/clip2.mp4");
        manager.addNewDownloadTask(bean);
        waitForStatus("clip2", 4);
        assertArrayEquals(stubFile("media/clip2.mp4"), Files.readAllBytes(new File(bean.getSavePath()).toPath()));
        assertEquals(1.0f, DownloadDataManager.getInstance().getDownloadBeanByID("clip2").getProgress(), 0f);
        assertTrue(has(DownLoadSuccessEvent.class, "clip2"));
    }

    @Test
    public void aFinishedGameStartsTheInstallerAndItsInstallIsRecorded() throws Exception {
        DownloadBean bean = DownloadBean.create(new GameItemData("Game", "1", "1M", "", "", "g1",
                "http://apk.store.example/files/apk/game.apk", "com.example.game", "1.0", 1, 0));
        manager.addNewDownloadTask(bean);
        waitForStatus("g1", 4);

        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // the installer reads the finished file through the app's FileProvider
        assertEquals("content://com.beltero.manager.fileprovider/download/g1.apk", installer.getData().toString());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, DownloadDataManager.getInstance().getStatus("g1"));
        assertTrue(has(InstallEvent.class, "g1"));
    }

    @Test
    public void aPausedDownloadResumesFromWhereItsFileStopped() throws Exception {
        DownloadBean bean = video("clip2", "http://cdn.video.example/files/media/clip2.mp4");
        byte[] kept = new byte[1000];
        Arrays.fill(kept, (byte) 'x');
        File file = new File(bean.getSavePath());
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(kept);
        out.close();
        bean.status = 3;
        bean.currentSize = kept.length;
        bean.totalSize = stubFile("media/clip2.mp4").length;
        DownloadDataManager.getInstance().updateNewDownload(bean);

        manager.resumeDownloadTask("clip2");
        waitForStatus("clip2", 4);

        byte[] whole = stubFile("media/clip2.mp4");
        byte[] got = Files.readAllBytes(file.toPath());
        assertEquals(whole.length, got.length);
        assertArrayEquals(kept, Arrays.copyOfRange(got, 0, 1000));
        assertArrayEquals(Arrays.copyOfRange(whole, 1000, whole.length), Arrays.copyOfRange(got, 1000, got.length));
    }

    @Test
    public void pausingARunningDownloadLeavesItPausedNotFailed() throws Exception {
        DownloadBean bean = video("clip1", "http://cdn.video.example/files/media/clip1.mp4");
        // the download thread waits for the store while the pause comes
        synchronized (DownloadDataManager.getInstance()) {
            manager.addNewDownloadTask(bean);
            await(10000, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return downloadThreadWaiting();
                }
            });
            manager.pauseDownloadTask("clip1");
        }
        await(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !downloadThreadRunning();
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, DownloadDataManager.getInstance().getStatus("clip1"));
        assertFalse(has(DownloadErrorEvent.class, "clip1"));

        manager.resumeDownloadTask("clip1");
        waitForStatus("clip1", 4);
        assertArrayEquals(stubFile("media/clip1.mp4"), Files.readAllBytes(new File(bean.getSavePath()).toPath()));
    }

    @Test
    public void aFailedDownloadEndsAsErrorAndTheWaitingOneStarts() throws Exception {
        manager.addNewDownloadTask(video("gone1", "http://cdn.video.example/files/media/none1.mp4"));
        manager.addNewDownloadTask(video("gone2", "http://cdn.video.example/files/media/none2.mp4"));
        manager.addNewDownloadTask(video("clip3", "http://cdn.video.example/files/media/clip3.mp4"));
        assertEquals(1, DownloadDataManager.getInstance().getStatus("clip3"));

        waitForStatus("clip3", 4);
        assertEquals(6, DownloadDataManager.getInstance().getStatus("gone1"));
        assertEquals(6, DownloadDataManager.getInstance().getStatus("gone2"));
        assertTrue(has(DownloadErrorEvent.class, "gone1"));
    }

    @Test
    public void storedDownloadsOutliveARestartAndNoneStaysRunning() {
        DownloadBean done = video("clip2", "http://cdn.video.example/files/media/clip2.mp4");
        done.status = 4;
        done.currentSize = done.totalSize = 6144;
        DownloadBean cut = video("clip1", "http://cdn.video.example/files/media/clip1.mp4");
        cut.status = 2;
        DownloadDataManager.getInstance().updateNewDownload(done);
        DownloadDataManager.getInstance().updateNewDownload(cut);

        DbOpenHelper.getInstance(RuntimeEnvironment.getApplication()).close();
        DownloadServiceManager restarted = new DownloadServiceManager();
        restarted.init();
        restarted.onDesotry();
        List<DownloadBean> list = new DownloadDataManager(RuntimeEnvironment.getApplication()).getDownloadBeanList();

        assertEquals(Arrays.asList(done, cut), list);
        assertEquals(4, list.get(0).status);
        assertEquals(6144, list.get(0).totalSize);
        assertEquals(done.getSavePath(), list.get(0).getSavePath());
        assertEquals(3, list.get(1).status);
    }

    static DownloadBean video(String sid, String url) {
        PanoramicDetailResponse.DataBean.MetadataBean metadata = new PanoramicDetailResponse.DataBean.MetadataBean();
        metadata.setTitle("Video " + sid);
        return DownloadBean.create(sid, metadata, url, false);
    }

    static byte[] stubFile(String name) throws Exception {
        InputStream in = DownloadServiceManagerTest.class.getClassLoader().getResourceAsStream("stub/" + name);
        byte[] bytes = new byte[in.available()];
        int n = 0;
        while (n < bytes.length) {
            n += in.read(bytes, n, bytes.length - n);
        }
        in.close();
        return bytes;
    }

    private boolean has(Class<? extends DownloadEvent> type, String itemId) {
        for (DownloadEvent event : events) {
            if (type.isInstance(event) && itemId.equals(event.getDownloadBean().getItemid())) {
                return true;
            }
        }
        return false;
    }

    private static boolean downloadThreadWaiting() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getState() == Thread.State.BLOCKED && onDownloadTask(t)) {
                return true;
            }
        }
        return false;
    }

    private static boolean downloadThreadRunning() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (onDownloadTask(t)) {
                return true;
            }
        }
        return false;
    }

    private static boolean onDownloadTask(Thread t) {
        for (StackTraceElement e : t.getStackTrace()) {
            if (e.getClassName().equals(DownloadTask.class.getName())) {
                return true;
            }
        }
        return false;
    }
}
