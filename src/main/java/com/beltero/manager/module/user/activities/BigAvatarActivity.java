/*
 * Shows a user's avatar enlarged as a square as wide as the screen. toShowBigAvatar passes the
 * image address as the "avatar_url" extra. setViews sizes the image view, and showAvatar loads the
 * image into it through ImageLoader.
 */
package com.beltero.manager.module.user.activities;

import android.content.Intent;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;

import com.beltero.manager.R;
import com.beltero.manager.core.Starter;
import com.beltero.manager.core.base.mvp.BaseMVPActivity;
import com.beltero.manager.core.image.ImageLoader;
import com.beltero.manager.core.utils.DisplayUtil;
import com.beltero.manager.core.widget.TitleBar;
import com.beltero.manager.module.user.mvp.presenter.BigAvatarPresenter;
import com.beltero.manager.module.user.mvp.view.BigAvatarView;

public class BigAvatarActivity extends BaseMVPActivity<BigAvatarPresenter> implements BigAvatarView {

    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;

    /**
     * Builds the intent from the Starter's attached context, then starts it through the Starter.
     */
    public static void toShowBigAvatar(Starter starter, String imageUrl) {
        Intent intent = new Intent(starter.getAttatchContext(), BigAvatarActivity.class);
        intent.putExtra("avatar_url", imageUrl);
        starter.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info_big_avatar;
    }

    @Override
    protected void setViews() {
        titlebar.setTitle(R.string.text_big_avatar);
        // The cast requires FrameLayout params on the image view. Without any params, a new
        // centred square is created; otherwise the existing params are resized in place, e.g. to
        // 1080 by 1080 on a 1080-pixel-wide screen.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivAvatar.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(DisplayUtil.screenW, DisplayUtil.screenW);
            layoutParams.gravity = Gravity.CENTER;
        } else {
            layoutParams.width = DisplayUtil.screenW;
            layoutParams.height = DisplayUtil.screenW;
        }

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DisplayUtil.screenW, DisplayUtil.screenW);

        ivAvatar.setLayoutParams(layoutParams);
    }


    @Override
    public void showAvatar(String imageUrl) {
        ImageLoader.with(this).load(imageUrl).into(ivAvatar);
    }
}
