/*
 * Download event that adds no state of its own and only forwards the DownloadBean to
 * DownloadEvent.
 */
package com.beltero.manager.module.download.event;

import com.beltero.manager.module.db.DownloadBean;

public class DownLoadSuccessEvent extends DownloadEvent{
    public DownLoadSuccessEvent(DownloadBean downloadBean) {
        super(downloadBean);
    }
}
