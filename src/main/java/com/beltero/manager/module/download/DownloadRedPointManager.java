/*
 * Process-wide holder of two flags, one for video downloads and one for game downloads. Code reads
 * and sets them through plain accessors.
 */
package com.beltero.manager.module.download;

public class DownloadRedPointManager {

    private boolean video_downloading_status = false;
    private boolean game_downloading_status = false;

    public static DownloadRedPointManager getInstance() {
        return SingleTon.instance;
    }

    public boolean isVideo_downloading_status() {
        return video_downloading_status;
    }

    public void setVideo_downloading_status(boolean video_downloading_status) {
        this.video_downloading_status = video_downloading_status;
    }

    public boolean isGame_downloading_status() {
        return game_downloading_status;
    }

    public void setGame_downloading_status(boolean game_downloading_status) {
        this.game_downloading_status = game_downloading_status;
    }

    /**
     * Holder-class idiom: the instance is built when getInstance first touches this class, and
     * class initialization makes sure only one is built.
     */
    private static class SingleTon {
        public static final DownloadRedPointManager instance = new DownloadRedPointManager();
    }

}
