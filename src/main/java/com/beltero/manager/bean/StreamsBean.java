/*
 * Mutable holder for one stream's settings (child, live status, play URL, picture, channel name,
 * default sid, delay, an analysis flag and a list of bit types), each stored and returned as-is
 * with no checks.
 */
package com.beltero.manager.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization works here because every field is a String or a List, though writing fails if
 * the list given to setBittype is not itself serializable.
 */
public class StreamsBean implements Serializable{

    private String child;
    private String liveStatus;
    private String playUrl;
    private String pic;
    /**
     * Flag kept as text rather than a boolean, so callers compare its String value and must allow
     * for null.
     */
    private String isNeedAnalysis;
    private String chname;
    private String default_sid;
    private String delay;

    private List<String> bittype;

    public String getIsNeedAnalysis() {
        return isNeedAnalysis;
    }

    public void setIsNeedAnalysis(String isNeedAnalysis) {
        this.isNeedAnalysis = isNeedAnalysis;
    }

    public String getChname() {
        return chname;
    }

    public void setChname(String chname) {
        this.chname = chname;
    }

    public String getDefault_sid() {
        return default_sid;
    }

    public void setDefault_sid(String default_sid) {
        this.default_sid = default_sid;
    }

    public String getDelay() {
        return delay;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public String getChild() {
        return child;
    }

    public void setChild(String child) {
        this.child = child;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public List<String> getBittype() {
        return bittype;
    }

    public void setBittype(List<String> bittype) {
        this.bittype = bittype;
    }
}
