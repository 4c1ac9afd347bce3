package com.beltero.manager.bean.recommend;

import java.io.Serializable;
import java.util.List;

/**
 * Programme data of a feed item (whaleydata.metadata). duration is in seconds; playCount is the
 * programme's play count.
 */
public class MetadataBean implements Serializable {
    public String sid;
    public String duration;
    public long playCount;
    private String score;
    private List<String> tag;
    private String intro;
    private String icon1;

    public String getSid() {
        return sid;
    }

    public String getDuration() {
        return duration;
    }

    public String getScore() {
        return score;
    }

    public List<String> getTag() {
        return tag;
    }

    public String getIntro() {
        return intro;
    }

    public String getIcon1() {
        return icon1;
    }
}
