/*
 * Holds the "setting" event id used by AnalyticsUtils.setting, plus SD and HD labels.
 */
package com.beltero.manager.core.utils.analytics;

/**
 * 一层分类
 */
public class ConstantsAnalytics {
   public static final String ROOT_SETTING="setting";

    //二层分类
    public static final String CHILD_SD="SD";
    public static final String CHILD_HD="HD";
}
