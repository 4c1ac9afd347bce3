package com.beltero.manager.module.search;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltero.manager.AppTestSupport.ServerPerClass;
import com.beltero.manager.R;
import com.beltero.manager.core.base.activitys.ContainerActivity;
import com.beltero.manager.core.base.activitys.BaseActivity;
import com.beltero.manager.module.search.fragments.SearchFragment;
import com.beltero.vrplayer.VRPanPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.beltero.manager.AppTestSupport.await;
import static com.beltero.manager.AppTestSupport.layout;
import static com.beltero.manager.AppTestSupport.network;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest extends ServerPerClass {

    /** The search screen for panorama videos (type 7 folds into 1), opened through its goPage. */
    static ContainerActivity openSearch() {
        BaseActivity host = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        SearchFragment.goPage(host, 7);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }

    static void search(ContainerActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_search)).setText(text);
        screen.findViewById(R.id.btn_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView results(ContainerActivity screen) {
        View result = screen.findViewById(R.id.fl_result);
        return result == null ? null : (RecyclerView) result.findViewById(R.id.rv_list);
    }

    static RecyclerView history(ContainerActivity screen) {
        return (RecyclerView) screen.findViewById(R.id.rv_history);
    }

    @Test
    public void searchShowsResultsAndIsKeptInTheHistory() {
        ContainerActivity screen = openSearch();
        search(screen, "极");
        await(15000, () -> results(screen) != null && results(screen).getAdapter() != null && results(screen).getAdapter().getItemCount() == 2);
        RecyclerView list = results(screen);
        layout(list);
        assertEquals("冰岛极光", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        ContainerActivity again = openSearch();
        assertEquals(1, history(again).getAdapter().getItemCount());
        RecyclerView rows = history(again);
        layout(rows);
        assertEquals("极", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** No results: the empty view covers the loading ring. */
    @Test
    public void aSearchWithoutResultsSaysSoOverTheLoadingRing() {
        ContainerActivity screen = openSearch();
        search(screen, "无此片");
        await(15000, () -> empty(screen).isShown());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) empty(screen).getBackground()).getColor());
    }

    static View empty(ContainerActivity screen) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, screen.getString(R.string.search_empty), View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? new View(screen) : found.get(0);
    }

    @Test
    public void emptySearchTextOnlyWarns() {
        ContainerActivity screen = openSearch();
        search(screen, "  ");
        assertEquals(screen.getString(R.string.search_no_text), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.fl_result).getVisibility());
        assertEquals(0, history(screen).getAdapter().getItemCount());
    }

    @Test
    public void playButtonOfA3DResultStartsThePlayer() {
        network(ConnectivityManager.TYPE_WIFI);
        BaseActivity host = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        SearchFragment.goPage(host, 5);
        ContainerActivity screen = Robolectric.buildActivity(ContainerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        search(screen, "星际");
        await(15000, () -> results(screen) != null && results(screen).getAdapter() != null && results(screen).getAdapter().getItemCount() > 0);
        RecyclerView list = results(screen);
        layout(list);
        TextView play = (TextView) list.getChildAt(0).findViewById(R.id.btn_play);
        assertTrue("text cut", play.getHeight() >= play.getCompoundPaddingTop() + play.getLayout().getHeight() + play.getCompoundPaddingBottom());
        play.performClick();
        await(15000, () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(VRPanPlayerActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
