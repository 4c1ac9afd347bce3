package com.beltero.manager.core.utils.bi.model;

/**
 * Description：APP启动/关闭埋点日志
 */
public class AppBILog extends BaseStartStopBILog {


}
