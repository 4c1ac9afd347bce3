package com.beltero.manager.module.live.mvp.model;

import java.io.Serializable;

/**
 * One guest of a live programme: picture and name.
 */
public class LiveTeamData implements Serializable {
    private String picUrl;
    private String name;

    public LiveTeamData(String picUrl, String name) {
        this.picUrl = picUrl;
        this.name = name;
    }

    public String getPicUrl() { return picUrl; }
    public String getName() { return name; }
}
