// Stand-in for the Umeng social share SDK's ShareAction: hands the text, link and picture to the
// chosen platform's app with an ACTION_SEND intent; UMShareAPI reports the outcome.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

public class ShareAction {
    private final Activity activity;
    private UMImage image;
    private UMVideo video;
    private String text;
    private String title;
    private String targetUrl;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMVideo video) {
        this.video = video;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        StringBuilder body = new StringBuilder();
        if (text != null) {
            body.append(text);
        }
        String link = targetUrl != null ? targetUrl : video != null ? video.getUrl() : null;
        if (link != null) {
            if (body.length() > 0) {
                body.append(' ');
            }
            body.append(link);
        }
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        if (title != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }
        UMImage picture = image != null ? image : video != null ? video.getThumb() : null;
        if (picture != null) {
            picture.addTo(intent);
        }
        UMShareAPI.get(activity).startShare(activity, platform, intent, listener);
    }
}
