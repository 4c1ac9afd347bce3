package com.beltero.manager.ui.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

import com.beltero.manager.AppConfig;
import com.beltero.manager.R;
import com.beltero.manager.VRApplication;
import com.beltero.manager.db.VideoColumns;
import com.beltero.manager.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Importing a device video into the oldest version's local library. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VRApplication.class)
public class AddVideoFromSDActivityTest {

    static String videoPath;

    /** The device's media store, as Android would answer for one video and one row without a file path. */
    public static class DeviceMedia extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[] {7L, videoPath, "Aurora.mp4", 3 * 1024 * 1024L, 95000L});
            c.addRow(new Object[] {8L, null, "ghost.mp4", 1L, 1L});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void aSelectedDeviceVideoIsAddedToTheLibrary() throws Exception {
        File video = File.createTempFile("aurora", ".mp4");
        new FileOutputStream(video).close();
        videoPath = video.getAbsolutePath();
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);

        AddVideoFromSDActivity activity = Robolectric.buildActivity(AddVideoFromSDActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());

        File thumb = new File(AppConfig.thumbnailDir, "Aurora.png");
        for (int i = 0; i < 100 && !thumb.isFile(); i++) Thread.sleep(20);
        assertTrue(thumb.isFile());
        shadowOf(Looper.getMainLooper()).idle();

        list.getAdapter().getView(0, null, list).performClick();
        activity.findViewById(R.id.add_video).performClick();
        assertTrue(activity.isFinishing());

        try (Cursor c = activity.getContentResolver().query(VideoColumns.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Aurora", c.getString(c.getColumnIndex("videoname")));
            assertEquals(videoPath, c.getString(c.getColumnIndex("fullpath")));
            assertEquals(AppUtils.formatSize(3 * 1024 * 1024L), c.getString(c.getColumnIndex("videosize")));
            assertEquals("01:35", c.getString(c.getColumnIndex("filetimes")));
        }
    }
}
