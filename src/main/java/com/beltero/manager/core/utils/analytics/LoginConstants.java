/*
 * String ids for login tracking; ROOT_LOGIN and CHILD_LOGIN hold the same value "login", so an
 * event id and its label can coincide.
 */
package com.beltero.manager.core.utils.analytics;

/**
 * 登录
 */
public interface LoginConstants {
    //一层分类
    String ROOT_LOGIN = "login";
    //二层分类
    String CHILD_LOGIN = "login";//登录
    String CHILD_MOBILE = "mobile"; //账号
    String CHILD_PASSWORD = "password";  //密码
    String CHILD_SMS_LOGIN = "smsLogin";//手机验证登陆
    String CHILD_WECHAT= "wechat";
    String CHILD_WEIBO = "weibo";
    String CHILD_QQ = "qq";
    String CHILD_FORGET = "forget";//忘记密码

}
