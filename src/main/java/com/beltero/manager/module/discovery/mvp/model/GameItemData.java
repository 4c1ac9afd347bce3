package com.beltero.manager.module.discovery.mvp.model;

import java.io.Serializable;

/**
 * One game row: what the row shows, what a download needs, and the download button's text. Rows
 * are equal when their sids are, so a probe holding only the sid finds its row.
 */
public class GameItemData implements Serializable {
    public String title, hot, size, content, titlePic, packageName, url, versionName;
    public int versionCode;
    public long apkBytes;
    private String sid;
    private String downloadText;
    private boolean installed;

    public GameItemData() {
    }

    public GameItemData(String title, String hot, String size, String content, String titlePic, String sid,
                        String url, String packageName, String versionName, int versionCode, long apkBytes) {
        this.title = title;
        this.hot = hot;
        this.size = size;
        this.content = content;
        this.titlePic = titlePic;
        this.sid = sid;
        this.url = url;
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.apkBytes = apkBytes;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadText() {
        return downloadText;
    }

    public void setDownloadText(String downloadText) {
        this.downloadText = downloadText;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GameItemData && sid != null && sid.equals(((GameItemData) o).sid);
    }

    @Override
    public int hashCode() {
        return sid == null ? 0 : sid.hashCode();
    }
}
