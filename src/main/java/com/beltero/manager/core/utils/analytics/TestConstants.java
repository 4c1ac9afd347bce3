package com.beltero.manager.core.utils.analytics;

/**
 * ROOT_TEST repeats the "test" value of MeConstants.CHILD_TEST.
 */
public interface TestConstants {

    //一层分类
    String ROOT_TEST = "test";

    //二层分类
    String CHILD_SELECT_CANCEL = "selectCancel";//点击选区
    String CHILD_START = "start";//开始评测
    String CHILD_BACK = "back";//返回
    String CHILD_MORE = "more";//更多

}
