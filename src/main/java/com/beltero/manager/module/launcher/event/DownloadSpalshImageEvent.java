/*
 * Event asking for a splash image fetch; carries default query ids.
 */
package com.beltero.manager.module.launcher.event;

/**
 *
 * 下载启动图事件
 */
public class DownloadSpalshImageEvent {
    public String choiceId = "4";
    public String projectId = "11";
}
