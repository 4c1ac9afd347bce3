package com.beltero.manager.module.discovery;

import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.beltero.manager.R;
import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.base.activitys.TitleBarActivity;
import com.beltero.manager.module.discovery.fragments.DiscoveryDetailFragment;
import com.beltero.manager.module.discovery.fragments.DiscoveryTabListFragment;
import com.beltero.manager.module.discovery.mvp.model.DiscoveryTabListViewData;
import com.beltero.manager.module.download.BGService;
import com.beltero.manager.module.download.DownloadDataManager;
import com.beltero.manager.module.launcher.activitys.MainActivity;
import com.beltero.manager.module.more.fragment.DownLoadFragment;
import com.beltero.manager.module.user.activities.LoginActivity;
import com.beltero.manager.module.user.util.UserManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.beltero.manager.AppTestSupport.await;
import static com.beltero.manager.AppTestSupport.bindDownloadService;
import static com.beltero.manager.AppTestSupport.click;
import static com.beltero.manager.AppTestSupport.find;
import static com.beltero.manager.AppTestSupport.mainTab;
import static com.beltero.manager.AppTestSupport.network;
import static com.beltero.manager.AppTestSupport.next;
import static com.beltero.manager.AppTestSupport.waitForStatus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelGridTest extends DiscoveryServerCase {

    /** The channel grid at pager position of the discover page shown, once its first page came. */
    private static DiscoveryTabListFragment channel(MainActivity activity, int position) {
        await(15000, () -> pager(activity) != null && pager(activity).getAdapter() != null);
        pager(activity).setCurrentItem(position, false);
        // the data comes before the cells: wait until the first cell shows an item
        await(15000, () -> grid(activity, position) != null && grid(activity, position).getPresenter().getViewData().getmItemList() != null
                && grid(activity, position).getRecyclerView().findViewHolderForAdapterPosition(0) instanceof BaseRecyclerViewAdapter.ViewHolder);
        return grid(activity, position);
    }

    private static DiscoveryTabListFragment grid(MainActivity activity, int position) {
        return listAt(activity, DiscoveryTabListFragment.class, position);
    }

    private JsonObject video(String sid) {
        for (JsonElement e : server.catalogue.data.getAsJsonArray("videos")) {
            if (sid.equals(e.getAsJsonObject().get("sid").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no video " + sid);
    }

    /** Taps the first cell of the grid and opens the detail screen it starts. */
    private static TitleBarActivity openFirstItem(MainActivity activity, DiscoveryTabListFragment grid) {
        RecyclerView list = grid.getRecyclerView();
        await(15000, () -> list.findViewHolderForAdapterPosition(0) != null);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        return next(activity);
    }

    private static String text(TitleBarActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void aChannelGridPagesAndRefreshes() {
        MainActivity activity = openDiscoverTab();
        DiscoveryTabListFragment scenery = channel(activity, 1);
        DiscoveryTabListViewData data = scenery.getPresenter().getViewData();
        assertEquals(18, data.getmItemList().size());
        assertNull(data.getBannerDatas());

        scenery.onLoadMore();
        await(15000, () -> data.getmItemList().size() == 20);
        scenery.onLoadMore();
        await(15000, () -> !data.isHasMore());
        assertEquals(20, data.getListDatas().size());

        scenery.onRefresh();
        await(15000, () -> data.getmItemList().size() == 18);
        assertTrue(data.isHasMore());
    }

    @Test
    public void theVideoDetailShowsItsProgrammeAndRelatedItems() {
        MainActivity activity = openDiscoverTab();
        click(discover(activity).getView().findViewById(R.id.tv_tab_movie_3d));
        DiscoveryTabListFragment films = channel(activity, 1);
        JsonObject film = video(films.getPresenter().getViewData().getListDatas().get(0).getItem_sid());

        TitleBarActivity detail = openFirstItem(activity, films);
        await(15000, () -> text(detail, R.id.tv_name).length() > 0 && text(detail, R.id.tv_amount).length() > 0
                && detail.findViewById(R.id.rv_list) != null);
        assertEquals(film.get("title").getAsString(), text(detail, R.id.tv_name));
        assertEquals(film.get("plays").getAsInt() + "次播放", text(detail, R.id.tv_amount));
        assertEquals(film.get("year").getAsString(), text(detail, R.id.tv_video_time_text));
        assertEquals(film.getAsJsonArray("director").get(0).getAsString(), text(detail, R.id.tv_director_text));
        RecyclerView related = (RecyclerView) detail.findViewById(R.id.rv_list);
        assertEquals(6, related.getAdapter().getItemCount());
    }

    @Test
    public void withoutNetworkTheDetailShowsItsErrorAndRetries() {
        MainActivity activity = openDiscoverTab();
        DiscoveryTabListFragment scenery = channel(activity, 1);
        String title = scenery.getPresenter().getViewData().getListDatas().get(0).getItem_title();

        network(-1);
        TitleBarActivity detail = openFirstItem(activity, scenery);
        DiscoveryDetailFragment page = find(detail.getSupportFragmentManager(), DiscoveryDetailFragment.class);
        await(15000, () -> detail.findViewById(R.id.btn_reload) != null && detail.findViewById(R.id.btn_reload).isShown());
        assertEquals("", text(detail, R.id.tv_name));

        network(ConnectivityManager.TYPE_WIFI);
        click(detail.findViewById(R.id.btn_reload));
        await(15000, () -> title.equals(text(detail, R.id.tv_name)));
        assertNotNull(page.getPresenter().getViewData().getMetadataBean());

        // caching needs a login first: the tap asks for it and starts nothing
        click(detail.findViewById(R.id.tv_video_download));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(detail.isFinishing());
    }

    /** Signed in from the cache's own login dialog, the user picks a definition and the video ends cached on the local tab. */
    @Test
    public void aVideoIsCachedInTheDefinitionPickedAfterSigningInFromTheCachesDialog() {
        ServiceController<BGService> downloads = bindDownloadService();
        network(ConnectivityManager.TYPE_WIFI);
        MainActivity activity = openDiscoverTab();
        DiscoveryTabListFragment scenery = channel(activity, 1);
        String sid = scenery.getPresenter().getViewData().getListDatas().get(0).getItem_sid();
        TitleBarActivity detail = openFirstItem(activity, scenery);
        await(15000, () -> text(detail, R.id.tv_name).length() > 0);

        click(detail.findViewById(R.id.tv_video_download));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        ShadowActivity.IntentForResult toLogin = shadowOf(detail).getNextStartedActivityForResult();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin.intent).setup().get();
        ((TextView) login.findViewById(R.id.et_user_name)).setText("13800000001");
        ((TextView) login.findViewById(R.id.et_password)).setText("abc123");
        click(login.findViewById(R.id.btn_login));
        await(15000, login::isFinishing);
        try {
            shadowOf(detail).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
            await(15000, () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_hd).isShown());
            TextView hd = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_hd);
            assertEquals("原画", hd.getText().toString());
            click(hd);
            waitForStatus(sid, 4);

            MainActivity local = mainTab(R.id.tv_cache);
            RecyclerView rows = (RecyclerView) find(local.getSupportFragmentManager(), DownLoadFragment.class).getView().findViewById(R.id.lv_download);
            await(15000, () -> rows.findViewHolderForAdapterPosition(0) != null);
            assertEquals(local.getString(R.string.status_done),
                    ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_download)).getText().toString());
        } finally {
            UserManager.getInstance().removeUser();
            downloads.destroy();
        }
    }

    @Test
    public void cachingAVideoWithoutADownloadAddressSaysSoAndStartsNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_user_name)).setText("13800000001");
        ((TextView) login.findViewById(R.id.et_password)).setText("abc123");
        click(login.findViewById(R.id.btn_login));
        await(15000, () -> UserManager.getInstance().isLogin());
        try {
            MainActivity activity = openDiscoverTab();
            DiscoveryTabListFragment fun = channel(activity, 3);
            int i = 0;
            while (!"vr1207".equals(fun.getPresenter().getViewData().getListDatas().get(i).getItem_sid())) i++;
            fun.getPresenter().onItemClick(i);
            TitleBarActivity detail = next(activity, TitleBarActivity.class);
            await(15000, () -> "密室逃脱".equals(text(detail, R.id.tv_name)));

            click(detail.findViewById(R.id.tv_video_download));
            assertEquals("暂无下载地址", ShadowToast.getTextOfLatestToast());
            assertEquals(-1, DownloadDataManager.getInstance().getStatus("vr1207"));
        } finally {
            UserManager.getInstance().removeUser();
        }
    }
}
