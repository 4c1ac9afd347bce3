/*
 * Subclass of DownloadEvent that only hands its DownloadBean to the base constructor.
 */
package com.beltero.manager.module.download.event;

import com.beltero.manager.module.db.DownloadBean;

public class InstallEvent extends DownloadEvent {
    public InstallEvent(DownloadBean downloadBean) {
        super(downloadBean);
    }
}
