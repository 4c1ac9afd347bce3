/*
 * Event ids and labels for the personal area. AnalyticsUtils uses CHILD_HISTORY, CHILD_FEESBACK
 * and CHILD_SHARE both as labels under "more" and as event ids of their own.
 */
package com.beltero.manager.core.utils.analytics;

public interface MeConstants {

    //一层分类
    String ROOT_ME = "me";
    //二层分类
    String CHILD_INFORMATION = "information";//个人信息
    public static final String CHILD_LOGIN = "login";
    public static final String CHILD_REGISTER = "register";
    String CHILD_HISTORY = "history";//最近观看
    String CHILD_FEESBACK = "feedback";//意见反馈
    String CHILD_SHARE = "share";//分享
    String CHILD_SETTING = "setting";//设置
    String CHILD_TEST = "test";

}
