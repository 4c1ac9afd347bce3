package com.belravex.libs;

/**
 * Downloads a player library archive and unpacks it; progress goes to the listener.
 */
public interface LibDownloaderInterface {
    void startDownload();

    void cancelDownload();

    void setOnLibEventListener(OnLibEventListener listener);
}
