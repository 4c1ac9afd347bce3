/*
 * View contract for avatar cropping: the presenter supplies the source bitmap to show and later
 * reads back the cropped bitmap.
 */
package com.beltero.manager.module.user.mvp.view;

import android.graphics.Bitmap;

import com.beltero.manager.core.base.mvp.view.BaseMVPView;

/**
 * 头像截取
 */
public interface ClipAvatarView extends BaseMVPView {

    void showBitmap(Bitmap originBitmap);

    Bitmap getClipedBitmap();

}
