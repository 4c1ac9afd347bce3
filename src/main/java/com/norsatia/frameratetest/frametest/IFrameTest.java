package com.norsatia.frameratetest.frametest;

import android.app.Activity;

public interface IFrameTest {
    boolean isPlaying();

    void setMediaUrl(String url);

    void startFrameTest(Activity activity);

    void setProgressUpdate(FrameTestImpl.ProgressUpdate progressUpdate);

    void shutTest();
}
