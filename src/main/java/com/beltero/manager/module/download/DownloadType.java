/*
 * Integer codes for the download kind; DownloadTask installs an APK when the code is the game one.
 */
package com.beltero.manager.module.download;

public class DownloadType {

    public static final int DOWNLOAD_TYPE_VIDEO = 1;
    public static final int DOWNLOAD_TYPE_GAME = 2;

}
