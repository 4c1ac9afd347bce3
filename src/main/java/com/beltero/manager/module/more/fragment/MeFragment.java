/*
 * Shows a user profile header with login and register buttons plus menu rows, and passes every tap
 * to MePresenter. setViews picks the logged-in or logged-out block from the presenter's view data.
 * The presenter then calls showUserInfo or showNoLogin, the MoreView callbacks, to redraw that
 * block. showUserInfo loads the avatar twice: once as a circle into ivAvatar and once blurred into
 * ivAvatarBlur behind a cover view. The @Bind fields stay null until ButterKnife binds the layout,
 * so nothing may touch them before that.
 */
package com.beltero.manager.module.more.fragment;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.beltero.manager.R;
import com.beltero.manager.VRApplication;
import com.beltero.manager.core.base.mvp.BaseMVPFragment;
import com.beltero.manager.core.image.ImageLoader;
import com.beltero.manager.module.more.mvp.presenter.MePresenter;
import com.beltero.manager.module.more.mvp.view.MoreView;
import com.beltero.manager.module.user.util.BlurAvatarTransformation;

/**
 * 更多页面
 */
public class MeFragment extends BaseMVPFragment<MePresenter> implements MoreView {

    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.btn_login)
    TextView btnLogin;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.btn_register)
    TextView btnRegister;
    @Bind(R.id.layout_unlogin)
    RelativeLayout layoutUnlogin;
    @Bind(R.id.tv_nick_name)
    TextView tvNickName;
    /**
     * A plain View rather than a layout type; only its visibility and clicks are used.
     */
    @Bind(R.id.layout_logined)
    View layoutLogined;
    @Bind(R.id.layout_account)
    LinearLayout layoutAccount;
    @Bind(R.id.history)
    TextView history;
    @Bind(R.id.feedback)
    TextView feedback;
    @Bind(R.id.iv_avatar_blur)
    ImageView ivAvatarBlur;
    @Bind(R.id.iv_icon_history)
    ImageView ivIconHistory;
    @Bind(R.id.layout_history)
    RelativeLayout layoutHistory;
    @Bind(R.id.iv_icon_feedback)
    ImageView ivIconFeedback;
    @Bind(R.id.layout_feedback)
    RelativeLayout layoutFeedback;
    @Bind(R.id.iv_icon_recommend)
    ImageView ivIconRecommend;
    @Bind(R.id.recommend_friends)
    TextView recommendFriends;
    @Bind(R.id.layout_recommend_friends)
    RelativeLayout layoutRecommendFriends;
    @Bind(R.id.iv_icon_setting)
    ImageView ivIconSetting;
    @Bind(R.id.tv_setting)
    TextView tvSetting;
    @Bind(R.id.layout_setting)
    RelativeLayout layoutSetting;
    @Bind(R.id.iv_avatar_blur_cover)
    View ivAvatarBlurCover;
    @Bind(R.id.iv_edit)
    ImageView ivEdit;
    @Bind(R.id.layout_detector)
    RelativeLayout layoutDetector;

    /**
     * 创建页面
     */
    public static Fragment newInstance() {
        MeFragment fragment = new MeFragment();
        return fragment;
    }

    /**
     * 历史页面
     */
    @OnClick(R.id.layout_history)
    void history() {
        getPresenter().onHistoryClick();
    }

    /**
     * 意见反馈页面
     */
    @OnClick(R.id.layout_feedback)
    void feedback() {
        getPresenter().onFeedbackClick();
    }


    /**
     * 推荐给好友页面
     */
    @OnClick(R.id.layout_recommend_friends)
    void share() {
        getPresenter().onShareClick();
    }

    /**
     * 设置页面
     */
    @OnClick(R.id.layout_setting)
    void setting() {
        getPresenter().onSettingClick();
    }

    /**
     * 登录按钮
     */
    @OnClick(R.id.btn_login)
    void login() {
        getPresenter().onClickLoginButton();
    }

    /**
     * 注册按钮
     */
    @OnClick(R.id.btn_register)
    void register() {
        getPresenter().onClickRegisterButton();
    }

    /**
     * 登录后-点击头像区域
     */
    @OnClick({R.id.iv_avatar, R.id.layout_logined})
    void logined() {
        // Reached from both the avatar and the logged-in block. After showNoLogin has made
        // ivAvatar unclickable, avatar taps no longer arrive here until showUserInfo turns
        // clicking back on.
        getPresenter().onLayoutNicknameClick();
    }

    @OnClick(R.id.layout_detector)
    void toDetector() {
        getPresenter().onLayoutDetectorClick();
    }

    @Override
    protected void setViews() {
        // The blur cover starts hidden; only showUserInfo shows it, and only when an avatar URL
        // exists.
        ivAvatarBlurCover.setVisibility(View.GONE);

        // Only the visibility of the two blocks is set here; showUserInfo fills in the avatar and
        // nickname later.
        if (getPresenter().getViewData().isLogined()) {
            layoutUnlogin.setVisibility(View.GONE);
            layoutLogined.setVisibility(View.VISIBLE);
        } else {
            layoutUnlogin.setVisibility(View.VISIBLE);
            layoutLogined.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void showUserInfo() {
        // Re-enables the avatar taps that showNoLogin turned off.
        ivAvatar.setClickable(true);
        // With a null or empty URL neither image is loaded and the cover is left as it was, so a
        // user without an avatar keeps whatever the views showed before.
        if (!TextUtils.isEmpty(getPresenter().getViewData().getAvatarUrl())) {
            // Circular avatar, with the default avatar icon as both the placeholder and the error
            // image.
            ImageLoader.with(VRApplication.getContext())
            .load(getPresenter().getViewData().getAvatarUrl())
            .notInitBefore()
                    .circle()
                    .placeholder(R.mipmap.icon_manage_avatar)
                    .error(R.mipmap.icon_manage_avatar)
                    .diskCacheStrategy(0)
                    .centerCrop()
                    .into(ivAvatar);
            // White nickname text goes with the visible blur cover; showNoLogin sets it back to
            // color3.
            tvNickName.setTextColor(getResources().getColor(R.color.white));
            ivAvatarBlurCover.setVisibility(View.VISIBLE);
            // A second load of the same URL, into ivAvatarBlur, passing the URL to
            // BlurAvatarTransformation as well.
            ImageLoader.with(VRApplication.getContext())
            .load(getPresenter().getViewData().getAvatarUrl())
                    .notInitBefore()
                    .transform(new BlurAvatarTransformation(getPresenter().getViewData().getAvatarUrl()))
                    .diskCacheStrategy(0)
                    .into(ivAvatarBlur);
        }

        // An empty nickname leaves the previous text in place rather than clearing it. The
        // visibility changes below run either way.
        if (!TextUtils.isEmpty(getPresenter().getViewData().getNickName()))
            tvNickName.setText(getPresenter().getViewData().getNickName());
        layoutLogined.setVisibility(View.VISIBLE);
        layoutUnlogin.setVisibility(View.GONE);
    }

    @Override
    public void showNoLogin() {
        // Undoes each change showUserInfo can make, so going from logged in to logged out leaves
        // no old avatar, blur or nickname behind.
        ivAvatar.setClickable(false);
        ivAvatarBlur.setImageBitmap(null);
        ivAvatar.setImageResource(R.mipmap.icon_manage_avatar);
        ivAvatarBlurCover.setVisibility(View.GONE);
        tvNickName.setText("");
        tvNickName.setTextColor(getResources().getColor(R.color.color3));
        layoutLogined.setVisibility(View.GONE);
        layoutUnlogin.setVisibility(View.VISIBLE);
    }

    /**
     * 设置文字 - 跳转设置页面
     */
    @OnClick(R.id.tv_setting)
    public void onClick() {
        getPresenter().onSettingClick();
    }
}
