/*
 * Adds no fields to DownloadEvent, so its class is the only thing that sets it apart from the
 * other bean-carrying events.
 */
package com.beltero.manager.module.download.event;

import com.beltero.manager.module.db.DownloadBean;

public class DownloadProgressChangeEvent extends DownloadEvent {

    public DownloadProgressChangeEvent(DownloadBean downloadBean) {
        super(downloadBean);
    }
}
