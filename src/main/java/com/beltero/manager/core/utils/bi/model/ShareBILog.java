/*
 * Share log record carrying its details in one ShareParams object.
 */
package com.beltero.manager.core.utils.bi.model;

/**
 * Description：分享埋点日志
 */
public class ShareBILog extends BaseBILog {

    private ShareParams params;
}
