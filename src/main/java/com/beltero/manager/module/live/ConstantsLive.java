/*
 * Holds the live-stream state codes that LiveAdapter compares against each item's playing status,
 * plus the content type tag.
 */
package com.beltero.manager.module.live;

public interface ConstantsLive {
    int LIVE_STATE_BEFORE = 1;// 未开始
    int LIVE_STATE_BEING = 2;// 进行中
    int LIVE_STATE_AFTER = 3;// 已结束

    String CONTENT_TYPE = "live";// 内容类型
}
