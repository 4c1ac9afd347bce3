package com.beltero.manager.module.db;

/**
 * One watched video: what VRPlayerUtil writes on play and the history screen lists, one row per
 * itemid (the latest play replaces the earlier one).
 */
public class HistoryBean {

    private String itemid;
    private String name;
    private long duration;
    private long dateline;
    private int type;
    private String pic;
    private String path;
    private String code;

    public HistoryBean(String itemid, String name, long duration, long dateline, int type, String pic, String path, String code) {
        this.itemid = itemid;
        this.name = name;
        this.duration = duration;
        this.dateline = dateline;
        this.type = type;
        this.pic = pic;
        this.path = path;
        this.code = code;
    }

    public String getItemid() {
        return itemid;
    }

    public String getName() {
        return name;
    }

    public long getDuration() {
        return duration;
    }

    public long getDateline() {
        return dateline;
    }

    public int getType() {
        return type;
    }

    public String getPic() {
        return pic;
    }

    public String getPath() {
        return path;
    }

    public String getCode() {
        return code;
    }
}
