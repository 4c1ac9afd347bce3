/*
 * Playback log record whose private happenTime hides the inherited protected field.
 */
package com.beltero.manager.core.utils.bi.model;

/**
 * Description：播放留存的数据的埋点
 */
public class PlayerBILog extends BaseBILog {
    private String uuid;
    private long happenTime;

}
