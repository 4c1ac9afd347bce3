/*
 * Holds one live entry's fields as public, serializable values; the constructor copies its eleven
 * arguments into the same-named fields without checks, so null strings stay null.
 */
package com.beltero.manager.module.live.mvp.model;

import java.io.Serializable;

public class LiveDetailData implements Serializable {
    public String sid;
    public String title;
    public String sub_title;
    public int playing_status;
    public String image;
    public String site;
    public String playUrl;
    public String dateline;
    public String intro;
    public String cacheDate;
    public String pid;

    /**
     * Argument order matches field order and playing_status is the only int, so swapping two
     * string arguments compiles but mislabels the data.
     */
    public LiveDetailData(String sid, String title, String sub_title, int playing_status, String image, String site, String playUrl, String dateline, String intro, String cacheDate, String pid) {
        this.sid = sid;
        this.title = title;
        this.sub_title = sub_title;
        this.playing_status = playing_status;
        this.image = image;
        this.site = site;
        this.playUrl = playUrl;
        this.dateline = dateline;
        this.intro = intro;
        this.cacheDate = cacheDate;
        this.pid = pid;
    }
}
