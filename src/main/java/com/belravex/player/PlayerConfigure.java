/*
 * Process-wide mutable static settings for the player module: whether a local HTTP agent runs, its
 * buffer and port, and which software player type is selected.
 */
package com.belravex.player;

import com.belravex.player.core.MediaPlayerType;

public class PlayerConfigure {
    // whether use local agent
    public static boolean USE_LOCAL_AGENT = true;
    public static long LOCAL_AGENT_BUFFER_SIZE = 512 * 1024L;// 设置agent的缓冲区,默认512k
    public static int HTTPSERVER_PORT_AGENT = 12581;// 设置agent端口
    public static MediaPlayerType softwarePlayerType = MediaPlayerType.INSTANCE_NONE;
    public static boolean forceFFplay = false;// 强制选定播放软解为ffplay，默认false
}
