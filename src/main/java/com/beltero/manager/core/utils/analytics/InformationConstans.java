package com.beltero.manager.core.utils.analytics;

/**
 * 个人信息标题栏
 */
public interface InformationConstans {

    //一层分类
    String ROOT_INFORMATION = "information";

    //二层分类
    String CHILD_AVATAR = "avatar";//点击头像
    String CHILD_NAME = "name";//点击昵称
    String CHILD_MOBILE = "mobile";//手机号
    String CHILD_PASSWORD = "password";//修改密碼
    /**
     * Lower-case "qq" here, while RecommendationConstants.CHILD_QQ is "QQ", so the two log as
     * different strings.
     */
    String CHILD_WECHAT = "wechat";//微信
    String CHILD_QQ = "qq";//QQ
    String CHILD_WEIBO = "weibo";//新浪微博

    String CHILD_WECHAT_CANCEL = "wechatCancel";//微信解綁
    String CHILD_QQ_CANCEL = "qqCancel";//QQ解綁
    String CHILD_WEIBO_CANCEL = "weiboCancel";//微博解綁

    String CHILD_TAKE_PICS = "takePics";//拍照
    String CHILD_GALLERY = "gallery";//系統相册

}
