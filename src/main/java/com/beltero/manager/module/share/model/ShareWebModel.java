package com.beltero.manager.module.share.model;

/**
 * What a web page asks to share through its jsShare2.postMessage bridge; platform is 1 QQ, 2 SINA,
 * 3 WEIXIN, 4 WEIXIN_CIRCLE.
 */
public class ShareWebModel {
    private String url;
    private String title;
    private String desc;
    private String imgUrl;
    private int platform;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getPlatform() {
        return platform;
    }
}
