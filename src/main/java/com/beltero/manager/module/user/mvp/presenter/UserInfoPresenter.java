/*
 * Runs the user profile page: on each resume it copies the logged-in user stored in UserManager
 * into view data and pushes it to the view, and it closes the page when nobody is logged in.
 * Changing the avatar goes from a choice dialog through a permission check (code 400) to the
 * camera (100) or the gallery (200), then to the crop screen (300), whose result is uploaded as
 * multipart while a local copy is decoded for display. Binding and unbinding QQ, Weibo and WeChat
 * update both the view data flags and the stored UserBean, then redraw through setAuth. View data
 * also holds the save directory set in onCreate, the camera temp file and the decoded bitmap,
 * which is recycled on destroy.
 */
package com.beltero.manager.module.user.mvp.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.beltero.manager.R;
import com.beltero.manager.VRApplication;
import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.http.NormalCallback;
import com.beltero.manager.core.http.WhaleyResponse;
import com.beltero.manager.core.http.annotation.API;
import com.beltero.manager.core.task.Task;
import com.beltero.manager.core.utils.DialogUtil;
import com.beltero.manager.core.utils.FileUtil;
import com.beltero.manager.core.utils.StrUtil;
import com.beltero.manager.core.utils.analytics.AnalyticsUtils;
import com.beltero.manager.core.utils.analytics.InformationConstans;
import com.beltero.manager.module.more.mvp.presenter.MePresenter;
import com.beltero.manager.module.user.AuthManager;
import com.beltero.manager.module.user.UserConstants;
import com.beltero.manager.module.user.activities.BigAvatarActivity;
import com.beltero.manager.module.user.activities.ClipAvatarActivity;
import com.beltero.manager.module.user.activities.EditNicknameActivity;
import com.beltero.manager.module.user.activities.EditPasswordActivity;
import com.beltero.manager.module.user.activities.EditPhoneActivity;
import com.beltero.manager.module.user.api.UserVrApi;
import com.beltero.manager.module.user.bean.ImageBean;
import com.beltero.manager.module.user.bean.UserBean;
import com.beltero.manager.module.user.mvp.model.UserInfoViewData;
import com.beltero.manager.module.user.mvp.view.UserInfoView;
import com.beltero.manager.module.user.util.UserManager;
import com.beltero.manager.module.user.util.Util;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 个人信息页面Presenter
 */
public class UserInfoPresenter extends BasePresenter<UserInfoView, UserInfoViewData> implements UserConstants,InformationConstans {


    /**
     * Not assigned anywhere in this class; both the avatar upload and the unbind request go
     * through it.
     */
    @API
    UserVrApi userVrApi;

    public static final String STR_PARAM_MOBILE = "str_param_mobile";
    public static final String STR_PARAM_CODE = "str_param_code";


    @Override
    public void onCreate(Bundle arguments, Bundle saveInstanceState) {
        super.onCreate(arguments, saveInstanceState);
        //头像设置
        if (!getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).exists()){
            getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).mkdirs();
        }
        getViewData().setSaveDir(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString());
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // The avatar view may show the cropped bitmap until the page goes, so it is recycled here.
        destoryImage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored user is re-read on every resume, so values changed on the nickname, password
        // or phone screens show up when this page returns, with no result callback needed.
        if(UserManager.getInstance().isLogin()){
            fetchUserInfo();
            if(getViewData() != null){
                // The avatar URL is pushed only when it is non-empty, while nickname and phone are
                // pushed without that check.
                if(!StrUtil.isEmpty(getViewData().getAvatarUrl()))
                    getMvpview().showAvatar(getViewData().getAvatarUrl());
                getMvpview().showNickname(getViewData().getNickname());
                getMvpview().showPhone(getViewData().getPhone());
                setAuth();
            }
        }else{
            if(getActivity() != null)
                getActivity().finish();
        }
    }

    /**
     * 第三方绑定状态设置
     */
    private void setAuth(){
        // Called from onResume and from the bind and unbind success callbacks; when no view is
        // attached the redraw is skipped, but the flags are still in view data.
        if(getMvpview() != null){
            getMvpview().setBingQQ(getViewData().isBindQQ());
            getMvpview().setBingWeibo(getViewData().isBindWB());
            getMvpview().setBingWeixin(getViewData().isBindWX());
        }
    }

    /**
     * 头像编辑按钮点击
     */
    public void onClickAvatarEditButton() {
        // Each option checks its permission first; if it is missing, it asks under code 400 and
        // returns, and onRequestPermissionsResult resumes the same action once the user grants it.
        AnalyticsUtils.onEvent("information", "avatar");
        Util.showFetchAvatarDialog(getActivity(), new Util.AvatarDialogListener() {
            @Override
            public void onClickCamera() {
                if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                    //当前权限未获取 申请权限
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},400);
                    return;
                }
                AnalyticsUtils.onEvent("information", "takePics");
                toCamera();
            }

            @Override
            public void onClickGallery() {
                AnalyticsUtils.onEvent("information", "gallery");
                if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},400);
                    return;
                }
                toGallery();
            }

            @Override
            public void onClickCancel() {

            }
        });
    }

    /**
     * 图库
     */
    private void toGallery(){
        // The picked image comes back under code 200 as the content Uri in the result Intent's
        // data.
        Intent intent=new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        getStater().startActivityForResult(intent,200);
    }

    /**
     * 权限申请成功后接着拍照或打开图库
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The first requested permission decides the branch: CAMERA goes to toCamera and anything
        // else, here READ_EXTERNAL_STORAGE, to toGallery. A denial or an empty result array, as
        // after a cancelled request, does nothing.
        if (requestCode == 400 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (Manifest.permission.CAMERA.equals(permissions[0])) {
                toCamera();
            } else {
                toGallery();
            }
        }
    }

    /**
     * 调用照相
     */
    public void toCamera(){

        // The temp file lives under the app's external pictures directory, so capture needs
        // mounted external storage; otherwise only a toast is shown.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Uses a fixed name, so each capture replaces the last one; deleting and then
            // recreating it hands the camera an empty file.
            getViewData().setmPhotoFile(new File(getViewData().getSaveDir(),"/temp_image.jpg"));
            getViewData().getmPhotoFile().delete();
            if (!getViewData().getmPhotoFile().exists()) {
                try {
                    getViewData().getmPhotoFile().createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(VRApplication.getContext(),
                            "照片创建失败!", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full image straight into this file through the app's
            // FileProvider. That is why the code 100 branch checks the file instead of reading the
            // result Intent.
            i.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(),
                    getActivity().getPackageName() + ".fileprovider", getViewData().getmPhotoFile()));
            // Without this grant the camera app cannot write to the content Uri from FileProvider,
            // and the capture would not reach the file.
            i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            getStater().startActivityForResult(i, 100);
        } else {
            Toast.makeText(VRApplication.getContext(),
                    "sdcard无效或没有插入!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 处理权限、拍照、图库、裁剪及第三方授权的返回结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 100 is camera capture, 200 is gallery pick and 300 is the crop screen;
        // 400, used when asking for permissions, comes back in onRequestPermissionsResult.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // The photo goes to the crop screen as a file with a null Uri and the flag false; the
            // gallery branch below passes a null file, the picked Uri and true. Both answer under
            // code 300.
            if (getViewData().getmPhotoFile() != null && getViewData().getmPhotoFile().exists()) {
                //跳转到头像剪切页面
                ClipAvatarActivity.toClipAvatar(getStater(),getViewData().getmPhotoFile(),null,false,300);
            }
        }else
        if(requestCode == 200 && resultCode == Activity.RESULT_OK && data != null){
            //裁剪图片更新头像
            Uri selectedImage = data.getData();
            //跳转到头像剪切页面
            ClipAvatarActivity.toClipAvatar(getStater(),null,selectedImage,true,300);
        }else {
            if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
                // The crop screen reports the saved image path under the extra result_path; an
                // empty path shows a message and returns before anything is uploaded or forwarded.
                final String savedPath = data.getExtras().getString("result_path");
                if(TextUtils.isEmpty(savedPath)){
                    getMvpview().showMessage("图片裁剪失败");
                    return;
                }
                final File avatarFile = new File(savedPath);

                // Sent as a multipart part named Filedata, typed image/png, using the cropped
                // file's own name.
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"),avatarFile);
                MultipartBody.Part body =
                        MultipartBody.Part.createFormData("Filedata",avatarFile.getName(), requestBody);

                Call<WhaleyResponse<ImageBean>> call = userVrApi.changeNewAvatar(body);
                request(call,new NormalCallback<WhaleyResponse<ImageBean>>(this, false) {
                    @Override
                    public void onSuccess(Call<WhaleyResponse<ImageBean>> call, WhaleyResponse<ImageBean> data) {
                        super.onSuccess(call, data);
                        showToast("头像修改成功");
                        if(UserManager.getInstance().isLogin() && data.getData() != null){
                            UserBean userBean = UserManager.getInstance().getUser();
                            userBean.setAvatar(data.getData().getImg());
                            UserManager.getInstance().saveUser(userBean);
                        }
                        EventBus.getDefault().post(new MePresenter.EventUserChanged());
                    }
                },true);


                // Decoding starts right after the request is issued and does not wait for it, so
                // the cropped image is shown whether or not the upload succeeds.
                new Task<Void,Void,Void>(){
                    @Override
                    public Void onStarting(Void... voids) throws Exception {
                        if(getViewData() != null)
                            getViewData().setPhoto(FileUtil.fetchBitmapFromPath(savedPath));
                        return null;
                    }

                    @Override
                    public void onFinish(Void aVoid) {
                        super.onFinish(aVoid);
                        // Re-checks view data, view and bitmap because decoding may finish after
                        // the page has gone or the file failed to decode; the bitmap stays in view
                        // data until destoryImage recycles it.
                        if(getViewData() != null && getMvpview() != null && getViewData().getPhoto() != null){
                            getMvpview().showAvatar(getViewData().getPhoto());
                        }
                    }
                }.execute(new Void[0]);
            }
            // Only results that no branch above matched reach this line, including the crop result
            // with code 300. Results from the third-party login screens opened by thirdBind
            // therefore reach the share SDK. Camera and gallery results that succeeded never get
            // here.
            UMShareAPI.get(VRApplication.getContext()).onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * 销毁头像资源
     */
    private void destoryImage(){
        // Clearing the reference after recycling means later calls to getPhoto return null rather
        // than a recycled bitmap, so a second call does nothing.
        if(getViewData().getPhoto() != null){
            getViewData().getPhoto().recycle();
            getViewData().setPhoto(null);
        }
    }

    //昵称编辑按钮点击
    public void onClickNicknameEdtiButton(){
        // Each edit button logs an information analytics event and opens its edit screen; the
        // changed value reaches this page through fetchUserInfo in the next onResume.
        AnalyticsUtils.onEvent("information", "name");
        EditNicknameActivity.toEditNickname(getActivity());
    }

    //密码编辑按钮点击
    public void onClickPasswordEditButton(){
        AnalyticsUtils.onEvent("information", "password");
        EditPasswordActivity.toEditPassword(getActivity());
    }

    //电话编辑按钮点击
    public void onClickPhoneEditButton(){
        AnalyticsUtils.onEvent("information", "mobile");
        EditPhoneActivity.toEditPhone(getActivity());
    }


    /**
     * A binding counts as present when the stored qq, wb or wx string is non-empty. That is why
     * unBind sets the field to null and onBindSuccess stores a nickname there.
     */
    public void fetchUserInfo(){
        if(UserManager.getInstance().isLogin()){
            UserBean userBean = UserManager.getInstance().getUser();
            if(userBean != null){
                getViewData().setPhone(userBean.getMobile());
                getViewData().setNickname(userBean.getNickname());
                getViewData().setAvatarUrl(userBean.getAvatar());
                getViewData().setBindQQ(!TextUtils.isEmpty(userBean.getQq()));
                getViewData().setBindWB(!TextUtils.isEmpty(userBean.getWb()));
                getViewData().setBindWX(!TextUtils.isEmpty(userBean.getWx()));
            }
        }

    }


    /**
     * qq绑定按钮点击
     */
    public void onClickQQ(){
        // The bound flag in view data picks the action: bound asks to confirm an unbind, unbound
        // starts the third-party bind. The keys qq, wb and wx must match the switch cases in
        // unBind, while onBindSuccess matches only qq and wx and treats any other value as Weibo.
        if(getViewData().isBindQQ()){
            //已绑定，解绑
            AnalyticsUtils.onEvent("information", "qqCancel");
            showUnBindDialog("qq");
        }else{
            //未绑定，绑定
            AnalyticsUtils.onEvent("information", "qq");
            thirdBind("qq");
        }
    }

    /**
     * 微博绑定按钮点击
     */
    public void onClickWeibo(){
        if(getViewData().isBindWB()){
            //已绑定，解绑
            AnalyticsUtils.onEvent("information", "weiboCancel");
            showUnBindDialog("wb");
        }else{
            //未绑定，绑定
            AnalyticsUtils.onEvent("information", "weibo");
            thirdBind("wb");
        }
    }

    /**
     * 微信绑定按钮点击
     */
    public void onClickWeixin(){
        if(getViewData().isBindWX()){
            //已绑定，解绑
            AnalyticsUtils.onEvent("information", "wechatCancel");
            showUnBindDialog("wx");
        }else{
            //未绑定，绑定
            AnalyticsUtils.onEvent("information", "wechat");
            thirdBind("wx");
        }
    }

    /**
     * 显示解绑dialog
     * @param type
     */
    private void showUnBindDialog(final String type){

        // unBind runs only from the dialog's click listener, so closing the dialog another way
        // leaves the binding untouched.
        DialogUtil.showDialog(getActivity(), getActivity().getResources().getString(R.string.text_unbind), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unBind(type);
            }
        });
    }

    /**
     * 解绑操作
     * @param type
     */
    private void unBind(final String type){
        // Local state changes only after the server reports success and while the user is logged
        // in: the matching flag turns false, the stored field is set to null, the user is saved
        // and setAuth redraws. A type outside qq, wb and wx skips every case and only re-saves the
        // user.
        Call<WhaleyResponse> call = userVrApi.unbind(type);
        request(call, new NormalCallback<WhaleyResponse>(this, false) {
            @Override
            public void onSuccess(Call<WhaleyResponse> call, WhaleyResponse data) {
                super.onSuccess(call, data);
                if(UserManager.getInstance().isLogin()){
                    UserBean userBean = UserManager.getInstance().getUser();
                    switch (type){
                        case "qq":
                            getViewData().setBindQQ(false);
                            userBean.setQq(null);
                            break;
                        case "wb":
                            getViewData().setBindWB(false);
                            userBean.setWb(null);
                            break;
                        case "wx":
                            getViewData().setBindWX(false);
                            userBean.setWx(null);
                            break;
                    }
                    UserManager.getInstance().saveUser(userBean);
                    setAuth();
                }
            }
        },true);
    }


    /**
     * 第三方绑定
     * @param type
     */
    public void thirdBind(String type){
        // AuthManager carries out the third-party login and the bind request; the login screen's
        // result comes back through onActivityResult and is handed to the share SDK there.
        AuthManager.authBind(type, new AuthManager.OauthBindListener() {

            @Override
            public void onOauthCancel() {
                getMvpview().showMessage(getActivity().getString(R.string.text_bind_cancel));
            }

            @Override
            public void onOauthFaile() {
                getMvpview().showMessage(getActivity().getString(R.string.text_bind_failed));
            }

            @Override
            public void onBindSuccess(UserBean bean) {
                getMvpview().showMessage(getActivity().getString(R.string.text_bind_sucess));
                if(UserManager.getInstance().isLogin()){
                    UserBean userBean = UserManager.getInstance().getUser();
                    if(userBean != null){
                        // If the platform returned no nickname, the current account nickname is
                        // used instead, so the stored binding field is not empty and fetchUserInfo
                        // still counts it as bound. For example, an empty QQ nickname with the
                        // account nickname "Tom" stores "Tom" as the qq value.
                        if(StrUtil.isEmpty(bean.getNickname()))
                            bean.setNickname(userBean.getNickname());
                        // The branch follows the platform in the returned bean, not the type
                        // passed to thirdBind; any origin other than qq or wx is stored as a Weibo
                        // binding.
                        switch (bean.getOrgin()){
                            case "qq":
                                getViewData().setBindQQ(true);
                                userBean.setQq(bean.getNickname());
                                break;
                            case "wx":
                                getViewData().setBindWX(true);
                                userBean.setWx(bean.getNickname());
                                break;
                            default:
                                getViewData().setBindWB(true);
                                userBean.setWb(bean.getNickname());
                                break;
                        }
                        UserManager.getInstance().saveUser(userBean);
                        setAuth();
                    }
                }
            }
        },this);
    }


    /**
     * 显示大头像页面
     */
    public void onClickAvatarImage() {
        // Passes the avatar URL that fetchUserInfo copied from the stored user, not the bitmap
        // decoded after a crop.
        BigAvatarActivity.toShowBigAvatar(getStater(),getViewData().getAvatarUrl());
    }
}
