/*
 * Serializable row of six public strings for one panoramic list item, set by the constructor in
 * argument order and built by SmallTypeViewData.convert.
 */
package com.beltero.manager.module.discovery.mvp.model;

import java.io.Serializable;

public class SmallTypeItemData implements Serializable {
    public String code, title, item_pic, sid, item_title, item_intro;

    public SmallTypeItemData(String code, String title, String item_pic, String sid, String item_title, String item_intro) {
        this.code = code;
        this.title = title;
        this.item_pic = item_pic;
        this.sid = sid;
        this.item_title = item_title;
        this.item_intro = item_intro;
    }
}
