/*
 * Base event that carries one DownloadBean. Subclasses only pass the bean up, and getDownloadBean
 * returns the reference stored at construction.
 */
package com.beltero.manager.module.download.event;

import com.beltero.manager.module.db.DownloadBean;

public class DownloadEvent {

    private DownloadBean mDownloadBean;

    public DownloadEvent(DownloadBean downloadBean) {
        mDownloadBean = downloadBean;
    }

    public DownloadBean getDownloadBean() {
        return mDownloadBean;
    }
}
