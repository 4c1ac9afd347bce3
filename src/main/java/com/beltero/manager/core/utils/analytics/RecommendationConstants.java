package com.beltero.manager.core.utils.analytics;

/**
 * 推荐位，三个推荐位
 * 1.更多
 * 2.发现入口
 * 3.直播入口
 */
public interface RecommendationConstants {

    //一层分类
    String ROOT_RECOMMENDATION = "recommendation";

    //二层分类
    String CHILD_DISCOVERY = "discovery";
    String CHILD_LIVE = "live";
    String CHILD_ME = "me";
    String CHILD_LOCAL = "local";
    String CHILD_RECOMMENDATION = "recommendation";
    //三层分类
    String CHILD_WECHAT = "wechat";//微信
    /**
     * Upper-case "QQ", logged by QQShare for the mine tag; other files use "qq".
     */
    String CHILD_QQ = "QQ";//QQ
    String CHILD_VR = "VR";//VR视频
    String CHILD_TITLE = "title";//标题

    String CHILD_VIDEO = "video";//视频
    //四层分类
    String CHILD_CANCEL = "cancel";//点击取消
    String CHILD_CONFIRM = "confirm";//点击确定

    //延展点击
    String CHILD_EXTEND_WECHAT = "extendWechat";//微信
    String CHILD_EXTEND_WEIBO = "extendWeibo";//微博
    String CHILD_EXTEND_MOMENTS = "extendMoments";//朋友圈
    /**
     * linkShare logs this under "share" for the mine tag, where other channels log bare names.
     */
    String CHILD_EXTEND_CHAIN = "extendChain";//链接
    String CHILD_EXTEND_QQ = "extendQQ";//QQ

}
