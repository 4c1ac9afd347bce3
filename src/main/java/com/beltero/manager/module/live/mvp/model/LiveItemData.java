/*
 * Pairs a live response with the label text the list shows for it, such as a start-time or
 * live-now string.
 */
package com.beltero.manager.module.live.mvp.model;

import com.beltero.manager.bean.live.LiveDetailResponse;

import java.io.Serializable;

public class LiveItemData implements Serializable {
    public LiveDetailResponse data;
    public String liveType;

    public LiveItemData(LiveDetailResponse data, String liveType) {
        this.data = data;
        this.liveType = liveType;
    }
}
