/*
 * Shared int codes: TYPE_SPLASH_* for where a splash launch came from, and MSG_TYPE_* for push
 * targets. The two groups reuse 1–3, so the codes of one group cannot stand in for the other.
 */
package com.beltero.manager.module.launcher;

public interface ConstantsLauncher {

    int TYPE_SPLASH_FROM_LEWO = 1;//从启动页面入口
    int TYPE_SPLASH_FROM_WEIJIN = 2;
    int TYPE_SPLASH_FROM_WEB = 3;

    int MSG_TYPE_HOME = 1;     //推送：到首页
    int MSG_TYPE_TOPIC = 2;     //推送：显示推荐一级列表页
    int MSG_TYPE_WEB = 3;     //推送：网页
    int MSG_TYPE_LIVE = 4;     //推送：直播
    int MSG_TYPE_DETAIL = 5;     //推送：作品详情

}
