/*
 * Turns user actions into Umeng analytics events, all of them through onEvent, which sends an
 * event id plus a one-entry attribute map whose single value is a label. The methods are layered:
 * a category method per screen (recommendation, more, history, download, setting, videoDetail,
 * movieDetail, discovery, live, game, subject, detailH5 and others) fixes the event id. Action
 * methods above it fix the label, often as prefix[name]. The int-driven methods (the share
 * dispatchers and the 3D/360/game switches) pick the category from a screen-type code, and a code
 * that no case matches records nothing. Every member is static, and no state is kept between
 * calls.
 */
package com.beltero.manager.core.utils.analytics;

import com.beltero.manager.VRApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class AnalyticsUtils {

    /**
     * Screen-type codes passed as the tag of the share dispatchers (weiboShare, wechatShare,
     * momentsShare, linkShare, QQShare, backShare). TYPE_3D_DETAIL (7) is also the 360 case of the
     * 3D switches further down. None of these switches has a default, so a code they do not list,
     * such as 1 or 4, records no event.
     */
    public static final int TYPE_LIVE_DETAIL = 1;//直播
    public static final int TYPE_MINE = 2;//我的
    public static final int TYPE_DISCOVER_DETAIL = 3;//电影视频
    public static final int TYPE_GAME_DETAIL = 4;//游戏
    public static final int TYPE_TOPIC = 5;//专题
    public static final int TYPE_TOPIC_DETAIL = 6;//专题详情
    public static final int TYPE_3D_DETAIL = 7;//3D,全景视频详情
    public static final int TYPE_RECOMMENDATION = 8;
    public static final int TYPE_DETAIL = 9;

    /**
     * Single sink for every event. The attribute key is the string concatenation "version_" + 1,
     * which is "version_1", so all events share one attribute name and carry extraKey as its
     * value. A fresh map is built per call, so nothing carries over between events. Example:
     * onEvent("more", "close") sends event id "more" with {version_1=close}.
     */
    public static void onEvent(String key, String extraKey) {
        HashMap<String, String> map = new HashMap<>();
        map.put("version_" + 1, extraKey);
        MobclickAgent.onEvent(VRApplication.getContext(), key, map);
    }

    /**
     * Formats the label as extrakey[value] before sending. For example, onEventID("game", "app",
     * "Maze") sends "app[Maze]" under event "game". A null value is appended by StringBuilder as
     * the text null, giving "app[null]" rather than an exception.
     */
    public static void onEventID(String key, String extrakey, String value) {
        StringBuilder builder = new StringBuilder();
        builder.append(extrakey);
        builder.append("[");
        builder.append(value);
        builder.append("]");
        onEvent(key, builder.toString());
    }

    /**
     * 三个推荐位，更多，发现，直播
     */
    public static void recommendation(String extraKey) {
        // Every recommendation helper sends under event id "recommendation", including the
        // TYPE_RECOMMENDATION case of the share dispatchers; they differ only in the label.
        onEvent(RecommendationConstants.ROOT_RECOMMENDATION, extraKey);
    }

    public static void moreRecommendation() {
        // Literal label "more" under "recommendation". This is separate from the "more" event id
        // used by the more() family below.
        recommendation("more");
    }

    public static void discoveryRecommendation() {
        recommendation(RecommendationConstants.CHILD_DISCOVERY);
    }

    public static void liveRecommendation() {
        recommendation(RecommendationConstants.CHILD_LIVE);
    }

    public static void reRecommendation() {
        recommendation(RecommendationConstants.CHILD_RECOMMENDATION);
    }

    /**
     * The label becomes video[videoName], e.g. "video[Ocean]"; titleRecommendation below builds
     * title[...] the same way.
     */
    public static void videoRecommendation(String videoName) {
        StringBuilder builder = new StringBuilder();
        builder.append(RecommendationConstants.CHILD_VIDEO);
        builder.append("[");
        builder.append(videoName);
        builder.append("]");
        recommendation(builder.toString());
    }

    public static void titleRecommendation(String titleName) {
        StringBuilder builder = new StringBuilder();
        builder.append(RecommendationConstants.CHILD_TITLE);
        builder.append("[");
        builder.append(titleName);
        builder.append("]");
        recommendation(builder.toString());
    }


    /**
     * 更多
     */
    public static void more(String extraKey) {
        // Event id "more". The helpers below pass labels taken from LocalConstants and
        // MeConstants, so changing those constants also renames the labels recorded here.
        onEvent("more", extraKey);
    }

    /**
     * 下载管理
     */
    public static void downloadMore() {
        more(LocalConstants.CHILD_DOWNLOAD);
    }

    /**
     * 本地视频
     */
    public static void localVideoMore() {
        more(LocalConstants.CHILD_LOCAL_VIDEO);
    }

    /**
     * 历史视频
     */
    public static void historyMore() {
        // Records "history" as a label under "more". The same string is the event id of history()
        // further down, so queries must tell the two apart by event id.
        more(MeConstants.CHILD_HISTORY);
    }

    /**
     * 意见反馈
     */
    public static void feedbackMore() {
        // MeConstants.CHILD_FEESBACK holds "feedback", which is also the event id of feedback()
        // below.
        more(MeConstants.CHILD_FEESBACK);
    }

    /**
     * 分享
     */
    public static void shareMore() {
        more(MeConstants.CHILD_SHARE);
    }

    /**
     * 设置
     */
    public static void settingMore() {
        more(MeConstants.CHILD_SETTING);
    }

    /**
     * 关闭
     */
    public static void closeMore() {
        more("close");
    }

    /**
     * 历史视频管理
     */
    public static void history(String extraKey) {
        // Event id "history", shared by the history-screen actions. videoHistory reuses the
        // "video" prefix from RecommendationConstants, so its labels look like those of
        // videoRecommendation, but under a different event.
        onEvent(MeConstants.CHILD_HISTORY, extraKey);
    }

    /**
     * 点击视频
     */
    public static void videoHistory(String videoName) {
        StringBuilder builder = new StringBuilder();
        builder.append(RecommendationConstants.CHILD_VIDEO);
        builder.append("[");
        builder.append(videoName);
        builder.append("]");
        history(builder.toString());
    }

    /**
     * 清空
     */
    public static void clearHistory() {
        history("clear");
    }

    /**
     * 取消清空
     */
    public static void cancelHistory() {
        // The cancel and confirm labels come from RecommendationConstants and are shared with the
        // download dialog helpers below.
        history(RecommendationConstants.CHILD_CANCEL);
    }

    /**
     * 确定清空
     */
    public static void confirmHistory() {
        history(RecommendationConstants.CHILD_CONFIRM);
    }

    /**
     * 下载管理
     */
    public static void download(String extraKey) {
        // Event id "download" for the download-manager screen. The no-argument download() overload
        // sends this same string as both id and label.
        onEvent(LocalConstants.CHILD_DOWNLOAD, extraKey);
    }

    /**
     * 根据名字
     */
    public static void appDownload(String appName) {
        // Label app[appName]. appGameName builds the identical label, but under the "game" event.
        StringBuilder builder = new StringBuilder();
        builder.append("app");
        builder.append("[");
        builder.append(appName);
        builder.append("]");
        download(builder.toString());
    }

    /**
     * download
     */
    public static void download() {
        // Overload with no argument: sends event "download" with label "download".
        download(LocalConstants.CHILD_DOWNLOAD);
    }

    /**
     * pause
     */
    public static void pauseDownload() {
        download(LocalConstants.CHILD_PAUSE);
    }

    /**
     * open
     */
    public static void openDownload() {
        download(LocalConstants.CHILD_OPEN);
    }

    /**
     * setup
     */
    public static void setupDownload() {
        download(LocalConstants.CHILD_SETUP);
    }

    /**
     * continue
     */
    public static void continueDownload() {
        download(LocalConstants.CHILD_CONTINUE);
    }

    /**
     * edit
     */
    public static void editDownload() {
        download(LocalConstants.CHILD_EDIT);
    }

    /**
     * allSelect
     */
    public static void allDownload() {
        // Records the literal "all", not LocalConstants.CHILD_SELECT_ALL, which holds "selectAll".
        download("all");
    }

    /**
     * selecte
     */
    public static void selectDownload() {
        download(LocalConstants.CHILD_SELECT);
    }

    /**
     * delete
     */
    public static void deleteDownload() {
        download(LocalConstants.CHILD_DELETE);
    }

    /**
     * cancel
     */
    public static void cancelDownload() {
        // The plain "cancel" label, separate from the "cancelDelete" label that
        // cancelDeleteDownload records.
        download(RecommendationConstants.CHILD_CANCEL);
    }

    /**
     * cancelDelete
     */
    public static void cancelDeleteDownload() {
        download("cancelDelete");
    }

    /**
     * confirm
     */
    public static void confirmDownload() {
        download(RecommendationConstants.CHILD_CONFIRM);
    }

    /**
     * 本地视频
     */

    public static void localVideo(String extraKey) {
        // Event id "localVideo". playLocalVideo sends only the bare "video" label, with no
        // bracketed name.
        onEvent(LocalConstants.CHILD_LOCAL_VIDEO, extraKey);
    }


    /**
     * 播放本地视频
     */
    public static void playLocalVideo() {
        localVideo(RecommendationConstants.CHILD_VIDEO);
    }

    /**
     * 设置
     */
    public static void setting(String extraKey) {
        // The event id comes from ConstantsAnalytics.ROOT_SETTING ("setting"), the same value as
        // MeConstants.CHILD_SETTING, which settingMore uses as a label under "more".
        onEvent(ConstantsAnalytics.ROOT_SETTING, extraKey);
    }

    /**
     * 开启wifi
     */
    public static void wifiOpenSetting() {
        setting("wifiOpen");
    }

    /**
     * 关闭wifi
     */
    public static void wifiCloseSetting() {
        setting("wifiClose");
    }

    /**
     * 清空缓存
     */
    public static void clearSetting() {
        setting("clear");
    }

    /**
     * 检查更新
     */
    public static void updateSetting() {
        setting("update");
    }

    /**
     * 关于
     */
    public static void aboutSetting() {
        // Label "about" under "setting". The about screen's own actions use the separate "about"
        // event id below.
        setting("about");
    }

    /**
     * 关于
     */
    public static void about(String extraKey) {
        onEvent("about", extraKey);
    }

    /**
     * 用户协议
     */
    public static void protocolAbout() {
        // Label "protocol" under "about". protocol() below uses "protocol" as its event id.
        about("protocol");
    }

    /**
     * 协议详情
     */
    public static void protocol(String extraKey) {
        onEvent("protocol", extraKey);
    }

    /**
     * 公用分享
     */
    public static void share(String extraKey) {
        // Event id "share". Of the dispatchers below, only the TYPE_MINE branches reach it.
        onEvent(MeConstants.CHILD_SHARE, extraKey);
    }

    /**
     * 深度追加，延展
     *
     * @param tag 电影：3,专题列表：5,专题详情：6
     */
    public static void weiboShare(int tag) {
        // Routes a Weibo share to the category of the screen that raised it. For example,
        // weiboShare(5) calls extendWeiboSubject and sends event "subject" with label
        // "extendWeibo", while weiboShare(2) sends event "share" with the plain label "weibo". The
        // switch also handles 2, 8 and 9, beyond the codes in the javadoc; 1, 4 and 7 match no
        // case and record nothing.
        switch (tag) {
            case TYPE_TOPIC:
                extendWeiboSubject();
                break;
            case TYPE_TOPIC_DETAIL:
                extendWeiboSubjectDetail();
                break;
            case TYPE_MINE:
                share("weibo");
                break;
            case TYPE_RECOMMENDATION:
                recommendation(RecommendationConstants.CHILD_EXTEND_WEIBO);
                break;
            case TYPE_DISCOVER_DETAIL:
                extendWeiboMovieDetail();
                break;
            case TYPE_DETAIL:
                extendWeiboVideoDetail();
                break;
        }
    }

    /**
     * 深度追加，延展
     *
     * @param tag 电影：3,专题列表：5,专题详情：6
     */
    public static void wechatShare(int tag) {
        // Same routing as weiboShare. For TYPE_MINE the label is "wechat", while the other screens
        // get "extendWechat".
        switch (tag) {
            case TYPE_TOPIC:
                extendWechatSubject();
                break;
            case TYPE_TOPIC_DETAIL:
                extendWechatSubjectDetail();
                break;
            case TYPE_MINE:
                share(RecommendationConstants.CHILD_WECHAT);
                break;
            case TYPE_RECOMMENDATION:
                recommendation(RecommendationConstants.CHILD_EXTEND_WECHAT);
                break;
            case TYPE_DISCOVER_DETAIL:
                extendWechatMovieDetail();
                break;
            case TYPE_DETAIL:
                extendWechatVideoDetail();
                break;
        }
    }

    /**
     * 深度追加，延展
     *
     * @param tag 电影：3,专题列表：5,专题详情：6
     */
    public static void momentsShare(int tag) {
        // Same routing as weiboShare; TYPE_MINE records the literal "moments" under "share".
        switch (tag) {
            case TYPE_TOPIC:
                extendMomentsSubject();
                break;
            case TYPE_TOPIC_DETAIL:
                extendMomentsSubjectDetail();
                break;
            case TYPE_MINE:
                share("moments");
                break;
            case TYPE_RECOMMENDATION:
                recommendation(RecommendationConstants.CHILD_EXTEND_MOMENTS);
                break;
            case TYPE_DISCOVER_DETAIL:
                extendMomentsMovieDetail();
                break;
            case TYPE_DETAIL:
                extendMomentsVideoDetail();
                break;
        }
    }

    /**
     * 深度追加，延展
     *
     * @param tag 电影：3,专题列表：5,专题详情：6
     */
    public static void linkShare(int tag) {
        // Same routing, but TYPE_MINE records "extendChain", the same label the other screens use,
        // instead of a plain name.
        switch (tag) {
            case TYPE_TOPIC:
                extendChainSubject();
                break;
            case TYPE_TOPIC_DETAIL:
                extendChainSubjectDetail();
                break;
            case TYPE_MINE:
                share(RecommendationConstants.CHILD_EXTEND_CHAIN);
                break;
            case TYPE_RECOMMENDATION:
                recommendation(RecommendationConstants.CHILD_EXTEND_CHAIN);
                break;
            case TYPE_DISCOVER_DETAIL:
                extendChainMovieDetail();
                break;
            case TYPE_DETAIL:
                extendChainVideoDetail();
                break;
        }
    }

    /**
     * 深度追加，延展
     *
     * @param tag 电影：3,专题列表：5,专题详情：6
     */
    public static void QQShare(int tag) {
        // Same routing; TYPE_MINE records "QQ" in upper case from RecommendationConstants, while
        // the login-related constants use lowercase "qq".
        switch (tag) {
            case TYPE_TOPIC:
                extendQQSubject();
                break;
            case TYPE_TOPIC_DETAIL:
                extendQQSubjectDetail();
                break;
            case TYPE_MINE:
                share(RecommendationConstants.CHILD_QQ);
                break;
            case TYPE_RECOMMENDATION:
                recommendation(RecommendationConstants.CHILD_EXTEND_QQ);
                break;
            case TYPE_DISCOVER_DETAIL:
                extendQQMovieDetail();
                break;
            case TYPE_DETAIL:
                extendQQVideoDetail();
                break;
        }
    }

    /**
     * 深度追加，延展
     *
     * @param tag 电影：3,专题列表：5,专题详情：6
     */
    public static void backShare(int tag) {
        // Back/close routing covers only four codes. The topic, movie and video screens record
        // "close" in their own category, and TYPE_MINE records "back" under "share".
        // TYPE_TOPIC_DETAIL (6) and TYPE_RECOMMENDATION (8) match no case and record nothing.
        switch (tag) {
            case TYPE_TOPIC:
                closeSubject();
                break;
            case TYPE_MINE:
                share("back");
                break;
            case TYPE_DISCOVER_DETAIL:
                closeMovieDetail();
                break;
            case TYPE_DETAIL:
                closeVideoDetail();
                break;
        }
    }

    /**
     * 意见反馈
     */
    public static void feedback(String extraKey) {
        // Event id "feedback", the same value that feedbackMore sends as a label under "more".
        onEvent(MeConstants.CHILD_FEESBACK, extraKey);
    }

    /**
     * 意见建议
     */
    public static void suggestionFeedback() {
        feedback("suggestion");
    }

    /**
     * 联系方式
     */
    public static void contactFeedback() {
        feedback("contact");
    }

    /**
     * 点击发送
     */
    public static void sendFeedback() {
        feedback("send");
    }


    /**
     * 视频详情页
     */
    public static void videoDetail(String extraKey) {
        // Event id "videoDetail"; the share dispatchers reach this category with TYPE_DETAIL (9).
        onEvent("videoDetail", extraKey);
    }

    /**
     * 播放
     */
    public static void playVideoDetail() {
        videoDetail("play");
    }

    /**
     * 分享
     */
    public static void shareVideoDetail() {
        videoDetail(MeConstants.CHILD_SHARE);
    }


    /**
     * 微信
     */
    public static void extendWechatVideoDetail() {
        videoDetail(RecommendationConstants.CHILD_EXTEND_WECHAT);
    }

    /**
     * QQ
     */
    public static void extendQQVideoDetail() {
        videoDetail(RecommendationConstants.CHILD_EXTEND_QQ);
    }

    /**
     * 朋友圈
     */
    public static void extendMomentsVideoDetail() {
        videoDetail(RecommendationConstants.CHILD_EXTEND_MOMENTS);
    }

    /**
     * 微博
     */
    public static void extendWeiboVideoDetail() {
        videoDetail(RecommendationConstants.CHILD_EXTEND_WEIBO);
    }

    /**
     * 复制链接
     */
    public static void extendChainVideoDetail() {
        videoDetail(RecommendationConstants.CHILD_EXTEND_CHAIN);
    }


    /**
     * 关闭
     */
    public static void closeVideoDetail() {
        // Also the TYPE_DETAIL branch of backShare.
        videoDetail("close");
    }

    /**
     * 电影视频详情页
     */
    public static void movieDetail(String extraKey) {
        // Event id "movieDetail"; the share dispatchers reach it with TYPE_DISCOVER_DETAIL (3).
        // Its helpers below send the same labels as the videoDetail set, one for one.
        onEvent("movieDetail", extraKey);
    }

    public static void playMovieDetail() {
        movieDetail("play");
    }

    public static void shareMovieDetail() {
        movieDetail(MeConstants.CHILD_SHARE);
    }

    public static void extendWechatMovieDetail() {
        movieDetail(RecommendationConstants.CHILD_EXTEND_WECHAT);
    }

    public static void extendQQMovieDetail() {
        movieDetail(RecommendationConstants.CHILD_EXTEND_QQ);
    }

    public static void extendMomentsMovieDetail() {
        movieDetail(RecommendationConstants.CHILD_EXTEND_MOMENTS);
    }

    public static void extendWeiboMovieDetail() {
        movieDetail(RecommendationConstants.CHILD_EXTEND_WEIBO);
    }

    public static void extendChainMovieDetail() {
        movieDetail(RecommendationConstants.CHILD_EXTEND_CHAIN);
    }

    /**
     * Label "close", also reached through backShare(TYPE_DISCOVER_DETAIL).
     */
    public static void closeMovieDetail() {
        movieDetail("close");
    }

    /**
     * 发现
     */
    public static void discovery(String extraKey) {
        // Event id "discovery"; every helper below sends a bracketed label.
        onEvent(DiscoveryConstans.ROOT_DISCOVERY, extraKey);
    }

    /**
     * 信息流banner
     */
    public static void bannerDiscovery(String bannerName) {
        // Sends banner[bannerName], e.g. "banner[Summer]". The same banner prefix is reused by the
        // 3D, 360 and game banner helpers.
        StringBuilder builder = new StringBuilder();
        builder.append(DiscoveryConstans.CHILD_BANNER);
        builder.append("[");
        builder.append(bannerName);
        builder.append("]");
        discovery(builder.toString());
    }

    /**
     * 信息流热门专题跟换标题
     */
    public static void hotSubjectDiscovery(String title) {
        StringBuilder builder = new StringBuilder();
        builder.append(DiscoveryConstans.CHILD_HOTSUBJECT);
        builder.append("[");
        builder.append(title);
        builder.append("]");
        discovery(builder.toString());
    }

    /**
     * 信息流模块
     */
    public static void moduleDiscovery(String title) {
        StringBuilder builder = new StringBuilder();
        builder.append(DiscoveryConstans.CHILD_MODULE);
        builder.append("[");
        builder.append(title);
        builder.append("]");
        discovery(builder.toString());
    }

    /**
     * 信息流更多
     */
    public static void moreDiscovery(String title) {
        // The prefix is the literal "moreModule", not DiscoveryConstans.CHILD_MORE ("more").
        StringBuilder builder = new StringBuilder();
        builder.append("moreModule");
        builder.append("[");
        builder.append(title);
        builder.append("]");
        discovery(builder.toString());
    }

    /**
     * 直播
     */
    public static void live(String extraKey) {
        // Event id "live". Because LiveConstans.CHILD_LIVE is also "live", livePlay produces
        // labels like "live[Night Show]" under event "live".
        onEvent(LiveConstans.ROOT_LIVE, extraKey);
    }

    /**
     * 直播点击播放
     */
    public static void livePlay(String title) {
        StringBuilder builder = new StringBuilder();
        builder.append(LiveConstans.CHILD_LIVE);
        builder.append("[");
        builder.append(title);
        builder.append("]");
        live(builder.toString());
    }

    /**
     * 直播换一换
     */
    public static void titleLive(String title) {
        // Sends title[...] under "live"; titleRecommendation and titleSubject build the same label
        // under other events.
        StringBuilder builder = new StringBuilder();
        builder.append(RecommendationConstants.CHILD_TITLE);
        builder.append("[");
        builder.append(title);
        builder.append("]");
        live(builder.toString());
    }

    /**
     * VR
     */
    public static void vr(String extraKey) {
        onEvent("vr", extraKey);
    }

    /**
     * 3D电影
     */
    public static void theFilm3D(String name) {
        // Event id "3D". The name is sent as given, so callers that want brackets must build them,
        // as bannerFilm3D and movieScience3D do.
        onEvent("3D", name);
    }

    /**
     * 360全景
     */
    public static void panoramic360(String name) {
        onEvent("360", name);
    }

    /**
     * 游戏
     */
    public static void game(String name) {
        onEvent("game", name);
    }

    /**
     * 3D,360全景视频banner 点击
     *
     * @param type       3D:11;  360:7
     */
    public static void bannerFilm3D(int type, String bannerName) {
        // Code 7 (TYPE_3D_DETAIL) goes to the "360" event, and the bare literal 11 goes to "3D".
        // For example, bannerFilm3D(11, "X") sends "banner[X]" under "3D". Other codes record
        // nothing. Concatenating with + yields the same text as the StringBuilder form used
        // elsewhere.
        switch (type) {
            case TYPE_3D_DETAIL:
                panoramic360(DiscoveryConstans.CHILD_BANNER + "[" + bannerName + "]");
                break;
            case 11:
                theFilm3D(DiscoveryConstans.CHILD_BANNER + "[" + bannerName + "]");
                break;
        }
    }

    /**
     * 3D,360全景视频点击电影
     *
     * @param type      3D:11;  360:7
     */
    public static void movieScience3D(int type, String movieName) {
        // The prefix depends on the code: 7 sends video[name] under "360", and 11 sends
        // movie[name] under "3D".
        switch (type) {
            case TYPE_3D_DETAIL:
                panoramic360(RecommendationConstants.CHILD_VIDEO + "[" + movieName + "]");
                break;
            case 11:
                theFilm3D("movie[" + movieName + "]");
                break;
        }
    }

    /**
     * 点击 3D ，360 ,游戏不同，打点不同
     *
     * @param type  3D：11，360：7，游戏：12
     * @param value 名称
     */
    public static void scienceFilm3D(int type, String value) {
        // Adds code 12 for the "game" event. The value is passed unchanged, with no bracket
        // wrapping.
        switch (type) {
            case TYPE_3D_DETAIL:
                panoramic360(value);
                break;
            case 11:
                theFilm3D(value);
                break;
            case 12:
                game(value);
                break;
        }
    }

    /**
     * 游戏点击banner
     */
    public static void bannerGame(String bannerName) {
        // Sends banner[bannerName] under the "game" event.
        StringBuilder builder = new StringBuilder();
        builder.append(DiscoveryConstans.CHILD_BANNER);
        builder.append("[");
        builder.append(bannerName);
        builder.append("]");
        game(builder.toString());
    }

    /**
     * 游戏点击应用
     */
    public static void appGameName(String appName) {
        StringBuilder builder = new StringBuilder();
        builder.append("app");
        builder.append("[");
        builder.append(appName);
        builder.append("]");
        game(builder.toString());
    }

    /**
     * download
     */
    public static void downloadGame(String appName) {
        // Sends the label download[appName] under "game", whereas downloadGameDetail sends the
        // bare "download" under "gameDetail".
        StringBuilder builder = new StringBuilder();
        builder.append(LocalConstants.CHILD_DOWNLOAD);
        builder.append("[");
        builder.append(appName);
        builder.append("]");
        game(builder.toString());
    }

    /**
     * pause
     */
    public static void pauseGame() {
        // Pause, open, setup and continue reuse the LocalConstants labels of the download screen,
        // but under event "game".
        game(LocalConstants.CHILD_PAUSE);
    }

    /**
     * open
     */
    public static void openGame() {
        game(LocalConstants.CHILD_OPEN);
    }

    /**
     * setup
     */
    public static void setupGame() {
        game(LocalConstants.CHILD_SETUP);
    }

    /**
     * continue
     */
    public static void continueGame() {
        game(LocalConstants.CHILD_CONTINUE);
    }

    /**
     * 游戏详情页
     */
    public static void gameDetail(String str) {
        // Event id "gameDetail"; its labels are bare LocalConstants values with no app name.
        onEvent("gameDetail", str);
    }

    /**
     * download
     */
    public static void downloadGameDetail() {
        gameDetail(LocalConstants.CHILD_DOWNLOAD);
    }

    /**
     * pause
     */
    public static void pauseGameDetail() {
        gameDetail(LocalConstants.CHILD_PAUSE);
    }

    /**
     * open
     */
    public static void openGameDetail() {
        gameDetail(LocalConstants.CHILD_OPEN);
    }

    /**
     * setup
     */
    public static void setupGameDetail() {
        gameDetail(LocalConstants.CHILD_SETUP);
    }

    /**
     * continue
     */
    public static void continueGameDetail() {
        gameDetail(LocalConstants.CHILD_CONTINUE);
    }

    /**
     * 专题
     */
    public static void subject(String str) {
        // Event id "subject", which the share dispatchers reach with TYPE_TOPIC (5).
        onEvent("subject", str);
    }

    /**
     * 分享
     */
    public static void shareSubject() {
        subject(MeConstants.CHILD_SHARE);
    }

    /**
     * 微信
     */
    public static void extendWechatSubject() {
        subject(RecommendationConstants.CHILD_EXTEND_WECHAT);
    }

    /**
     * QQ
     */
    public static void extendQQSubject() {
        subject(RecommendationConstants.CHILD_EXTEND_QQ);
    }

    /**
     * 朋友圈
     */
    public static void extendMomentsSubject() {
        subject(RecommendationConstants.CHILD_EXTEND_MOMENTS);
    }

    /**
     * 微博
     */
    public static void extendWeiboSubject() {
        subject(RecommendationConstants.CHILD_EXTEND_WEIBO);
    }

    /**
     * 复制链接
     */
    public static void extendChainSubject() {
        subject(RecommendationConstants.CHILD_EXTEND_CHAIN);
    }

    /**
     * 关闭
     */
    public static void closeSubject() {
        // Also reached through backShare(TYPE_TOPIC).
        subject("close");
    }

    /**
     * 播放
     */
    public static void playSubject(String str) {
        // Sends play[str]; playSubjectDetail, by contrast, sends a bare "play" under
        // "subjectDetail".
        StringBuilder builder = new StringBuilder();
        builder.append("play");
        builder.append("[");
        builder.append(str);
        builder.append("]");
        subject(builder.toString());
    }

    /**
     * 点击标题
     */
    public static void titleSubject(String str) {
        StringBuilder builder = new StringBuilder();
        builder.append(RecommendationConstants.CHILD_TITLE);
        builder.append("[");
        builder.append(str);
        builder.append("]");
        subject(builder.toString());
    }

    /**
     * 近期活动
     */
    public static void pastSubject(String str) {
        // Sends past[str] under "subject"; pastDetailH5 builds past[id] from an int under
        // "detailH5".
        StringBuilder builder = new StringBuilder();
        builder.append("past");
        builder.append("[");
        builder.append(str);
        builder.append("]");
        subject(builder.toString());
    }

    /**
     * 专题详情
     */
    public static void subjectDetail(String str) {
        // Event id "subjectDetail", reached by the share dispatchers with TYPE_TOPIC_DETAIL (6)
        // but not by backShare.
        onEvent("subjectDetail", str);
    }

    /**
     * 播放
     */
    public static void playSubjectDetail() {
        subjectDetail("play");
    }

    /**
     * 分享
     */
    public static void shareSubjectDetail() {
        subjectDetail(MeConstants.CHILD_SHARE);
    }

    /**
     * 微信
     */
    public static void extendWechatSubjectDetail() {
        subjectDetail(RecommendationConstants.CHILD_EXTEND_WECHAT);
    }

    /**
     * QQ
     */
    public static void extendQQSubjectDetail() {
        subjectDetail(RecommendationConstants.CHILD_EXTEND_QQ);
    }

    /**
     * 朋友圈
     */
    public static void extendMomentsSubjectDetail() {
        subjectDetail(RecommendationConstants.CHILD_EXTEND_MOMENTS);
    }

    /**
     * 微博
     */
    public static void extendWeiboSubjectDetail() {
        subjectDetail(RecommendationConstants.CHILD_EXTEND_WEIBO);
    }

    /**
     * 复制链接
     */
    public static void extendChainSubjectDetail() {
        subjectDetail(RecommendationConstants.CHILD_EXTEND_CHAIN);
    }

    /**
     * 专题详情
     */
    public static void currentSubjectDetail(String title) {
        // Sends current[title] under "subjectDetail".
        StringBuilder builder = new StringBuilder();
        builder.append("current");
        builder.append("[");
        builder.append(title);
        builder.append("]");
        subjectDetail(builder.toString());
    }

    /**
     * 详情页H5
     */
    public static void detailH5(String str) {
        onEvent("detailH5", str);
    }

    /**
     * 播放
     */
    public static void playDetailH5() {
        detailH5("play");

    }

    /**
     * 返回
     */
    public static void backDetailH5() {
        detailH5("back");

    }

    /**
     * 近期活动
     */
    public static void currentDetailH5(int id) {
        // The int id is concatenated as decimal text, e.g. currentDetailH5(42) sends
        // "current[42]".
        detailH5("current" + "[" + id + "]");

    }

    /**
     * 近期活动
     */
    public static void pastDetailH5(int id) {
        detailH5("past" + "[" + id + "]");

    }

    /**
     * 下载
     */
    public static void downloadDetailH5() {
        detailH5(LocalConstants.CHILD_DOWNLOAD);
    }

    /**
     * 入口
     */
    public static void backDetailH5(String entrance) {
        // Overloads backDetailH5(), but the String form records entrance[entrance], not "back".
        detailH5("entrance" + "[" + entrance + "]");
    }


    /**
     * 专题H5页
     */
    public static void subjectDetailH5(String str) {
        onEvent("subjectDetailH5", str);
    }

    /**
     * 视频
     */
    public static void videoSubjectDetailH5(int videoID) {
        // Sends video[videoID] with the int as decimal text, e.g. "video[7]".
        subjectDetailH5(RecommendationConstants.CHILD_VIDEO + "[" + videoID + "]");
    }

    /**
     * 返回
     */
    public static void backSubjectDetailH5() {
        subjectDetailH5("back");
    }

    /**
     * 下载
     */
    public static void downloadSubjectDetailH5() {
        subjectDetailH5(LocalConstants.CHILD_DOWNLOAD);
    }

    /**
     * 入口统计
     */

    public static void entranceSubjectDetailH5(String entrance) {
        subjectDetailH5("entrance" + "[" + entrance + "]");
    }
    /**APPBanner h5页面**/
    public static void APPShareH5(String bannerName){
        // Calls onEvent directly with event id "APPShareH5" and label entrance[bannerName]; no
        // category helper exists for this event.
        onEvent("APPShareH5",
                "entrance"+"["+bannerName+"]");
    }


}
