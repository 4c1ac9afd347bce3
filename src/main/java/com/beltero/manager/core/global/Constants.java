/*
 * Integer codes shared by implementing classes: resource origins, content categories, go-page
 * targets that getGoPageType maps categories onto, and play types. It also holds key and value
 * strings describing the app and the system. The VALUE_ fields that call Util are not compile-time
 * constants. They are computed once, on first access to one of them, so VRApplication's context
 * must already exist by then.
 */
package com.beltero.manager.core.global;

import com.beltero.manager.VRApplication;
import com.beltero.manager.core.utils.Util;

public interface Constants {

    /**
     * Origins 1 and 2 map categories in the same way; origin 3 means the content is a URL.
     */
    int TYPE_RESOURCE_FORM_LEWO = 1;
    int TYPE_RESOURCE_FORM_WHALEY = 2;
    int TYPE_RESOURCE_FORM_WEB = 3;//web

    /**
     * Category 0 is web content. Media categories run from 1 to 6 and their list forms from 7 to
     * 14, with 13 and 14 declared out of order below.
     */
    int TYPE_CATEGORY_WEB = 0;
    int TYPE_CATEGORY_PANO = 1;
    int TYPE_CATEGORY_LIVE = 2;
    int TYPE_CATEGORY_MOVIE = 3;
    int TYPE_CATEGORY_SHORT = 4;

    ;
    /**
     * 专题
     */
    int TYPE_CATEGORY_PANOLIST = 7;
    /**
     * 直播列表
     */
    int TYPE_CATEGORY_LIVELIST = 8;
    /**
     * 影片列表
     */
    int TYPE_CATEGORY_MOVIELIST = 9;

    /**
     * 短视频列表
     */
    int TYPE_CATEGORY_SHORTLIST = 10;

    /**
     * 3D视频列表
     */
    int TYPE_CATEGORY_3DLIST = 11;

    /**
     * 游戏列表
     */
    int TYPE_CATEGORY_GAMELIST = 12;

    /**
     * 小组件列表
     */
    int TYPE_CATEGORY_SMALLLIST = 14;


    /**
     * 项目列表
     */
    int TYPE_CATEGORY_PROJECTLIST = 13;
    /**
     * 3D视频
     */
    int TYPE_CATEGORY_3D = 5;
    /**
     * 游戏
     */
    int TYPE_CATEGORY_GAME = 6;


    /**
     * 新闻
     */
    int TYPE_CATEGORY_WEB_NEWS = 17;

    /**
     * 广告
     */
    int TYPE_CATEGORY_WEB_AD = 15;
    /**
     * 外链
     */
    int TYPE_CATEGORY_WEB_OUTSIDE = 16;


    /**
     * 品牌
     */
    int TYPE_GOPAGE_BRAND = 9;
    /**
     * 专题
     */
    int TYPE_GOPAGE_TOPIC = 1;
    /**
     * 视频详情
     */
    int TYPE_GOPAGE_DETAIL_VIDEO = 6;
    /**
     * 视频直播
     */
    int TYPE_GOPAGE_DETAIL_LIVE = 8;
    /**
     * 游戏
     */
    int TYPE_GOPAGE_DETAIL_GAME = 7;
    /**
     * 游戏Tabs
     */
    int TYPE_GOPAGE_TABS_GAME = 4;
    /**
     * 前往某项目线面
     */
    int TYPE_GOPAGE_TYPE_TABS = 2;
    /**
     * 电影列表
     */
    int TYPE_GOPAGE_TYPE_LIST = 3;
    /**
     * 内置浏览器
     */
    int TYPE_GOPAGE_WEB = 5;

    /**
     * 外链
     */
    int TYPE_GOPAGE_WEB_OUTSIDE = 10;
    /**
     * 新闻详情
     */
    int TYPE_GOPAGE_WEB_NEWS = 11;

    /**
     * Play types reuse category numbers 1 to 6, and the local-video code 13 equals the
     * project-list category.
     */
    int TYPE_PLAY_PANO = 1;
    int TYPE_PLAY_LIVE = 2;
    int TYPE_PLAY_MOVIE = 3;
    int TYPE_PLAY_SHORT = 4;
    int TYPE_PLAY_3D = 5;
    int TYPE_PLAY_GAME = 6;
    int TYPE_PLAY_LOCALVIDEO = 13;

    String KEY_APP_NAME = "appname";
    String KEY_APP_VERSION = "appver";
    String KEY_APP_VERSION_CODE = "appvercode";
    String KEY_SYSTEM_NAME = "systemname";
    String KEY_SYSTEM_VERSION = "systemver";
    String VALUE_APP_NAME = "WhaleyVR";
    String VALUE_SYSTEM_NAME = "android";
    String VALUE_SYSTEM_VERSION = Util.getVersionRelease();
    String VALUE_APP_VERSION = Util.getVersionName(VRApplication.getContext());
    /**
     * Concatenating with an empty string turns the int version code into text.
     */
    String VALUE_APP_VERSION_CODE = "" + Util.getVersionCode(VRApplication.getContext());
}
