package com.beltero.manager.module.more.fragment;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.beltero.manager.AppTestSupport.ServerPerTest;
import com.beltero.manager.R;
import com.beltero.manager.module.launcher.activitys.MainActivity;
import com.beltero.manager.module.more.adapter.LocalVideoAdapter;
import com.beltero.vrplayer.VRPanPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.beltero.manager.AppTestSupport.allowStorage;
import static com.beltero.manager.AppTestSupport.await;
import static com.beltero.manager.AppTestSupport.find;
import static com.beltero.manager.AppTestSupport.mainTab;
import static com.beltero.manager.AppTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The local tab's device-video page over the MediaStore's video rows.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoFragmentTest extends ServerPerTest {

    ActivityController<MainActivity> controller;

    /**
     * The media store: the video rows inserted into it.
     */
    public static class MediaProvider extends ContentProvider {
        final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            values.put(MediaStore.Video.Media._ID, rows.size() + 1);
            rows.add(values);
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        insert("Alpha's trip.mp4", "/sdcard/DCIM/alpha.mp4", 2048, 60000);
        insert("beach.mp4", "/sdcard/DCIM/beach.mp4", 3 * 1024 * 1024, 120000);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDeviceVideosShowOnceStorageMayBeReadAndOnePlays() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainTab(controller, R.id.tv_cache);
        LocalTabFragment tab = (LocalTabFragment) main.getSupportFragmentManager().findFragmentByTag("local");
        ((ViewPager) tab.getView().findViewById(R.id.vp_local)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        LocalVideoFragment page = find(tab.getChildFragmentManager(), LocalVideoFragment.class);
        // not yet allowed: the page asks for the permission and lists nothing
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, page.adapter.getItemCount());

        allowStorage();
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitForRows(page, 2);

        assertEquals(View.GONE, page.empty.getVisibility());
        LocalVideoAdapter.LocalViewHolder first = (LocalVideoAdapter.LocalViewHolder) page.rvVideo.findViewHolderForAdapterPosition(0);
        assertEquals("Alpha's trip", first.name.getText().toString());
        assertEquals("beach", ((TextView) page.rvVideo.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name)).getText().toString());

        page.rvVideo.findViewHolderForAdapterPosition(1).itemView.performClick();
        started(main, VRPanPlayerActivity.class); // fails when the player was not started
    }

    private static void insert(String name, String path, long size, long duration) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.SIZE, size);
        values.put(MediaStore.Video.Media.DURATION, duration);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static void waitForRows(LocalVideoFragment page, int rows) {
        await(10000, () -> page.adapter.getItemCount() == rows);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rows, page.adapter.getItemCount());
    }
}
