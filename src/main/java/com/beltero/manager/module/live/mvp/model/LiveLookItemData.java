/*
 * One row of a sectioned grid: either a section header carrying a PlateBean or a content cell
 * carrying a ContentBean.
 */
package com.beltero.manager.module.live.mvp.model;

import com.beltero.manager.bean.ContentBean;
import com.beltero.manager.bean.PlateBean;

import java.io.Serializable;

public class LiveLookItemData implements Serializable {
    public static final int TYPE_MAIN = 0, TYPE_LEFT = 1, TYPE_RIGHT = 2;
    public static final int TYPE_SINGLE = 1;
    public int type, outRect, spanSize;
    public PlateBean dataBean;
    public ContentBean data;

    public LiveLookItemData(int type, PlateBean dataBean, ContentBean data, int outRect) {
        this.type = type;
        this.dataBean = dataBean;
        this.data = data;
        this.outRect = outRect;
        // TYPE_SINGLE equals TYPE_LEFT, so TYPE_LEFT rows span 1 column while TYPE_MAIN and
        // TYPE_RIGHT rows span 2.
        if(type==TYPE_SINGLE){
            spanSize=1;
        } else {
            spanSize=2;
        }
    }
}
