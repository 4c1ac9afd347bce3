package com.beltero.vrplayer.bean;

/**
 * One playable stream of a video as the parser found it.
 */
public class VideoParserBean {
    /** VideoSourceType */
    public int sourceType;
    /** VideoAlgorithm: the projection the stream is made for */
    public int algorithm;
    /** VideoBitType: the definition */
    public int videoBitType;
    public String url;
    public int extra;

    public VideoParserBean(int sourceType, int algorithm, int videoBitType, String url, int extra) {
        this.sourceType = sourceType;
        this.algorithm = algorithm;
        this.videoBitType = videoBitType;
        this.url = url;
        this.extra = extra;
    }
}
