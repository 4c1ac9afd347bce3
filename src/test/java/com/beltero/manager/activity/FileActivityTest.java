package com.beltero.manager.activity;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.beltero.manager.R;
import com.beltero.manager.VRApplication;
import com.beltero.manager.db.HistoryProvider;
import com.beltero.manager.fragment.LocalFileFragment;
import com.beltero.manager.model.HistoryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The file manager of the older store version: downloads, local videos and the watch history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VRApplication.class)
public class FileActivityTest {

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void historyPageListsRowsAndClearsThemAfterConfirming() throws Exception {
        FileActivity activity = Robolectric.buildActivity(FileActivity.class).setup().get();
        activity.getContentResolver().insert(HistoryProvider.CONTENT_URI,
                new HistoryItem("vr1001", 1, "极光", null, "9.0", "北极的夜空", "http://x/vr1001.mp4", 60, 1000).toContentValues());
        ((ViewPager) activity.findViewById(R.id.fragment_viewpager)).setCurrentItem(2);
        settle();

        ListView history = (ListView) activity.findViewById(R.id.lv_history);
        assertEquals(1, history.getAdapter().getCount());
        View clear = activity.findViewById(R.id.tv_clear);
        assertEquals(View.VISIBLE, clear.getVisibility());

        clear.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.getWindow().findViewById(R.id.iv_confirm).performClick();
        settle();
        try (Cursor c = activity.getContentResolver().query(HistoryProvider.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
        assertEquals(View.GONE, clear.getVisibility());
    }

    /** The local videos page builds its view again, as after the pager or a back stack let it go. */
    @Test
    public void localVideosPageBuildsItsViewAgain() throws Exception {
        FileActivity activity = Robolectric.buildActivity(FileActivity.class).setup().get();
        settle();
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment local = null;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof LocalFileFragment) local = f;
        }
        fm.beginTransaction().detach(local).commitNow();
        fm.beginTransaction().attach(local).commitNow();
        settle();
        assertNotNull(((GridView) local.getView().findViewById(R.id.gv_video)).getAdapter());
    }
}
