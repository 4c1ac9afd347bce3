/*
 * Serializable data holder for one media file entry: source, head and tail times, video id, url
 * and an untyped bittype list. The fields are public and also have getters and setters, so callers
 * may read or write them either way with the same effect.
 */
package com.beltero.manager.bean.recommend;

import java.io.Serializable;
import java.util.List;

public class MediaFilesBean implements Serializable {
    public String                     source;
    /**
     * Head and tail times are kept as raw strings; nothing here parses or checks them.
     */
    public String                     headTime;
    public String                     tailTime;
    public String                     videoId;
    public String                     url;
    /**
     * A wildcard list, so its elements can only be read as Object and nothing can be added through
     * this type except null.
     */
    public List<?>                     bittype;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getHeadTime() {
        return headTime;
    }

    public void setHeadTime(String headTime) {
        this.headTime = headTime;
    }

    public String getTailTime() {
        return tailTime;
    }

    public void setTailTime(String tailTime) {
        this.tailTime = tailTime;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<?> getBittype() {
        return bittype;
    }

    public void setBittype(List<?> bittype) {
        this.bittype = bittype;
    }

}
