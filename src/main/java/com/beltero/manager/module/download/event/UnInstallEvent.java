/*
 * Subclass of DownloadEvent that only forwards its DownloadBean to the base constructor and adds
 * no state of its own.
 */
package com.beltero.manager.module.download.event;

import com.beltero.manager.module.db.DownloadBean;

/**
 * Description:卸载成功事件
 */
public class UnInstallEvent  extends DownloadEvent{
    public UnInstallEvent(DownloadBean downloadBean) {
        super(downloadBean);
    }
}
