/*
 * Label values for social-account sign-up tracking, with no ROOT_ constant; CHILD_SOCIAL holds the
 * same "social" value as RegisterConstans.ROOT_SOCIAL.
 */
package com.beltero.manager.core.utils.analytics;

/**
 * 社交账号登录
 */
public interface SocialConstants {
    String CHILD_SOCIAL="social";//社交
    String CHILD_REGISTER="register";  //注册
    String CHILD_SMS_CODE="smsCode";
    String CHILD_PAIC_CODE="picCode";
    String CHILD_CODE="code";// 验证码
    String CHILD_MOBILE="mobile"; //手机号
    String CHILD_NAME="name";  //昵称
    String CHILD_PASSWORD="password";  //密码
    String CHILD_NEXT="next";  //下一步


}
