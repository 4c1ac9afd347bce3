package com.beltero.manager.module.recommend;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.beltero.manager.AppTestSupport.ServerPerClass;
import com.beltero.manager.R;
import com.beltero.manager.bean.ContentBean;
import com.beltero.manager.core.base.activitys.TitleBarActivity;
import com.beltero.manager.core.utils.SharedPreferencesUtil;
import com.beltero.manager.module.discovery.fragments.DiscoveryDetailFragment;
import com.beltero.manager.module.discovery.mvp.model.TopicDetailViewData;
import com.beltero.manager.module.launcher.activitys.MainActivity;
import com.beltero.manager.module.recommend.adapter.RecommendMainAdapter;
import com.beltero.manager.module.recommend.fragments.NewsFragment;
import com.beltero.manager.module.recommend.mvp.model.RecommendMainViewData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import static com.beltero.manager.AppTestSupport.await;
import static com.beltero.manager.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendFeedTest extends ServerPerClass {
    Application app;
    MainActivity main;
    ViewPager pager;
    RecommendMainAdapter adapter;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.setFirstLoad(app);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = (ViewPager) main.findViewById(R.id.vp_recommend);
        await(15000, () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        adapter = (RecommendMainAdapter) pager.getAdapter();
        while (shadowOf(main).getNextStartedActivity() != null) ;
    }

    /** A tap on the bottom tag strip of the current card, at the given tag (1 to 9). */
    void tapTag(int tag) {
        View strip = adapter.getViewHolder(pager.getCurrentItem()).view_tag_touchable;
        float x = strip.getWidth() * (tag - 0.5f) / 9;
        long t = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
        // the pager's scroll advances on each drawn frame
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
    }

    @Test
    public void feedLoadsItsFirstPageAndTheNextAtTheNinthCard() {
        assertEquals(9, adapter.getCount());
        assertEquals("冰岛极光", adapter.getViewHolder(0).normalViewHolder.tvTitle.getText().toString());
        tapTag(9);
        assertEquals(8, pager.getCurrentItem());
        await(15000, () -> adapter.getCount() == 18);
    }

    @Test
    public void cardOpensItsDetail() {
        adapter.getViewHolder(0).ivBackground.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TitleBarActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(DiscoveryDetailFragment.class.getName(), detail.getStringExtra("fragmentName"));
        assertEquals("vr1001", detail.getStringExtra("str_sid"));
    }

    /** Play in portrait first asks, on a dark layer over the feed, to turn the phone. */
    @Test
    public void playInPortraitAsksToTurnThePhone() {
        click(adapter.getViewHolder(0).normalViewHolder.btn_play);
        ViewGroup tips = (ViewGroup) main.findViewById(R.id.rl_tips);
        assertTrue(tips.isShown());
        assertEquals(0xCC000000, ((ColorDrawable) tips.getBackground()).getColor());
        assertEquals(main.getString(R.string.discover_rotate_tips), ((TextView) tips.getChildAt(0)).getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    static void installApp(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void weChatButtonHandsTheCardToWeChat() {
        installApp("com.tencent.mm");
        adapter.getViewHolder(0).normalViewHolder.shareViewHolder.btn_share_wx.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mm", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("viewthread.html#vr1001"));
        assertEquals("冰岛极光", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM) != null);
    }

    /** A topic card's link names the topic (choice and project id of its key), as the topic page's own share does. */
    @Test
    public void topicCardSharesTheTopicsLink() {
        installApp("com.tencent.mm");
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        adapter.getViewHolder(3).bigImageViewHolder.shareViewHolder.btn_share_wx.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).endsWith("#a=2&b=201"));
    }

    /** A topic card opens its page, whose video rows show the play counts the server holds. */
    @Test
    public void topicCardOpensItsPageWithEachVideosPlayCount() {
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        adapter.getViewHolder(3).ivBackground.performClick();
        TitleBarActivity page = Robolectric.buildActivity(TitleBarActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = (RecyclerView) page.findViewById(R.id.rv_topic_list);
        await(15000, () -> rows.findViewHolderForAdapterPosition(1) != null);
        TextView amount = (TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.amount);
        assertEquals(server.catalogue.counts.get("vr1001") + "次播放", amount.getText().toString());
    }

    /** A topic video whose data carries no media files gives an empty address to play or fetch. */
    @Test
    public void topicVideoWithoutMediaFilesHasAnEmptyAddress() {
        ContentBean video = new Gson().fromJson("{\"whaleydata\":{\"metadata\":{\"duration\":\"90\"}}}", ContentBean.class);
        assertEquals("", new TopicDetailViewData().getUrl(video));
    }

    @Test
    public void weChatButtonWithoutWeChatOnlyWarns() {
        adapter.getViewHolder(0).normalViewHolder.shareViewHolder.btn_share_wx.performClick();
        assertEquals(main.getString(R.string.share_no_weixin), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The news card opens its page; the page's share bridge shares and tells the page the outcome. */
    @Test
    public void newsPageSharesThroughItsBridgeAndReportsBack() throws Exception {
        installApp("com.tencent.mm");
        pager.setCurrentItem(5, false);
        shadowOf(Looper.getMainLooper()).idle();
        adapter.getViewHolder(5).ivBackground.performClick();
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsFragment.class.getName(), news.getStringExtra("fragmentName"));
        TitleBarActivity page = Robolectric.buildActivity(TitleBarActivity.class, news).setup().get();
        ImageButton shareButton = (ImageButton) page.findViewById(R.id.btn_right_img);
        assertTrue(shareButton.isShown());
        assertNotNull(shareButton.getDrawable());
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals(server.url() + "/files/web/news1.html", shadowOf(web).getLastLoadedUrl());

        Object bridge = shadowOf(web).getJavascriptInterface("jsShare2");
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(bridge, "{\"url\":\"http://news.example/a\",\"title\":\"T\",\"desc\":\"D\",\"imgUrl\":\"http://news.example/i.png\",\"platform\":3}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals("com.tencent.mm", share.getPackage());
        assertEquals("D http://news.example/a", share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(page).receiveResult(share, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:window.jsShareResult({\"status\":true,\"platform\":3});", shadowOf(web).getLastLoadedUrl());
    }

    /** A news card without its news data and a 3D card without a score are still cards of the feed. */
    @Test
    public void cardsWithoutNewsDataOrScoreStayInTheFeed() {
        RecommendMainViewData data = new RecommendMainViewData();
        data.setListDatas(new Gson().<List<ContentBean>>fromJson("["
                + "{\"resource_from\": \"3\", \"resource_category\": \"17\", \"resource_key\": \"n\", \"posttime\": \"0\"},"
                + "{\"resource_from\": \"1\", \"resource_category\": \"5\", \"resource_key\": \"v\", \"posttime\": \"0\","
                + " \"whaleydata\": {\"metadata\": {}}}]", new TypeToken<List<ContentBean>>() {}.getType()));
        data.convert();
        assertEquals(2, data.getItemDatas().size());
        assertEquals("0次浏览", data.getItemDatas().get(0).getPlayCountStr());
    }
}
