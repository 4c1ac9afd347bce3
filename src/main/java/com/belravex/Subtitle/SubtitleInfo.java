package com.belravex.Subtitle;

/**
 * An external subtitle file and the delay its texts are shown with.
 */
public class SubtitleInfo {
    public final String path;
    public final long delayInMs;

    public SubtitleInfo(String path, long delayInMs) {
        this.path = path;
        this.delayInMs = delayInMs;
    }
}
