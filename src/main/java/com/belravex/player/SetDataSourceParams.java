/*
 * Mutable bundle of options for one setDataSourceAndPlay call: a video pattern, a start position,
 * an end-skip value, parsed result info and request headers. Each field starts at a default, and a
 * reset restores those defaults so one instance can be reused between plays.
 */
package com.belravex.player;

import com.belravex.videoParser.result.ParsedResultInfo;

import java.util.Map;

public class SetDataSourceParams {
    private VideoPatterns videoPattern = VideoPatterns.VIDEOPATTERN_NONE ;
    private long startPositionMilSec = 0L;
    private long skipEndMiSec = 0L;
    private ParsedResultInfo resultInfo = null;
    private Map<String, String> headers = null;

    public VideoPatterns getVideoPattern() {
        return videoPattern;
    }

    public void setVideoPattern(VideoPatterns videoPattern) {
        this.videoPattern = videoPattern;
    }

    public long getStartPositionMilSec() {
        return startPositionMilSec;
    }

    public void setStartPositionMilSec(long startPositionMilSec) {
        this.startPositionMilSec = startPositionMilSec;
    }

    public long getSkipEndMiSec() {
        return skipEndMiSec;
    }

    public void setSkipEndMiSec(long skipEndMiSec) {
        this.skipEndMiSec = skipEndMiSec;
    }

    public ParsedResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(ParsedResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * Restores the field defaults so the object can be reused for the next source, but headers are
     * left untouched; a caller that wants them cleared must call setHeaders(null) as well.
     */
    public void resetDataSourceParams() {
        videoPattern = VideoPatterns.VIDEOPATTERN_NONE;
        startPositionMilSec = 0;
        skipEndMiSec = 0;
        resultInfo = null;
    }

    /**
     * Frame layout of the source: flat 2D, 3D split left-right or up-down, or one of several VR
     * projections; NONE is the default and the value restored on reset.
     */
    public enum VideoPatterns {
        VIDEOPATTERN_NONE,
        VIDEOPATTERN_VR_SPHEROME,
        VIDEOPATTERN_VR_OCTAHEDRON,
        VIDEOPATTERN_VR_CUBE_3600V,
        VIDEOPATTERN_VR_8V,
        VIDEOPATTERN_VR_GEO_3600V,
        VIDEOPATTERN_2D,
        VIDEOPATTERN_3D_LR,
        VIDEOPATTERN_3D_UD
    }
}
