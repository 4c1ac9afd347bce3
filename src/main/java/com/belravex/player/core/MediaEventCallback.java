package com.belravex.player.core;

import android.os.Bundle;

/**
 * Player events: 103 buffering start, 104 buffering percent, 105 buffering end, 106 started,
 * 109 error, 110 completed, 111 not seekable, 112 prepared.
 */
public interface MediaEventCallback {
    void onPlayEvent(int what, Bundle bundle);
}
