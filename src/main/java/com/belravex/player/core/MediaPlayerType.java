package com.belravex.player.core;

/**
 * Playback engines: the system MediaPlayer with the VR renderer, or the ffplay software player.
 */
public enum MediaPlayerType {
    INSTANCE_NONE,
    INSTANCE_SYS_VR,
    INSTANCE_FFPLAY
}
