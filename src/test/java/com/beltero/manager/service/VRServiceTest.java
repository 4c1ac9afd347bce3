package com.beltero.manager.service;

import android.database.Cursor;

import com.beltero.manager.db.ItemsProvider;
import com.beltero.manager.db.SiteTreeProvider;
import com.beltero.manager.model.ContentItem;
import com.beltero.manager.model.SiteTree;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static com.beltero.manager.AppTestSupport.await;
import static com.beltero.manager.AppTestSupport.setStatic;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VRServiceTest extends OldStoreCase {

    static class Listener extends RequestStateListener {
        final AtomicInteger state = new AtomicInteger();

        @Override
        public void stateChanged(int state, int action) {
            this.state.set(state);
        }
    }

    private int run(Runnable request, Listener l) throws Exception {
        request.run();
        await(15000, () -> l.state.get() != 0);
        return l.state.get();
    }

    @Test
    public void gameListIsStoredAndReadBack() throws Exception {
        final Listener l = new Listener();
        assertEquals(RequestState.STATE_SUCCESS, run(() -> proxy.requestGame(l, 11, "休闲", 1, 18, 0, 0, 0), l));

        List<String> names = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(ItemsProvider.CONTENT_ITEM_URI, null,
                "typeid = ? AND type = ?", new String[]{"11", "6"}, null)) {
            while (c.moveToNext()) {
                ContentItem item = new ContentItem();
                item.toItemModel(c);
                assertEquals("休闲", item.column);
                assertTrue(item.downUrl, item.downUrl.endsWith(".apk"));
                names.add(item.name);
            }
        }
        assertTrue(names.toString(), !names.isEmpty());

        // a reload of page 1 replaces the rows of that column instead of adding to them
        final Listener again = new Listener();
        run(() -> proxy.requestGame(again, 11, "休闲", 1, 18, 0, 0, 0), again);
        try (Cursor c = app.getContentResolver().query(ItemsProvider.CONTENT_ITEM_URI, null,
                "typeid = ? AND type = ?", new String[]{"11", "6"}, null)) {
            assertEquals(names.size(), c.getCount());
        }
    }

    @Test
    public void siteTreesOfBothChannelsAreStored() throws Exception {
        final Listener pano = new Listener(), game = new Listener();
        assertEquals(RequestState.STATE_SUCCESS, run(() -> proxy.requestPanoramicSiteTree(pano), pano));
        assertEquals(RequestState.STATE_SUCCESS, run(() -> proxy.requestGameSiteTree(game), game));
        List<SiteTree> trees = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(SiteTreeProvider.CONTENT_URI, null, null, null, "title asc")) {
            while (c.moveToNext()) trees.add(new SiteTree(c));
        }
        int panoramic = 0, games = 0;
        for (SiteTree t : trees) {
            if (t.type == 1) panoramic++;
            if (t.type == 6) games++;
        }
        assertTrue(trees.toString(), panoramic > 0 && games == 4);
        // the order ChannelFragment compares by is consistent both ways
        SiteTree a = trees.get(0), b = trees.get(trees.size() - 1);
        assertTrue(Integer.signum(a.compareTo(b)) == -Integer.signum(b.compareTo(a)));
    }

    @Test
    public void liveListIsFetchedWithAGet() throws Exception {
        final Listener l = new Listener();
        assertEquals(RequestState.STATE_SUCCESS, run(() -> proxy.requestLive(l), l));
    }

    @Test
    public void aRequestBeforeTheServiceConnectsReportsFailure() throws Exception {
        setStatic(VRProxy.class, "sInstance", null);
        final Listener l = new Listener();
        VRProxy.getDefault(app).requestHome(l);
        assertEquals(RequestState.STATE_FAILED, l.state.get());
    }

    @Test
    public void unknownDetailReportsFailureAndStoresNothing() throws Exception {
        final Listener l = new Listener();
        assertEquals(RequestState.STATE_FAILED, run(() -> proxy.requestGameDetail(l, "no-such-game"), l));
        try (Cursor c = app.getContentResolver().query(ItemsProvider.CONTENT_DETAIL_URI, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }
}
