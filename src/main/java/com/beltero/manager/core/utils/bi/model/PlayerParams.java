/*
 * Plain field holder for the item being played: video and subject fields, live type, duration, and
 * its location, tab and area indexes.
 */
package com.beltero.manager.core.utils.bi.model;

/**
 * Description：播放时的正在播放的页面信息
 */
public class PlayerParams {

    private String videoName;
    private String subjectCode;
    private String liveType;
    private String subjectName;
    private long duration;

    private int locationIndex;//位置索引
    private int tabIndex;//tab索引
    private int areaIndex;//模块索引
    private String areaName;//中间组件模块名
    private String type;
    private String videoSid;

}
