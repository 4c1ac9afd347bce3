/*
 * String ids for registration tracking, with three root ids (register, smsLogin, social) and a set
 * of label values. CHILD_REGISTER equals ROOT_REGISTER, so an event id and its label can both read
 * "register".
 */
package com.beltero.manager.core.utils.analytics;

/**
 * 注册
 */
public interface RegisterConstans {

    //一层分类
    String ROOT_REGISTER = "register";
    String ROOT_SMS_LOGIN = "smsLogin";
    String ROOT_SOCIAL = "social";
    //二层分类
    String CHILD_REGISTER = "register";  //注册
    String CHILD_PAIC_LOGIN = "login";//图片登录
    String CHILD_SMS_CODE = "smsCode";
    String CHILD_PAIC_CODE = "picCode";

    String CHILD_CODE = "code";// 验证码
    String CHILD_MOBILE = "mobile"; //手机号
    String CHILD_NAME = "name";  //昵称
    String CHILD_PASSWORD = "password";  //密码
    String CHILD_NEXT = "next";  //下一步



    //三层分类
    String CHILD_WECHAT = "wechat";
    String CHILD_WEIBO = "weibo";
    String CHILD_QQ = "qq";

}
