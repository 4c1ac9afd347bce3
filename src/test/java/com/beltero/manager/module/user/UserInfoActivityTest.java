package com.beltero.manager.module.user;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltero.manager.R;
import com.beltero.manager.module.launcher.activitys.MainActivity;
import com.beltero.manager.module.more.fragment.MeFragment;
import com.beltero.manager.core.utils.DisplayUtil;
import com.beltero.manager.module.user.activities.BigAvatarActivity;
import com.beltero.manager.module.user.activities.ClipAvatarActivity;
import com.beltero.manager.module.user.activities.EditNicknameActivity;
import com.beltero.manager.module.user.activities.EditPasswordActivity;
import com.beltero.manager.module.user.activities.EditPhoneActivity;
import com.beltero.manager.module.user.activities.LoginActivity;
import com.beltero.manager.module.user.activities.UserInfoActivity;
import com.beltero.manager.module.user.util.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.beltero.manager.AppTestSupport.allowStorage;
import static com.beltero.manager.AppTestSupport.await;
import static com.beltero.manager.AppTestSupport.clearFileProviderRoots;
import static com.beltero.manager.AppTestSupport.click;
import static com.beltero.manager.AppTestSupport.fragment;
import static com.beltero.manager.AppTestSupport.mainTab;
import static com.beltero.manager.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest extends UserFlowBase {
    private UserInfoActivity info;

    @Before
    public void openUserInfo() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        clearFileProviderRoots();
        login(SEED_PHONE, SEED_PWD);
        info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("138****0001", ((TextView) info.findViewById(R.id.tv_phone)).getText().toString());
    }

    private static File png(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks an avatar source in the dialog; returns the screen it started and its request code. */
    private ShadowActivity.IntentForResult pick(int source) {
        click(info, R.id.layout_avatar);
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        return shadowOf(info).getNextStartedActivityForResult();
    }

    @Test
    public void changedNicknameAndAvatarShowOnTheMeTab() throws Exception {
        click(info, R.id.layout_nick);
        EditNicknameActivity edit = next(info);
        type(edit, R.id.et_nickname, "新名字");
        click(edit, R.id.btn_right);
        await(edit::isFinishing);
        assertEquals("新名字", UserManager.getInstance().getUser().getNickname());

        allowStorage();
        ShadowActivity.IntentForResult gallery = pick(R.id.tv_gallery);
        assertEquals(200, gallery.requestCode);
        File picture = png(new File(info.getCacheDir(), "picked.png"));
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult clipIntent = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(300, clipIntent.requestCode);
        ClipAvatarActivity clip = Robolectric.buildActivity(ClipAvatarActivity.class, clipIntent.intent).setup().get();
        await(() -> clip.getClipedBitmap() != null);
        click(clip, R.id.tv_confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        shadowOf(info).receiveResult(clipIntent.intent, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
        await(() -> UserManager.getInstance().getUser().getAvatar().contains("/avatar/"));
        String avatar = UserManager.getInstance().getUser().getAvatar();
        assertEquals(avatar, server.accounts.user(SEED_PHONE).avatar);
        // the cropped picture still shown stays drawable when the camera is opened for another
        ImageView shown = info.findViewById(R.id.iv_avatar);
        await(() -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap() == info.getPresenter().getViewData().getPhoto());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        pick(R.id.tv_camera);
        assertFalse(((BitmapDrawable) shown.getDrawable()).getBitmap().isRecycled());

        MainActivity main = mainTab(R.id.tv_user);
        MeFragment me = fragment(main, MeFragment.class);
        await(() -> "新名字".equals(((TextView) me.getView().findViewById(R.id.tv_nick_name)).getText().toString()));
        assertEquals(avatar, me.getPresenter().getViewData().getAvatarUrl());
        await(() -> ((ImageView) me.getView().findViewById(R.id.iv_avatar)).getDrawable() != null);
    }

    @Test
    public void theAvatarOpensBigAndScreenWide() {
        click(info, R.id.iv_avatar);
        BigAvatarActivity big = next(info);
        View avatar = big.findViewById(R.id.iv_avatar);
        assertEquals(DisplayUtil.screenW, avatar.getLayoutParams().width);
        assertEquals(DisplayUtil.screenW, avatar.getLayoutParams().height);
        assertEquals(UserManager.getInstance().getUser().getAvatar(), big.getIntent().getStringExtra("avatar_url"));
    }

    @Test
    public void cameraWaitsForItsPermissionThenShootsThroughTheFileProvider() throws Exception {
        ShadowActivity.IntentForResult asked = pick(R.id.tv_camera);
        assertEquals(400, asked.requestCode);
        assertNull(shadowOf(info).getNextStartedActivityForResult());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        info.onRequestPermissionsResult(400, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult shot = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());

        File photo = png(new File(info.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "temp_image.jpg"));
        shadowOf(info).receiveResult(shot.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult clip = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(ClipAvatarActivity.class.getName(), clip.intent.getComponent().getClassName());
        assertEquals(photo, clip.intent.getSerializableExtra("photo_file"));
    }

    @Test
    public void phoneRowLeadsToChangingThePhoneWhichSignsOut() {
        click(info, R.id.layout_phone);
        EditPhoneActivity edit = next(info);
        click(edit, R.id.btn_fetch_code);
        await(() -> server.accounts.lastCode(SEED_PHONE) != null);
        type(edit, R.id.et_msm_code, server.accounts.lastCode(SEED_PHONE));
        type(edit, R.id.et_new_phone, "13600007777");
        click(edit, R.id.btn_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        await(() -> !UserManager.getInstance().isLogin());
        assertNotNull(server.accounts.user("13600007777"));
        assertEquals(LoginActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void weiboIsBoundThenUnboundFromTheUserInfoPage() {
        View weibo = info.findViewById(R.id.start_weibo);
        click(info, R.id.start_weibo);
        await(weibo::isSelected);
        assertEquals(info.getString(R.string.text_bind_sucess), ShadowToast.getTextOfLatestToast());
        assertEquals("sina_standin", server.accounts.user(SEED_PHONE).openIds.get("wb"));

        click(info, R.id.start_weibo);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        await(() -> !weibo.isSelected());
        assertNull(server.accounts.user(SEED_PHONE).openIds.get("wb"));
        assertNull(UserManager.getInstance().getUser().getWb());
    }

    @Test
    public void passwordChangeAsksFirstRefusesTheSameOneAndThenSignsOut() {
        click(info, R.id.layout_password);
        EditPasswordActivity edit = next(info);
        type(edit, R.id.et_password1, SEED_PWD);
        type(edit, R.id.et_password2, SEED_PWD);
        click(edit, R.id.btn_right);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(edit.getString(R.string.text_confirm_edit_pwd), ((TextView) ask.findViewById(R.id.dialog_textview_name)).getText().toString());
        ask.findViewById(R.id.tv_confirm).performClick();
        await(() -> "新密码与旧密码一样，请更换新密码".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(UserManager.getInstance().isLogin());

        type(edit, R.id.et_password1, "other_22");
        type(edit, R.id.et_password2, "other_22");
        click(edit, R.id.btn_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        await(() -> !UserManager.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertEquals("other_22", server.accounts.user(SEED_PHONE).password);
    }
}
