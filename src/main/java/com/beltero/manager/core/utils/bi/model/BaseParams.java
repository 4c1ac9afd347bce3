package com.beltero.manager.core.utils.bi.model;

/**
 * Description：统计数据里params字段的基类
 */
public class BaseParams {

}
