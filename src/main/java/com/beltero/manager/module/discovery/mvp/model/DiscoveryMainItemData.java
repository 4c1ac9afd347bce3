/*
 * One row or tile of the discovery grid. Its TYPE_ constant chooses its spanSize in the
 * constructor. Which other fields matter depends on the type: content tiles carry data, hot rows
 * carry contentBeanList, title and button rows carry dataBean, and button rows carry btnString.
 */
package com.beltero.manager.module.discovery.mvp.model;

import com.beltero.manager.bean.ContentBean;
import com.beltero.manager.bean.PlateBean;

import java.io.Serializable;
import java.util.List;

public class DiscoveryMainItemData implements Serializable {
    public static final int TYPE_TITLE = 0;
    //banner
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_HOT = 2;
    //电影
    public static final int TYPE_MOVIE = 3;
    //其他
    public static final int TYPE_OTHERS = 4;
    public static final int TYPE_BRAND = 5;
    //button
    public static final int TYPE_BUTTON = 6;
    public static final int TYPE_TOP = 7;
    public static final int TYPE_ADVICE = 8;

    /**
     * Values stored in outRect. convert alternates RIGHT and LEFT by item index, and convert3d
     * cycles RIGHT, LEFT_AND_RIGHT, LEFT.
     */
    public static final int RECT_LEFT = 1;
    public static final int RECT_RIGHT = 2;
    public static final int RECT_LEFT_AND_RIGHT = 3;

    public int type;
    public List<ContentBean> contentBeanList;
    public String title;
    public ContentBean data;
    public int spanSize;
    public String btnString;
    public PlateBean dataBean;
    public int videoType;
    public int outRect;

    public DiscoveryMainItemData(int type, String title, ContentBean data, int rect, String btnString, int VideoType) {
        this.type = type;
        this.title = title;
        this.data = data;
        this.btnString = btnString;
        this.videoType = VideoType;
        this.outRect = rect;
        // 12 is the widest span used here, so full-width types take a whole row. Movie tiles at 4
        // fit three into 12, and other, brand or unrecognised types at 6 fit two.
        switch (type) {
            case TYPE_TITLE:
            case TYPE_HOT:
            case TYPE_BUTTON:
            case TYPE_TOP:
            case TYPE_ADVICE:
                spanSize = 12;
                break;
            case TYPE_MOVIE:
                spanSize = 4;
                break;
            case TYPE_OTHERS:
            case TYPE_BRAND:
            default:
                spanSize = 6;
                break;
        }
    }

}
