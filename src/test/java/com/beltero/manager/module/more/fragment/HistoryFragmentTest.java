package com.beltero.manager.module.more.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beltero.manager.AppTestSupport.ServerPerTest;
import com.beltero.manager.R;
import com.beltero.manager.core.base.activitys.TitleBarActivity;
import com.beltero.manager.core.utils.DialogUtil;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.module.db.HistoryBean;
import com.beltero.manager.module.db.manager.HistoryDatabseManager;
import com.beltero.manager.module.launcher.activitys.MainActivity;
import com.beltero.manager.module.live.fragments.LiveDetailFragment;
import com.beltero.manager.module.more.activitys.SettingBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.beltero.manager.AppTestSupport.await;
import static com.beltero.manager.AppTestSupport.fragment;
import static com.beltero.manager.AppTestSupport.layout;
import static com.beltero.manager.AppTestSupport.mainTab;
import static com.beltero.manager.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The watch history opened from the me tab, over rows in the store the player writes.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest extends ServerPerTest {
    private static final long DAY = 24 * 3600 * 1000L;
    private MainActivity main;

    @Before
    public void setUp() {
        main = mainTab(R.id.tv_user);
        long now = System.currentTimeMillis();
        HistoryDatabseManager.getInstance().insertOrReplace(new HistoryBean("v1", "极地之旅", 65000, now - DAY - 60000, 1, null, "p1", "pano"));
        HistoryDatabseManager.getInstance().insertOrReplace(new HistoryBean("v2", "城市夜色", 3725000, now - 120000, 1, null, "p2", "pano"));
        HistoryDatabseManager.getInstance().insertOrReplace(new HistoryBean("live06", "城市马拉松 VR 直播", 0, now - 60000, 2, null, "p3", null));
    }

    private HistoryFragment open() {
        main.findViewById(R.id.layout_history).performClick();
        final HistoryFragment history = fragment(next(main, SettingBaseActivity.class), HistoryFragment.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return history.historyAdapter.getData() != null && !history.historyAdapter.getData().isEmpty();
            }
        });
        layout(history.recyclerview);
        return history;
    }

    private static String text(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void historyListsWhatWasPlayedGroupedByDayNewestFirst() {
        RecyclerView list = open().recyclerview;

        assertEquals(3, list.getAdapter().getItemCount());
        long now = System.currentTimeMillis();
        assertEquals(Util.parseDate(now - 60000), text(list.getChildAt(0), R.id.date));
        assertEquals("城市马拉松 VR 直播", text(list.getChildAt(0), R.id.name));
        assertNull(text(list.getChildAt(1), R.id.date));
        assertEquals("城市夜色", text(list.getChildAt(1), R.id.name));
        assertEquals("01:02:05", text(list.getChildAt(1), R.id.duration));
        assertEquals(Util.parseDate(now - DAY - 60000), text(list.getChildAt(2), R.id.date));
        assertEquals("01:05", text(list.getChildAt(2), R.id.duration));
    }

    @Test
    public void aLiveRowOpensItsLiveDetail() {
        HistoryFragment history = open();
        history.recyclerview.getChildAt(0).performClick();
        TitleBarActivity detail = next(history.getActivity(), TitleBarActivity.class);
        assertEquals("live06", detail.getIntent().getStringExtra("sid"));
        fragment(detail, LiveDetailFragment.class);
    }

    @Test
    public void clearAllEmptiesTheStoreAfterConfirming() {
        HistoryFragment history = open();
        history.getActivity().findViewById(R.id.btn_right).performClick();
        DialogUtil.dialog.findViewById(R.id.tv_confirm).performClick();

        assertTrue(HistoryDatabseManager.getInstance().queryRaw("").isEmpty());
        assertEquals(View.VISIBLE, history.empty.getVisibility());
        assertEquals(View.GONE, history.recyclerview.getVisibility());
    }
}
