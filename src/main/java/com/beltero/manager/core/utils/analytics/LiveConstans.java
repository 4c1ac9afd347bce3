/*
 * Live event id and label; both are "live", giving labels like "live[title]".
 */
package com.beltero.manager.core.utils.analytics;

/**
 * 直播
 */
public interface LiveConstans  {
    //一层分类
    String ROOT_LIVE="live";
    //二层分类
    String CHILD_LIVE="live";
    String CHILD_REVIEW="review";
}
