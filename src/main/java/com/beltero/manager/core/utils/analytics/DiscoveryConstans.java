/*
 * Event id and label prefixes for the discovery feed; AnalyticsUtils wraps banner, hotSubject and
 * module as prefix[name].
 */
package com.beltero.manager.core.utils.analytics;

/**
 * 发现
 */
public interface DiscoveryConstans {
    //一层分类
    String ROOT_DISCOVERY = "discovery";

    //二层分类
    String CHILD_BANNER = "banner";//廣告欄
    String CHILD_HOTSUBJECT = "hotSubject";//推薦專題
    String CHILD_MODULE = "module";//模塊
    String CHILD_MORE = "more";
    String CHILD_SEARCH = "search";
}
