package com.beltero.manager.module.download;

/**
 * The status numbers a DownloadBean carries.
 */
public interface DownloadStatus {
    int STATUS_NONE = -1;
    int STATUS_WAITING = 1;
    int STATUS_DOWNLOADING = 2;
    int STATUS_PAUSED = 3;
    int STATUS_DONE = 4;
    int STATUS_DELETED = 5;
    int STATUS_ERROR = 6;
    int STATUS_INSTALLED = 7;
}
