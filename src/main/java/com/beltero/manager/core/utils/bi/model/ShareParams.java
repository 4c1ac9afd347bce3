/*
 * Share-event field holder with the same fields as PlayerParams, minus duration and plus a tab
 * name.
 */
package com.beltero.manager.core.utils.bi.model;

public class ShareParams {

    private String videoName;
    private String subjectCode;

    private String subjectName;
    private String liveType;
    private String videoSid;
    private String tabName;//tab名
    private String type;
    private String areaName;//中间组件模块名

    private int locationIndex;//位置索引
    private int tabIndex;//tab索引
    private int areaIndex;//模块索引
}
