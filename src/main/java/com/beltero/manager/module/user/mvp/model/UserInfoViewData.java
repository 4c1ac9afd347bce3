package com.beltero.manager.module.user.mvp.model;

import android.graphics.Bitmap;

import com.beltero.manager.core.base.mvp.model.ViewData;

import java.io.File;

/**
 * The user info page: the stored user's avatar, nickname, phone and bound accounts, the folder for
 * the camera's photo and the cropped avatar shown at once.
 */
public class UserInfoViewData implements ViewData {

    String saveDir;
    String avatarUrl;
    String nickname;
    String phone;
    boolean bindQQ;
    boolean bindWB;
    boolean bindWX;
    File mPhotoFile;
    Bitmap photo;

    @Override
    public boolean isRefreshDataOnShow() {
        return false;
    }

    @Override
    public boolean isShowEmptyView() {
        return false;
    }

    @Override
    public boolean isNoData() {
        return false;
    }

    public String getSaveDir() { return saveDir; }
    public void setSaveDir(String saveDir) { this.saveDir = saveDir; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public boolean isBindQQ() { return bindQQ; }
    public void setBindQQ(boolean bindQQ) { this.bindQQ = bindQQ; }
    public boolean isBindWB() { return bindWB; }
    public void setBindWB(boolean bindWB) { this.bindWB = bindWB; }
    public boolean isBindWX() { return bindWX; }
    public void setBindWX(boolean bindWX) { this.bindWX = bindWX; }
    public File getmPhotoFile() { return mPhotoFile; }
    public void setmPhotoFile(File mPhotoFile) { this.mPhotoFile = mPhotoFile; }
    public Bitmap getPhoto() { return photo; }
    public void setPhoto(Bitmap photo) { this.photo = photo; }
}
