package com.beltero.manager.module.db;

import com.beltero.manager.VRApplication;
import com.beltero.manager.bean.PanoramicDetailResponse;
import com.beltero.manager.bean.game.DataContentBean;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.module.discovery.mvp.model.GameItemData;
import com.beltero.manager.module.download.DownloadType;

import java.io.File;
import java.io.Serializable;

/**
 * One download: a video (type 1) or a game apk (type 2), stored by DownloadDataManager under its
 * itemid. Status: -1 none, 1 waiting, 2 downloading, 3 paused, 4 done, 5 deleted, 6 error,
 * 7 installed; progress is a fraction 0..1.
 */
public class DownloadBean implements Serializable {

    public String itemid;
    public int status = -1;
    public float progress;
    public long currentSize;
    public long totalSize;
    public int type;
    public String savePath;
    public String downloadUrl;
    public String packageName;
    public String name;
    public String pic;
    /**
     * The quality the user picked in the resolve dialog (true for the middle one).
     */
    public boolean isOct;

    /**
     * A video from its detail metadata and the URL picked in the resolve dialog.
     */
    public static DownloadBean create(String sid, PanoramicDetailResponse.DataBean.MetadataBean metadata, String url, boolean isOct) {
        DownloadBean bean = new DownloadBean();
        bean.itemid = sid;
        bean.type = DownloadType.DOWNLOAD_TYPE_VIDEO;
        bean.downloadUrl = url;
        bean.isOct = isOct;
        if (metadata != null) {
            bean.name = metadata.getTitle();
            bean.pic = metadata.getIcon1();
        }
        bean.savePath = savePath(sid + ".mp4");
        return bean;
    }

    /**
     * A game from its detail data: the first resource's link, its title, picture and package.
     */
    public static DownloadBean create(String itemId, DataContentBean data) {
        DownloadBean bean = new DownloadBean();
        bean.itemid = itemId;
        bean.type = DownloadType.DOWNLOAD_TYPE_GAME;
        if (data != null) {
            bean.name = data.getTitle();
            bean.pic = data.getTitlepic();
            if (data.getResource() != null && data.getResource().size() > 0) {
                bean.downloadUrl = data.getResource().get(0).getDownlink();
                bean.totalSize = parseLong(data.getResource().get(0).getSize());
            }
            if (data.getTypedata() != null && data.getTypedata().getPackageX() != null) {
                bean.packageName = data.getTypedata().getPackageX().getValue();
            }
        }
        bean.savePath = savePath(itemId + ".apk");
        return bean;
    }

    /**
     * A game from a row of the game list.
     */
    public static DownloadBean create(GameItemData data) {
        DownloadBean bean = new DownloadBean();
        bean.itemid = data.getSid();
        bean.type = DownloadType.DOWNLOAD_TYPE_GAME;
        bean.name = data.title;
        bean.pic = data.titlePic;
        bean.downloadUrl = data.url;
        bean.totalSize = data.apkBytes;
        bean.packageName = data.getPackageName();
        bean.savePath = savePath(bean.itemid + ".apk");
        return bean;
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Files go to the app's external files dir (internal when there is none), folder "download".
     */
    static String savePath(String fileName) {
        return new File(Util.filesDir(VRApplication.getContext(), "download"), fileName).getAbsolutePath();
    }

    public String getItemid() {
        return itemid;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Equal by itemid, so lists find a download by a bean that carries the same id.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof DownloadBean && itemid != null && itemid.equals(((DownloadBean) o).itemid);
    }

    @Override
    public int hashCode() {
        return itemid != null ? itemid.hashCode() : 0;
    }
}
