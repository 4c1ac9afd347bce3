/*
 * Passes a list of content beans between screens through one static field; setData stores the
 * given reference, getData returns it, and removeData clears it to null.
 */
package com.beltero.manager.module.recommend.utils;

import com.beltero.manager.bean.ContentBean;

import java.util.List;

public class DetailBeansManager {

    public static List<ContentBean> mList;

    public static void setData(List<ContentBean> list) {
        mList = list;
    }

    public static List<ContentBean> getData() {
        return mList;
    }
    public static void removeData() {
        mList = null;
    }
}
