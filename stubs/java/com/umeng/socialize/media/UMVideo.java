// Stand-in for the Umeng social share SDK's video link (com.umeng.socialize.media.UMVideo).
package com.umeng.socialize.media;

public class UMVideo {
    private final String url;
    private UMImage thumb;

    public UMVideo(String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public UMImage getThumb() {
        return thumb;
    }
}
