package com.beltero.manager.module.discovery;

import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;


import com.beltero.manager.R;
import com.beltero.manager.bean.ContentBean;
import com.beltero.manager.core.global.ChoiceStartController;
import com.beltero.manager.core.event.EventController;
import com.beltero.manager.core.event.GoGameTabEvent;
import com.beltero.manager.core.event.GoMovieTabEvent;
import com.beltero.manager.module.discovery.adapter.DiscoverFragmentAdapter;
import com.beltero.manager.module.discovery.fragments.DiscoveryMainFragment;
import com.beltero.manager.module.discovery.fragments.GameTabListFragment;
import com.beltero.manager.module.discovery.mvp.model.DiscoveryMainItemData;
import com.beltero.manager.module.launcher.activitys.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.beltero.manager.AppTestSupport.await;
import static com.beltero.manager.AppTestSupport.click;
import static com.beltero.manager.AppTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTabTest extends DiscoveryServerCase {

    private static List<String> titles(DiscoveryMainFragment page) {
        List<String> out = new ArrayList<>();
        for (DiscoveryMainItemData d : page.getPresenter().getViewData().getItemDatas()) {
            if (d.type == DiscoveryMainItemData.TYPE_TITLE) out.add(d.title);
        }
        return out;
    }

    private static GameTabListFragment hotGames(MainActivity activity) {
        return tabs(activity) == null ? null : listAt(activity, GameTabListFragment.class, 0);
    }

    private static DiscoveryMainFragment homeFeed(MainActivity activity) {
        await(15000, () -> {
            DiscoveryMainFragment f = tabs(activity) == null ? null : find(tabs(activity).getChildFragmentManager(), DiscoveryMainFragment.class);
            return f != null && f.getPresenter().getViewData().getItemDatas() != null;
        });
        return find(tabs(activity).getChildFragmentManager(), DiscoveryMainFragment.class);
    }

    @Test
    public void eachPageOfTheTabLoadsItsChannelsAndFeedFromTheServer() {
        MainActivity activity = openDiscoverTab();

        // panorama: the channel strip of levo360, then the home feed of choice 1 with its banner
        DiscoveryMainFragment pano = homeFeed(activity);
        ViewPager pager = (ViewPager) tabs(activity).getView().findViewById(R.id.vp_tabs);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("风景", pager.getAdapter().getPageTitle(1).toString());
        assertTrue(titles(pano).contains("热门全景"));
        assertEquals(4, pano.getPresenter().getViewData().getBannerDatas().size());

        // 3D movies: the 3Dmovie channels and the feed of choice 20
        click(discover(activity).getView().findViewById(R.id.tv_tab_movie_3d));
        DiscoveryMainFragment movies = homeFeed(activity);
        assertEquals(DiscoverFragmentAdapter.MOVICE_3D, discover(activity).getCurrentTab());
        assertTrue(titles(movies).contains("3D 大片"));

        // games: the hot tab first, then the classes, and the hot games with their banner
        click(discover(activity).getView().findViewById(R.id.tv_tab_vr_game));
        await(15000, () -> hotGames(activity) != null && hotGames(activity).getPresenter().getViewData().getDataList() != null
                && hotGames(activity).getPresenter().getViewData().getBannerDatas() != null);
        pager = (ViewPager) tabs(activity).getView().findViewById(R.id.vp_tabs);
        assertEquals("热门", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("休闲", pager.getAdapter().getPageTitle(1).toString());
        GameTabListFragment hot = hotGames(activity);
        assertEquals(3, hot.getPresenter().getViewData().getBannerDatas().size());
        assertTrue(hot.getPresenter().getViewData().getDataList().size() > 1);
    }

    @Test
    public void tabEventsAndTheCategoryAskedForPickThePage() {
        MainActivity activity = openDiscoverTab();
        assertEquals(DiscoverFragmentAdapter.VR_VIDEO, discover(activity).getCurrentTab());

        EventController.postEvent(new GoGameTabEvent());
        await(15000, () -> DiscoverFragmentAdapter.VR_GAME.equals(discover(activity).getCurrentTab()) && tabs(activity) != null);
        assertTrue(activity.findViewById(R.id.tv_tab_vr_game).isSelected());

        EventController.postEvent(new GoMovieTabEvent());
        await(15000, () -> DiscoverFragmentAdapter.MOVICE_3D.equals(discover(activity).getCurrentTab()) && tabs(activity) != null);

        // MainActivity.launchDiscovery(ctx, 5) from another tab opens the discover tab on the 3D page
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity fresh = main.get();
        MainActivity.launchDiscovery(fresh, 5);
        main.newIntent(shadowOf(fresh).getNextStartedActivity());
        await(15000, () -> discover(fresh) != null);
        assertEquals(DiscoverFragmentAdapter.MOVICE_3D, discover(fresh).getCurrentTab());

        // made again from its saved state on a later launchDiscovery(ctx, 1), the tab shows that page alone
        click(fresh.findViewById(R.id.tv_recommend));
        MainActivity.launchDiscovery(fresh, 1);
        main.newIntent(shadowOf(fresh).getNextStartedActivity());
        await(15000, () -> discover(fresh) != null && tabs(fresh) != null);
        assertEquals(DiscoverFragmentAdapter.VR_VIDEO, discover(fresh).getCurrentTab());
        assertEquals(1, ((ViewGroup) discover(fresh).getView().findViewById(R.id.content)).getChildCount());
    }

    /** Asked for on the 3D page and turned to the games, the tab is on the games when the app comes back from its saved state. */
    @Test
    public void theTabPickedComesBackWithTheSavedState() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity.launchDiscovery(main.get(), 5);
        main.newIntent(shadowOf(main.get()).getNextStartedActivity());
        await(15000, () -> discover(main.get()) != null);
        click(discover(main.get()).getView().findViewById(R.id.tv_tab_vr_game));
        Bundle saved = new Bundle();
        main.saveInstanceState(saved);
        // the state comes back from its parcel, as after the process is gone, not as the live objects
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        saved = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();
        MainActivity restored = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        await(15000, () -> discover(restored) != null);
        assertEquals(DiscoverFragmentAdapter.VR_GAME, discover(restored).getCurrentTab());
    }

    @Test
    public void aListLinkFromTheRecommendFeedOrTheDiscoverTabEndsOnItsPage() {
        // a game-list card tapped on the recommend feed brings the discover tab forward on the games
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        ContentBean gameList = new ContentBean();
        gameList.setResource_from("1");
        gameList.setResource_category("12");
        ChoiceStartController.goPage(activity, gameList);
        main.newIntent(shadowOf(activity).getNextStartedActivity());
        await(15000, () -> discover(activity) != null && tabs(activity) != null);
        assertEquals(DiscoverFragmentAdapter.VR_GAME, discover(activity).getCurrentTab());

        // on the discover tab, the panorama feed's "热门全景" title (a list, category 7) turns to 3D
        click(discover(activity).getView().findViewById(R.id.tv_tab_vr_video));
        DiscoveryMainFragment pano = homeFeed(activity);
        List<DiscoveryMainItemData> rows = pano.getPresenter().getViewData().getItemDatas();
        int row = 0;
        while (rows.get(row).type != DiscoveryMainItemData.TYPE_TITLE || !"热门全景".equals(rows.get(row).title)) row++;
        pano.getPresenter().onItemClick(row);
        main.newIntent(shadowOf(activity).getNextStartedActivity());
        await(15000, () -> tabs(activity) != null);
        assertEquals(DiscoverFragmentAdapter.MOVICE_3D, discover(activity).getCurrentTab());

        // that category is spent: a later return to the tab keeps the page the user left it on
        click(discover(activity).getView().findViewById(R.id.tv_tab_vr_video));
        click(activity.findViewById(R.id.tv_recommend));
        click(activity.findViewById(R.id.tv_discover));
        await(15000, () -> discover(activity) != null);
        assertEquals(DiscoverFragmentAdapter.VR_VIDEO, discover(activity).getCurrentTab());
    }
}
