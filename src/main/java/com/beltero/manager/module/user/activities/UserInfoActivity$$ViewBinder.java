/*
 * Wires UserInfoActivity to its inflated layout. bind looks up each view by resource id, stores it
 * in the activity's matching field, and attaches click listeners that call the activity's handler
 * methods; unbind later clears those fields. The Finder decides how a view is found in source, so
 * the same code serves any source type it supports. bind must run once the layout holding these
 * ids exists, because every lookup is required. Fields are assigned directly, so the activity's
 * bound fields cannot be private.
 */
package com.beltero.manager.module.user.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltero.manager.R;
import com.beltero.manager.core.widget.TitleBar;
import com.beltero.manager.module.user.widgets.CircleImageView;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs one required lookup per id, in a fixed sequence. If an id is absent from source,
     * findRequiredView fails with the given description in its message, and the views after it
     * stay unassigned. The single local view is reused for every lookup, so each listener below is
     * attached right after its own lookup, before view is overwritten.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView casts to the field's declared type, here TitleBar, so a layout whose titlebar
        // id holds another view class fails here rather than later.
        view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
        target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
        view = finder.findRequiredView(source, R.id.tv_avatar, "field 'tvAvatar'");
        target.tvAvatar = finder.castView(view, R.id.tv_avatar, "field 'tvAvatar'");
        // iv_avatar gets both a field and a listener, so the description names both for the error
        // text. Tapping the image calls clickAvatarImage, while the row layout_avatar further down
        // calls clickAvatar.
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'clickAvatarImage'");
        target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAvatarImage();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
        target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
        view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
        target.arrow = finder.castView(view, R.id.arrow, "field 'arrow'");
        view = finder.findRequiredView(source, R.id.layout_nick, "field 'layoutNick' and method 'clickEditNickname'");
        target.layoutNick = finder.castView(view, R.id.layout_nick, "field 'layoutNick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEditNickname();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_password, "field 'tvPassword'");
        target.tvPassword = finder.castView(view, R.id.tv_password, "field 'tvPassword'");
        view = finder.findRequiredView(source, R.id.arrow2, "field 'arrow2'");
        target.arrow2 = finder.castView(view, R.id.arrow2, "field 'arrow2'");
        view = finder.findRequiredView(source, R.id.layout_password, "field 'layoutPassword' and method 'clickEditPassword'");
        target.layoutPassword = finder.castView(view, R.id.layout_password, "field 'layoutPassword'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEditPassword();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.arrow3, "field 'arrow3'");
        target.arrow3 = finder.castView(view, R.id.arrow3, "field 'arrow3'");
        view = finder.findRequiredView(source, R.id.layout_phone, "field 'layoutPhone' and method 'clickEditPhone'");
        target.layoutPhone = finder.castView(view, R.id.layout_phone, "field 'layoutPhone'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEditPhone();
            }
        });
        view = finder.findRequiredView(source, R.id.mine_layout, "field 'mineLayout'");
        target.mineLayout = finder.castView(view, R.id.mine_layout, "field 'mineLayout'");
        view = finder.findRequiredView(source, R.id.start_qq, "field 'startQq' and method 'clickQQ'");
        // startQq and its two siblings are declared as plain View, so no castView is needed and
        // the found view is stored as it is.
        target.startQq = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickQQ();
            }
        });
        view = finder.findRequiredView(source, R.id.start_weixin, "field 'startWeixin' and method 'clickWeixin'");
        target.startWeixin = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickWeixin();
            }
        });
        view = finder.findRequiredView(source, R.id.start_weibo, "field 'startWeibo' and method 'clickWeibo'");
        target.startWeibo = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickWeibo();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_login, "field 'layoutLogin'");
        target.layoutLogin = finder.castView(view, R.id.layout_login, "field 'layoutLogin'");
        view = finder.findRequiredView(source, R.id.tv_third_title, "field 'tvThirdTitle'");
        target.tvThirdTitle = finder.castView(view, R.id.tv_third_title, "field 'tvThirdTitle'");
        // layout_avatar has only a click method and no field, so it is wired here but has nothing
        // to clear in unbind.
        view = finder.findRequiredView(source, R.id.layout_avatar, "method 'clickAvatar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAvatar();
            }
        });
    }

    /**
     * Nulls each field that bind assigned, in the same order, so the activity stops holding
     * references to those views.
     */
    @Override
    public void unbind(T target) {
        target.titlebar = null;
        target.tvAvatar = null;
        target.ivAvatar = null;
        target.tvNickname = null;
        target.arrow = null;
        target.layoutNick = null;
        target.tvPassword = null;
        target.arrow2 = null;
        target.layoutPassword = null;
        target.tvPhone = null;
        target.arrow3 = null;
        target.layoutPhone = null;
        target.mineLayout = null;
        target.startQq = null;
        target.startWeixin = null;
        target.startWeibo = null;
        target.layoutLogin = null;
        target.tvThirdTitle = null;
    }
}
