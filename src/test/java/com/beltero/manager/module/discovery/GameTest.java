package com.beltero.manager.module.discovery;

import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.beltero.manager.R;
import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.base.activitys.TitleBarActivity;
import com.beltero.manager.core.event.EventController;
import com.beltero.manager.module.db.DownloadBean;
import com.beltero.manager.module.discovery.fragments.GameTabListFragment;
import com.beltero.manager.module.discovery.mvp.model.GameItemData;
import com.beltero.manager.module.launcher.activitys.MainActivity;
import com.beltero.manager.module.download.DownloadDataManager;
import com.beltero.manager.module.download.event.DownloadProgressChangeEvent;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import static com.beltero.manager.AppTestSupport.allowStorage;
import static com.beltero.manager.AppTestSupport.await;
import static com.beltero.manager.AppTestSupport.click;
import static com.beltero.manager.AppTestSupport.next;
import static com.beltero.manager.AppTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameTest extends DiscoveryServerCase {

    /** The game list of the class tab at position, once its games came. */
    private static GameTabListFragment gameTab(MainActivity activity, int position) {
        click(discover(activity).getView().findViewById(R.id.tv_tab_vr_game));
        await(15000, () -> pager(activity) != null && pager(activity).getAdapter() != null);
        pager(activity).setCurrentItem(position, false);
        // the data comes before the rows: wait until the first row shows a game
        await(15000, () -> list(activity, position) != null && list(activity, position).getPresenter().getViewData().getDataList() != null
                && list(activity, position).getRecyclerView().findViewHolderForAdapterPosition(0) instanceof BaseRecyclerViewAdapter.ViewHolder);
        return list(activity, position);
    }

    private static GameTabListFragment list(MainActivity activity, int position) {
        return listAt(activity, GameTabListFragment.class, position);
    }


    private Set<String> gamesOfClass(String classid) {
        Set<String> out = new HashSet<>();
        for (JsonElement e : server.catalogue.data.getAsJsonObject("games").getAsJsonArray("items")) {
            JsonObject g = e.getAsJsonObject();
            if (classid.equals(g.get("classid").getAsString())) out.add(g.get("mid").getAsString());
        }
        return out;
    }

    /** The row's download button text of the game at index of the list. */
    private static String button(GameTabListFragment games, int index) {
        RecyclerView rv = games.getRecyclerView();
        await(15000, () -> rv.findViewHolderForAdapterPosition(index) != null);
        return ((TextView) rv.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.game_download)).getText().toString();
    }

    private static void progress(String mid, int status, float progress) {
        DownloadBean bean = new DownloadBean();
        bean.itemid = mid;
        bean.type = 2;
        bean.status = status;
        bean.progress = progress;
        DownloadDataManager.getInstance().updateNewDownload(bean);
        EventController.postEvent(new DownloadProgressChangeEvent(bean));
        await(15000, () -> true);
    }

    @Test
    public void aGameListShowsItsClassAndButtonsFollowTheDownload() {
        MainActivity activity = openDiscoverTab();
        GameTabListFragment casual = gameTab(activity, 1);
        assertEquals(18, casual.getPresenter().getViewData().getDataList().size());
        assertNull(casual.getPresenter().getViewData().getBannerDatas());
        casual.onLoadMore();
        await(15000, () -> casual.getPresenter().getViewData().getDataList().size() == 20);
        Set<String> shown = new HashSet<>();
        for (GameItemData g : casual.getPresenter().getViewData().getDataList()) shown.add(g.getSid());
        assertEquals(gamesOfClass("11"), shown);

        String mid = casual.getPresenter().getViewData().getDataList().get(0).getSid();
        assertEquals("下载", button(casual, 0));
        progress(mid, 2, 0.45f);
        assertEquals("45%", button(casual, 0));
        progress(mid, 3, 0.45f);
        assertEquals("继续", button(casual, 0));
        progress(mid, 4, 1f);
        assertEquals("安装", button(casual, 0));
    }

    @Test
    public void theGameDetailButtonFollowsOnlyItsOwnDownload() {
        MainActivity activity = openDiscoverTab();
        GameTabListFragment casual = gameTab(activity, 1);
        GameItemData game = casual.getPresenter().getViewData().getDataList().get(0);
        GameItemData other = casual.getPresenter().getViewData().getDataList().get(1);
        RecyclerView rv = casual.getRecyclerView();
        await(15000, () -> rv.findViewHolderForAdapterPosition(0) != null);
        click(rv.findViewHolderForAdapterPosition(0).itemView);
        TitleBarActivity detail = next(activity, TitleBarActivity.class);
        TextView name = (TextView) detail.findViewById(R.id.tv_name);
        TextView state = (TextView) detail.findViewById(R.id.tv_game_detail_download);
        await(15000, () -> game.title.equals(name.getText().toString()));
        assertEquals("下载", state.getText().toString());

        progress(other.getSid(), 2, 0.8f);
        assertEquals("下载", state.getText().toString());
        progress(game.getSid(), 2, 0.3f);
        assertEquals("30%", state.getText().toString());
        progress(game.getSid(), 4, 1f);
        assertEquals("安装", state.getText().toString());
    }

    /** A game opened from its detail once and then removed outside the app is offered for download again. */
    @Test
    public void theGameDetailOffersTheDownloadAgainOnceTheGameIsGone() {
        MainActivity activity = openDiscoverTab();
        GameTabListFragment casual = gameTab(activity, 1);
        GameItemData game = casual.getPresenter().getViewData().getDataList().get(0);
        PackageInfo installed = new PackageInfo();
        for (JsonElement e : server.catalogue.data.getAsJsonObject("games").getAsJsonArray("items")) {
            if (game.getSid().equals(e.getAsJsonObject().get("mid").getAsString())) installed.packageName = e.getAsJsonObject().get("package").getAsString();
        }
        shadowOf(activity.getPackageManager()).installPackage(installed);
        progress(game.getSid(), 7, 1f);
        click(casual.getRecyclerView().findViewHolderForAdapterPosition(0).itemView);
        ActivityController<TitleBarActivity> detail = Robolectric.buildActivity(TitleBarActivity.class, started(activity, TitleBarActivity.class)).setup();
        TextView state = (TextView) detail.get().findViewById(R.id.tv_game_detail_download);
        await(15000, () -> "打开".equals(state.getText().toString()));

        shadowOf(activity.getPackageManager()).removePackage(installed.packageName);
        detail.pause().resume();
        assertEquals("下载", state.getText().toString());
        assertEquals(-1, DownloadDataManager.getInstance().getStatus(game.getSid()));
    }

    @Test
    public void aDownloadTapWithoutLoginAsksForItAndStartsNothing() {
        MainActivity activity = openDiscoverTab();
        allowStorage();
        GameTabListFragment casual = gameTab(activity, 1);
        String mid = casual.getPresenter().getViewData().getDataList().get(0).getSid();
        RecyclerView rv = casual.getRecyclerView();
        await(15000, () -> rv.findViewHolderForAdapterPosition(0) != null);
        click(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.game_download));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(-1, DownloadDataManager.getInstance().getStatus(mid));
        assertEquals("下载", button(casual, 0));
    }
}
