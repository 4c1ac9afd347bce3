/*
 * Holds the state of the avatar-cropping screen. It stores the source photo as a Uri or File,
 * whether that photo came from the gallery, the decoded Bitmap shown for cropping, and the path
 * where the cropped result is written. The KEY_ constants name the Bundle entries the presenter
 * reads on creation and the extra it returns the result path under.
 */
package com.beltero.manager.module.user.mvp.model;

import android.graphics.Bitmap;
import android.net.Uri;

import com.beltero.manager.core.base.mvp.model.ViewData;

import java.io.File;

public class ClipAvatarViewData implements ViewData {
    public static final String KEY_BITMAP_ORI = "bitmap_ori";
    public static final String KEY_PHOTO_FILE = "photo_file";
    /**
     * Appended to the app's external pictures directory, so every confirmed crop overwrites the
     * same single file.
     */
    public static final String CLIPTED_IMAGE_PATH = "/cliped_image.jpg";
    public static final String KEY_FROM_GALLERY = "from_gallery";
    public static final String KEY_RESULT_PATH = "result_path";
    /**
     * Set by the presenter's background decode; the presenter recycles it and resets it to null
     * when it is destroyed.
     */
    Bitmap bitmap;
    File photoFile;
    Uri photoUri;
    String saveBitmapPath;//保存截图文件的地址
    /**
     * Stays false unless the arguments say otherwise, in which case the presenter decodes the File
     * passed in directly instead of resolving photoUri first.
     */
    boolean fromGallery = false;

    @Override
    public boolean isRefreshDataOnShow() {
        return true;
    }

    @Override
    public boolean isShowEmptyView() {
        return false;
    }

    @Override
    public boolean isNoData() {
        return false;
    }


    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public File getPhotoFile() {
        return photoFile;
    }

    public void setPhotoFile(File photoFile) {
        this.photoFile = photoFile;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(Uri photoUri) {
        this.photoUri = photoUri;
    }

    public boolean isFromGallery() {
        return fromGallery;
    }

    public void setFromGallery(boolean fromGallery) {
        this.fromGallery = fromGallery;
    }

    public String getSaveBitmapPath() {
        return saveBitmapPath;
    }

    public void setSaveBitmapPath(String saveBitmapPath) {
        this.saveBitmapPath = saveBitmapPath;
    }
}
