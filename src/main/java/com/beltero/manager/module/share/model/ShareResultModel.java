package com.beltero.manager.module.share.model;

/**
 * The outcome of a web page's share, handed back to the page's window.jsShareResult.
 */
public class ShareResultModel {
    private boolean status;
    private int platform;

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
