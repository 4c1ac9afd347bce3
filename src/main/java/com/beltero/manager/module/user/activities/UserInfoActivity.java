/*
 * Runs the user profile screen. setViews fills the static texts, and each tap on a row or icon is
 * passed one-to-one to UserInfoPresenter. The presenter pushes data back through the UserInfoView
 * methods, which fill the avatar, nickname, phone and bind states. The views used here are
 * assigned by UserInfoActivity$$ViewBinder from the layout returned by getLayoutId, so they are
 * usable only after binding. The activity keeps no profile data of its own; everything shown comes
 * from presenter calls.
 */
package com.beltero.manager.module.user.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.beltero.manager.R;
import com.beltero.manager.core.Starter;
import com.beltero.manager.core.base.mvp.BaseMVPActivity;
import com.beltero.manager.core.image.ImageLoader;
import com.beltero.manager.core.widget.TitleBar;
import com.beltero.manager.module.user.mvp.presenter.UserInfoPresenter;
import com.beltero.manager.module.user.mvp.view.UserInfoView;
import com.beltero.manager.module.user.widgets.CircleImageView;

/**
 * 个人信息
 */
public class UserInfoActivity extends BaseMVPActivity<UserInfoPresenter> implements UserInfoView {

    /**
     * Fields are package-private because the generated binder in this package writes them
     * directly. Each type must match the view class in the layout, or binding fails on the cast.
     */
    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.tv_avatar)
    TextView tvAvatar;
    @Bind(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.arrow)
    ImageView arrow;
    @Bind(R.id.layout_nick)
    RelativeLayout layoutNick;
    @Bind(R.id.tv_password)
    TextView tvPassword;
    @Bind(R.id.arrow2)
    ImageView arrow2;
    @Bind(R.id.layout_password)
    RelativeLayout layoutPassword;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.arrow3)
    ImageView arrow3;
    @Bind(R.id.layout_phone)
    RelativeLayout layoutPhone;
    @Bind(R.id.mine_layout)
    LinearLayout mineLayout;
    @Bind(R.id.start_qq)
    View startQq;
    @Bind(R.id.start_weixin)
    View startWeixin;
    @Bind(R.id.start_weibo)
    View startWeibo;
    @Bind(R.id.layout_login)
    LinearLayout layoutLogin;
    @Bind(R.id.tv_third_title)
    TextView tvThirdTitle;

    /**
     * 页面跳转
     *
     * @param starter 跳转发起者
     */
    public static void goPage(Starter starter, String mobile, String code) {
        // Puts mobile and code into the extras under the keys str_param_mobile and str_param_code,
        // then starts for a result with request code 0, so the caller's result handling has to
        // match on 0.
        Intent intent = new Intent(starter.getAttatchContext(), UserInfoActivity.class);
        intent.putExtra("str_param_mobile", mobile);
        intent.putExtra("str_param_code", code);
        starter.startActivityForResult(intent, 0);
    }

    /**
     * Unlike goPage, passes no extras and asks for no result.
     */
    public static void toUserInfo(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void setViews() {
        titlebar.setTitle(R.string.text_title_user_info);
        // layoutLogin is made visible on every setup, whatever visibility the layout declares for
        // it.
        layoutLogin.setVisibility(View.VISIBLE);
        tvThirdTitle.setText(R.string.text_title_third_bind);
    }

    /**
     * Each click handler only forwards to the presenter, which decides the reaction; the activity
     * adds no logic of its own.
     */
    @OnClick(R.id.layout_avatar)
    public void clickAvatar() {
        getPresenter().onClickAvatarEditButton();
    }

    @OnClick(R.id.layout_nick)
    public void clickEditNickname() {
        getPresenter().onClickNicknameEdtiButton();
    }

    @OnClick(R.id.layout_password)
    public void clickEditPassword() {
        getPresenter().onClickPasswordEditButton();
    }

    @OnClick(R.id.layout_phone)
    public void clickEditPhone() {
        getPresenter().onClickPhoneEditButton();
    }

    @OnClick(R.id.start_qq)
    public void clickQQ() {
        getPresenter().onClickQQ();
    }

    @OnClick(R.id.start_weibo)
    public void clickWeibo() {
        getPresenter().onClickWeibo();
    }

    @OnClick(R.id.start_weixin)
    public void clickWeixin() {
        getPresenter().onClickWeixin();
    }

    @OnClick(R.id.iv_avatar)
    public void clickAvatarImage() {
        getPresenter().onClickAvatarImage();
    }


    /**
     * There are two showAvatar overloads. The Bitmap form shows an image the caller already holds,
     * and the String form hands the URL to ImageLoader at 80 by 80.
     */
    @Override
    public void showAvatar(Bitmap bitmap) {
        ivAvatar.setImageBitmap(bitmap);
    }

    @Override
    public void showAvatar(String avatarUrl) {
        ImageLoader.with(this).load(avatarUrl).size(80, 80).into(ivAvatar);
    }

    @Override
    public void showNickname(String nickname) {
        tvNickname.setText(nickname);
    }

    @Override
    public void showPhone(String phone) {
        // Masks the fourth to seventh characters when the number is longer than 7, keeping the
        // length: 12345678901 becomes 123 + **** + 8901 = 123****8901. Null, empty or shorter
        // values are shown as given, and the length check keeps both substrings in range.
        if (!TextUtils.isEmpty(phone) && phone.length() > 7) {
            String fisrt = phone.substring(0, 3);
            String last = phone.substring(7);
            phone = fisrt.concat("****").concat(last);
        }
        tvPhone.setText(phone);
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    /**
     * The bound flag only toggles the view's selected state, so any visible difference between
     * bound and unbound comes from the view's state-dependent styling.
     */
    @Override
    public void setBingQQ(boolean binged) {
        startQq.setSelected(binged);
    }

    @Override
    public void setBingWeixin(boolean binged) {
        startWeixin.setSelected(binged);
    }

    @Override
    public void setBingWeibo(boolean binged) {
        startWeibo.setSelected(binged);
    }

}
