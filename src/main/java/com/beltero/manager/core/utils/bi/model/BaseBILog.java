/*
 * Shared fields for tracking-log records: event id, log type, log version and happen time.
 */
package com.beltero.manager.core.utils.bi.model;

/**
 * Description：基本的埋点数据格式的基类
 */
public class BaseBILog {

    /**
     * Protected, so subclasses read and set these directly, with no accessors.
     */
    protected String eventId;
    protected String logType;
    protected String logVersion;
    protected long happenTime;
}
