package com.norsatia.frameratetest.frametest;

/**
 * Outcome of a frame-rate test: whether the video played to its end, and the frames shown per
 * second of playing.
 */
public class TestResult {
    private final boolean played;
    private final float frameRate;

    public TestResult(boolean played, float frameRate) {
        this.played = played;
        this.frameRate = frameRate;
    }

    public boolean isPlayed() {
        return played;
    }

    public float getFrameRate() {
        return frameRate;
    }
}
