/*
 * String ids for SMS login tracking; the root value "smsLogin" equals
 * RegisterConstans.ROOT_SMS_LOGIN and LoginConstants.CHILD_SMS_LOGIN as strings.
 */
package com.beltero.manager.core.utils.analytics;

/**
 * 短信登录
 */
public interface SmsLoginConstants {
    //一层分类
    String ROOT_SMS_LOGIN = "smsLogin";
    //二层分类
    String CHILD_PAIC_CODE = "picCode";//图片验证码
    String CHILD_SMS_CODE = "smsCode";
    String CHILD_WECHAT = "wechat";
    String CHILD_WEIBO = "weibo";
    String CHILD_QQ = "qq";

    String CHILD_CODE = "code";// 验证码
    String CHILD_MOBILE = "mobile"; //手机号


}
