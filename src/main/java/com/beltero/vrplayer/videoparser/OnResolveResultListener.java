/*
 * Callback for URL resolution: success delivers a list of resolved VideoParserBean entries, and
 * failure is signalled with no argument.
 */
package com.beltero.vrplayer.videoparser;

import com.beltero.vrplayer.bean.VideoParserBean;

import java.util.ArrayList;

public interface OnResolveResultListener {
    void onResolvedRealUrl(ArrayList<VideoParserBean> bean);

    void onResolvedFail();

}
