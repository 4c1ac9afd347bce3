package com.beltero.vrplayer.videoparser;

import android.content.Context;

import com.belravex.videoParser.VideoParser;
import com.belravex.videoParser.result.ParsedResultInfo;
import com.beltero.vrplayer.bean.VideoAlgorithm;
import com.beltero.vrplayer.bean.VideoBitType;
import com.beltero.vrplayer.bean.VideoParserBean;
import com.beltero.vrplayer.bean.VideoSourceType;

import java.util.ArrayList;

/**
 * Resolves a video's address into its playable streams through the parser SDK, on a worker
 * thread; the listener is called on that thread.
 */
public class VideoParserTool {

    public static void parse(final String url, Context context, final OnResolveResultListener listener) {
        new Thread("video_parser") {
            @Override
            public void run() {
                ParsedResultInfo info = VideoParser.GetInstance().Parse(url);
                if (info == null || info.getCount() == 0) {
                    listener.onResolvedFail();
                    return;
                }
                ArrayList<VideoParserBean> list = new ArrayList<>();
                for (int i = 0; i < info.getCount(); i++) {
                    int bitType = bitType(info.getDefinition(i));
                    // the SD stream is the octahedron-projected one (the player's octahedron mode)
                    int algorithm = bitType == VideoBitType.SD ? VideoAlgorithm.OCT
                            : bitType == VideoBitType.NONE ? VideoAlgorithm.NONE : VideoAlgorithm.SPHERE;
                    list.add(new VideoParserBean(VideoSourceType.NONE_MOGUV, algorithm, bitType, info.getUrl(i), 0));
                }
                listener.onResolvedRealUrl(list);
            }
        }.start();
    }

    private static int bitType(String definition) {
        if ("st".equals(definition)) return VideoBitType.ST;
        if ("sd".equals(definition)) return VideoBitType.SD;
        if ("hd".equals(definition)) return VideoBitType.HD;
        return VideoBitType.NONE;
    }
}
