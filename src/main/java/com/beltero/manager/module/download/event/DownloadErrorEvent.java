package com.beltero.manager.module.download.event;

import com.beltero.manager.module.db.DownloadBean;

/**
 * A download that failed, with the cause.
 */
public class DownloadErrorEvent extends DownloadEvent {

    private Throwable throwable;

    public DownloadErrorEvent(DownloadBean downloadBean, Throwable throwable) {
        super(downloadBean);
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
