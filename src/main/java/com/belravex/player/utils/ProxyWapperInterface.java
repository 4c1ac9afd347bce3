package com.belravex.player.utils;

/**
 * The local HTTP agent as an engine sees it: the URL to play through it, and buffering news.
 */
public interface ProxyWapperInterface {
    String startAgent(String url);

    void stopAgent();

    void NotifyPlayBufferDone();

    void NotifyPlayBuffering(int sec);
}
