/*
 * Adds a uuid and a status string to the base log fields.
 */
package com.beltero.manager.core.utils.bi.model;

/**
 * Description：APP启动/关闭和界面跳转的互动数据基类
 */
public class BaseStartStopBILog extends BaseBILog {
    protected String uuid;
    protected String status;

}
