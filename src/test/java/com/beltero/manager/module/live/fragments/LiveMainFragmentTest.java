package com.beltero.manager.module.live.fragments;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beltero.manager.AppTestSupport.ServerPerTest;
import com.beltero.manager.R;
import com.beltero.manager.module.launcher.activitys.MainActivity;
import com.beltero.manager.module.live.mvp.model.LiveItemData;
import com.beltero.manager.module.live.mvp.model.LiveLookItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static com.beltero.manager.AppTestSupport.await;
import static com.beltero.manager.AppTestSupport.fragment;
import static com.beltero.manager.AppTestSupport.layout;
import static com.beltero.manager.AppTestSupport.mainTab;
import static com.beltero.manager.AppTestSupport.network;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The live tab of the main screen: its programme list and its highlights, from the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveMainFragmentTest extends ServerPerTest {

    private static RecyclerView list(final LiveFragment page) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.adapter != null && page.adapter.getData() != null && !page.adapter.getData().isEmpty();
            }
        });
        layout(page.getRecyclerView());
        return page.getRecyclerView();
    }

    @Test
    public void listShowsLiveThenUpcomingProgrammesInTheirStates() {
        MainActivity main = mainTab(R.id.tv_live);
        RecyclerView rv = list(fragment(main, LiveFragment.class));
        List<LiveItemData> rows = fragment(main, LiveFragment.class).adapter.getData();

        // the server has two live, three upcoming and three ended programmes; this page keeps the first five
        List<String> sids = new ArrayList<>();
        for (LiveItemData row : rows) {
            sids.add(row.data.getSid());
        }
        assertEquals("[live01, live02, live03, live04, live05]", sids.toString());

        View live = rv.getChildAt(0);
        assertEquals("夏日演唱会 VR 直播", ((TextView) live.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("北京·工人体育场", ((TextView) live.findViewById(R.id.tv_location)).getText().toString());
        assertEquals(View.VISIBLE, live.findViewById(R.id.iv_oval).getVisibility());
        assertEquals("直播中", ((TextView) live.findViewById(R.id.tv_live_type)).getText().toString());

        // live05 starts in three days: its label is its date and time
        String label = rows.get(4).liveType;
        String start = rows.get(4).data.getStart_time();
        assertEquals(Integer.parseInt(start.substring(5, 7)) + "月" + start.substring(8, 10) + "日 " + start.substring(11, 16) + " 开播", label);
        View upcoming = rv.getLayoutManager().findViewByPosition(4);
        if (upcoming != null) {
            assertEquals(View.GONE, upcoming.findViewById(R.id.iv_oval).getVisibility());
            assertEquals(label, ((TextView) upcoming.findViewById(R.id.tv_live_type)).getText().toString());
        }
    }

    @Test
    public void highlightsShowEachPlateHeaderOverItsItemsTwoPerRow() {
        MainActivity main = mainTab(R.id.tv_live);
        LiveMainFragment tab = fragment(main, LiveMainFragment.class);
        ((ViewPager) tab.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        final LiveLookFragment look = fragment(main, LiveLookFragment.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return look.liveLookAdapter.getData() != null && !look.liveLookAdapter.getData().isEmpty();
            }
        });

        // topic 19: three plates of 4, 3 and 2 items
        List<LiveLookItemData> rows = look.liveLookAdapter.getData();
        assertEquals(12, rows.size());
        GridLayoutManager grid = (GridLayoutManager) look.getRecyclerView().getLayoutManager();
        int[] headers = {0, 5, 9};
        for (int header : headers) {
            assertEquals(LiveLookItemData.TYPE_MAIN, rows.get(header).type);
            assertEquals(2, grid.getSpanSizeLookup().getSpanSize(header));
            assertEquals(1, grid.getSpanSizeLookup().getSpanSize(header + 1));
        }
        layout(look.getRecyclerView());
        View first = look.getRecyclerView().getChildAt(0);
        assertEquals("共" + rows.get(0).dataBean.getTopicnum(), ((TextView) first.findViewById(R.id.tv_total)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.view_line).getVisibility());
    }

    @Test
    public void withoutNetworkTheListShowsItsErrorView() {
        network(-1);
        MainActivity main = mainTab(R.id.tv_live);
        final LiveFragment page = fragment(main, LiveFragment.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.getView().findViewById(R.id.tv_error) != null;
            }
        });
        assertEquals("当前网络不可用", ((TextView) page.getView().findViewById(R.id.tv_error)).getText().toString());
        assertTrue(page.adapter.getData() == null || page.adapter.getData().isEmpty());

        // back online, retry loads the list
        network(android.net.ConnectivityManager.TYPE_WIFI);
        page.getView().findViewById(R.id.btn_reload).performClick();
        list(page);
        assertFalse(page.adapter.getData().isEmpty());
    }
}
