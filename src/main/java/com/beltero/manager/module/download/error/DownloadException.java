/*
 * Checked exception for download failures; its only state is the detail message, which goes
 * straight to Exception.
 */
package com.beltero.manager.module.download.error;

public class DownloadException extends Exception {


    public DownloadException(String detailMessage) {
        super(detailMessage);
    }
}
