/*
 * Plain holder for one local video file's name, id, size, path, duration and cover picture, using
 * public fields and no accessors.
 */
package com.beltero.manager.bean;

import android.graphics.Bitmap;

public class LocalVideoBean {
    public String name;
    public long id;
    public long size;//大小
    public String path;//地址
    public long duration;//时长

    public String picPath;//封面图片地址
    public Bitmap pic;//封面图片
}
