package com.beltero.manager.module.user.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.beltero.manager.R;
import com.beltero.manager.core.Starter;
import com.beltero.manager.core.base.mvp.BaseMVPActivity;
import com.beltero.manager.module.user.mvp.model.ClipAvatarViewData;
import com.beltero.manager.module.user.mvp.presenter.ClipAvatarPresenter;
import com.beltero.manager.module.user.mvp.view.ClipAvatarView;
import com.beltero.manager.module.user.widgets.ClipImageView;

import java.io.File;

/**
 * Crops the new avatar from a camera photo or a gallery picture; the saved crop's path goes back
 * to the caller.
 */
public class ClipAvatarActivity extends BaseMVPActivity<ClipAvatarPresenter> implements ClipAvatarView {

    ClipImageView clipView;

    public static void toClipAvatar(Starter starter, File photoFile, Uri uri, boolean fromGallery, int requestCode) {
        Intent intent = new Intent(starter.getAttatchContext(), ClipAvatarActivity.class);
        intent.putExtra(ClipAvatarViewData.KEY_PHOTO_FILE, photoFile);
        intent.putExtra(ClipAvatarViewData.KEY_BITMAP_ORI, uri);
        intent.putExtra(ClipAvatarViewData.KEY_FROM_GALLERY, fromGallery);
        starter.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_clip_avatar;
    }

    @Override
    protected void setViews() {
        clipView = (ClipImageView) findViewById(R.id.clip_view);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onClickCancel();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onClickConfirm();
            }
        });
    }

    @Override
    public void showBitmap(Bitmap originBitmap) {
        clipView.setBitmap(originBitmap);
    }

    @Override
    public Bitmap getClipedBitmap() {
        return clipView.getClipedBitmap();
    }
}
