/*
 * Sends a tapped content item to the screen it should open. goPage turns the item's resource_from
 * and resource_category into a go-page code through getGoPageType. It then passes PlateBean items
 * to createIntentByPlateBean and ContentBean items to createIntentContentBean. Those builders
 * navigate directly, through a fragment's goPage, the main activity plus a posted tab event, or a
 * view intent, and both return null in every case. As a result, goPage's own
 * startActivityForResult call is not reached. Parse and split errors are caught and printed in
 * goPage, so a malformed item opens nothing.
 */
package com.beltero.manager.core.global;

import android.content.Intent;
import android.net.Uri;

import com.beltero.manager.bean.ContentBean;
import com.beltero.manager.bean.PlateBean;
import com.beltero.manager.bean.RelationBean;
import com.beltero.manager.core.Starter;
import com.beltero.manager.core.event.EventController;
import com.beltero.manager.core.event.GoGameTabEvent;
import com.beltero.manager.core.event.GoMovieTabEvent;
import com.beltero.manager.module.discovery.fragments.BrandFragment;
import com.beltero.manager.module.discovery.fragments.DiscoveryDetailFragment;
import com.beltero.manager.module.discovery.fragments.GameDetailFragment;
import com.beltero.manager.module.discovery.fragments.SmallTypeFragment;
import com.beltero.manager.module.discovery.fragments.TopicFragment;
import com.beltero.manager.module.discovery.fragments.WebViewFragment;
import com.beltero.manager.module.launcher.activitys.MainActivity;
import com.beltero.manager.module.live.fragments.LiveDetailFragment;
import com.beltero.manager.module.recommend.fragments.NewsFragment;

/**
 * 跳转页面管理类
 */
public class ChoiceStartController implements Constants {

    /**
     * 分隔符
     */
    static final String SEPARATOR = "\\{lewo\\}";

    /**
     * Delegates with request code 0.
     */
    public static void goPage(Starter fragment, RelationBean item) {
        ChoiceStartController.goPage(fragment, item, 0);
    }

    /**
     * 跳转到内容页
     *
     * @param requestCode 跳转到页面后，页面返回时的请求码
     */
    public static void goPage(Starter mStarter, RelationBean item, int requestCode) {

        // Stays null unless a builder returns an intent; startActivityForResult runs only in that
        // case.
        Intent intent = null;
        try {

            if (item instanceof PlateBean) {
                PlateBean plateContentItem = (PlateBean) item;
                intent = createIntentByPlateBean(mStarter,getGoPageType(plateContentItem), plateContentItem);

            } else if (item instanceof ContentBean) {
                // Any other RelationBean subtype matches neither branch, leaves intent null and
                // opens nothing.
                ContentBean tabContentItem = (ContentBean) item;

                intent = createIntentContentBean(mStarter, getGoPageType(tabContentItem), tabContentItem);
            }

            if (intent != null) {
                mStarter.startActivityForResult(intent, requestCode);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when either field fails to parse or the pair matches no case. No go-page code is
     * 0, so both builders' switches ignore that result.
     */
    public static int getGoPageType(RelationBean item) {
        int goPageType = 0;

        try {
            // Integer.valueOf throws NumberFormatException on null or non-numeric text, and the
            // catch below turns that into the 0 default.
            int form = Integer.valueOf(item.getResource_from());
            int category = Integer.valueOf(item.getResource_category());

            // Example: from "2" with category "8" yields TYPE_GOPAGE_TYPE_TABS (2). From "3" with
            // category "16" yields TYPE_GOPAGE_WEB_OUTSIDE (10). From "3" with category "1"
            // matches nothing and stays 0.
            switch (form) {
                case TYPE_RESOURCE_FORM_LEWO:
                case TYPE_RESOURCE_FORM_WHALEY:
                    switch (category) {
                        case TYPE_CATEGORY_PANO://全景视频
                        case TYPE_CATEGORY_MOVIE://影片
                        case TYPE_CATEGORY_SHORT://短视频
                        case TYPE_CATEGORY_3D://3D视频
                            goPageType = TYPE_GOPAGE_DETAIL_VIDEO;
                            break;
                        case TYPE_CATEGORY_LIVE://直播
                            goPageType = TYPE_GOPAGE_DETAIL_LIVE;
                            break;
                        case TYPE_CATEGORY_GAME://游戏
                            goPageType = TYPE_GOPAGE_DETAIL_GAME;
                            break;

                        // All five media list categories share one target, which later opens the
                        // discovery screen on the 3D category.
                        case TYPE_CATEGORY_PANOLIST:
                        case TYPE_CATEGORY_LIVELIST://直播列表
                        case TYPE_CATEGORY_MOVIELIST:
                        case TYPE_CATEGORY_SHORTLIST://短视频列表
                        case TYPE_CATEGORY_3DLIST://3D视频列表
                            goPageType = TYPE_GOPAGE_TYPE_TABS;
                            break;

                        case TYPE_CATEGORY_GAMELIST://游戏列表
                            goPageType = TYPE_GOPAGE_TABS_GAME;
                            break;
                        case TYPE_CATEGORY_PROJECTLIST://项目
                            goPageType = TYPE_GOPAGE_TOPIC;
                            break;
                        case TYPE_CATEGORY_SMALLLIST://小组件列表
                            goPageType = TYPE_GOPAGE_TYPE_LIST;
                            break;
                    }
                    // This break ends the outer case, so origins 1 and 2 do not fall through into
                    // the web mapping.
                    break;
                case TYPE_RESOURCE_FORM_WEB://内容是url
                    switch (category) {
                        case TYPE_CATEGORY_WEB:
                        case TYPE_CATEGORY_WEB_AD://广告
                            goPageType = TYPE_GOPAGE_WEB;
                            break;
                        case TYPE_CATEGORY_WEB_OUTSIDE://外链
                            goPageType = TYPE_GOPAGE_WEB_OUTSIDE;
                            break;
                        case TYPE_CATEGORY_WEB_NEWS://新闻
                            goPageType = TYPE_GOPAGE_WEB_NEWS;
                            break;
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return goPageType;
    }

    /**
     * Navigates for a ContentBean according to goPageType and returns null in every case. A null
     * item does nothing, and an unknown code falls through the switch with no action.
     */
    public static Intent createIntentContentBean(Starter mStarter, int goPageType, ContentBean item) {
        String mSubId;
        String mProjectId;
        Intent intent = null;
        if (item != null) {

            switch (goPageType) {
                // The brand code is accepted here but does nothing for ContentBean items.
                case TYPE_GOPAGE_BRAND:
                    break;
                case TYPE_GOPAGE_TOPIC:
                    // 跳转到专题
                    String[] id = item.getResource_key().split(SEPARATOR);
                    mSubId = id[0];
                    mProjectId = id[1];
                    TopicFragment.goPage(mStarter, mSubId, mProjectId);
                    break;
                case TYPE_GOPAGE_DETAIL_VIDEO:


                    // The category number itself is passed as the first argument. Reached from
                    // goPage, it can only be 1, 3, 4 or 5; for example, a 3D item passes 5.
                    int vid = Integer.valueOf(item.getResource_category());
                    String vsubid = item.getResource_key();
                    String title = item.getResource_code();
                    DiscoveryDetailFragment.goPage(mStarter, vid, vsubid, title);

                    break;
                case TYPE_GOPAGE_DETAIL_LIVE:
                    //跳转到直播详情
                    String liveid = item.getResource_key();
                    LiveDetailFragment.goPage(mStarter, liveid);
                    break;
                case TYPE_GOPAGE_DETAIL_GAME:
                    String gameid = item.getResource_key();
                    GameDetailFragment.goPage(mStarter,gameid);


                    break;
                case TYPE_GOPAGE_TABS_GAME:
                    // 跳转到游戏页
                    MainActivity.launchDiscovery(mStarter.getAttatchContext(), TYPE_CATEGORY_GAME);
                    EventController.postEvent(new GoGameTabEvent());
                    break;
                case TYPE_GOPAGE_TYPE_TABS:
                    // 跳转到影院页
                    MainActivity.launchDiscovery(mStarter.getAttatchContext(), TYPE_CATEGORY_3D);
                    EventController.postEvent(new GoMovieTabEvent());
                    break;
                case TYPE_GOPAGE_TYPE_LIST:
                    // Reached from goPage only for the small-list category, so subtype is 14
                    // there; resource_key goes in as the second argument.
                    int subtype = Integer.valueOf(item.getResource_category());
                    String subname = item.getResource_key();
                    SmallTypeFragment.goPage(mStarter,subname,subtype);

                    break;
                case TYPE_GOPAGE_WEB:
                    // The in-app web view gets resource_key as its URL and the item's title.
                    WebViewFragment.goPage(mStarter, item.getResource_key(), item.getTitle());
                    break;
                case TYPE_GOPAGE_WEB_OUTSIDE:
                    // Outside links go out as an ACTION_VIEW intent whose data is resource_key,
                    // and the system picks the app that handles it.
                    Uri uri = Uri.parse(item.getResource_key());
                    Intent intentWeb = new Intent();
                    intentWeb.setAction(Intent.ACTION_VIEW);
                    intentWeb.setData(uri);
                    mStarter.startActivity(intentWeb);
                    break;
                case TYPE_GOPAGE_WEB_NEWS:
                    // The whole item is passed on, not just its key.
                    NewsFragment.goPage(mStarter, item);
                    break;
            }
        }
        return intent;
    }

    /**
     * PlateBean counterpart that handles topic or brand, game tab, movie tab and small list. The
     * video-detail and web codes are accepted but do nothing. The live, game-detail, outside-link
     * and news codes fall through with no action, and the method always returns null.
     */
    public static Intent createIntentByPlateBean(Starter mStarter, int goPage, PlateBean item) {
        Intent intent = null;
        if (item != null) {
            int mProjectId;
            String[] id;
            String mSubId;
            switch (goPage) {
                case TYPE_GOPAGE_TOPIC:

                    // The two halves are used in opposite orders. With "7", the separator, then
                    // "9": a brand gets sub id "9" and "7" second, while a topic gets sub id "7"
                    // and "9" second.
                    id = item.getResource_key().split(SEPARATOR);
                    mProjectId = Integer.valueOf(item.getProjectid());
                    // Only project id 56 selects the brand page; every other id opens a topic.
                    if (mProjectId == 56) {//品牌
                        mSubId = id[1];


                        BrandFragment.goPage(mStarter, mSubId, id[0], item.getTitle());
                    } else {
                        // 跳转到专题
                        mSubId = id[0];

                        TopicFragment.goPage(mStarter, mSubId, id[1]);
                    }


                    break;
                case TYPE_GOPAGE_DETAIL_VIDEO:

                    break;
                case TYPE_GOPAGE_TABS_GAME:
                    // 跳转到游戏页
                    MainActivity.launchDiscovery(mStarter.getAttatchContext(), TYPE_CATEGORY_GAME);
                    EventController.postEvent(new GoGameTabEvent());

                    break;
                case TYPE_GOPAGE_TYPE_TABS:
                    // 跳转到影院页
                    MainActivity.launchDiscovery(mStarter.getAttatchContext(), TYPE_CATEGORY_3D);
                    EventController.postEvent(new GoMovieTabEvent());
                    break;
                case TYPE_GOPAGE_TYPE_LIST:
                    // Reached from goPage only for category 14, so subtype is 14 there;
                    // resource_key is passed as the second argument.
                    int subtype = Integer.valueOf(item.getResource_category());
                    String mainId = item.getResource_key();

                    SmallTypeFragment.goPage(mStarter,mainId,subtype);

                    break;
                case TYPE_GOPAGE_WEB:
                    break;
            }
        }


        return intent;
    }

}
