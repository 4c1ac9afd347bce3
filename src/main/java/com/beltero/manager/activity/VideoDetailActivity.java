package com.beltero.manager.activity;

import android.text.TextUtils;

import com.beltero.manager.model.ContentItem;
import com.beltero.manager.service.RequestStateListener;
import com.beltero.manager.service.VRProxy;
import com.beltero.manager.util.Util;

/**
 * A video's or panorama's (type 1) detail, with play.
 */
public class VideoDetailActivity extends DetailActivity {

    @Override
    protected void request(VRProxy proxy, RequestStateListener listener) {
        if (type == 1) {
            proxy.requestPanoramicDetail(listener, itemid);
        } else {
            proxy.requestVideoDetail(listener, itemid);
        }
    }

    @Override
    protected String infoLine(ContentItem item) {
        StringBuilder b = new StringBuilder();
        for (String s : new String[]{item.score, item.area, item.duration, item.director, item.actor}) {
            if (!TextUtils.isEmpty(s)) {
                b.append(b.length() > 0 ? " | " : "").append(s);
            }
        }
        return b.toString();
    }

    @Override
    protected void bind(ContentItem item) {
        action.setText("播放");
        action.setEnabled(!TextUtils.isEmpty(item.playUrl));
    }

    @Override
    protected void onAction(ContentItem item) {
        Util.openVideoFile(this, item.playUrl, item.name, type, item.itemid, item.pic, item.score, item.content, 0L);
    }
}
