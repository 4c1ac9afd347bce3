/*
 * Declares the profile calls for changing the mobile number, password and avatar, loading profile
 * data, and saving or unbinding fields. Mobile and password changes come as groups of sms, next
 * and final calls that each send a code or ncode, but nothing here enforces their order. index is
 * the only call typed to UserBean, and the two avatar calls return an ImageBean.
 */
package com.beltero.manager.module.user.api;

import com.beltero.manager.core.http.WhaleyResponse;
import com.beltero.manager.core.http.annotation.BaseUrl;
import com.beltero.manager.module.user.bean.ImageBean;
import com.beltero.manager.module.user.bean.UserBean;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

@BaseUrl("https://account.service.example/userinfo/")
public interface UserInfoApi {
    @POST("change_mobile")
    @FormUrlEncoded
    Call<WhaleyResponse> changeMobile(@Field("mobile") String mobile, @Field("code") String code);

    @POST("change-mobile-next.do")
    @FormUrlEncoded
    Call<WhaleyResponse> changeMobileNext(@Field("code") String code);

    @POST("change-mobile-sms.do")
    @FormUrlEncoded
    Call<WhaleyResponse> changeMobileSms(@Field("ncode") String ncode);

    @POST("change-new-avatar.do")
    @Multipart
    Call<WhaleyResponse<ImageBean>> changeNewAvatar(@Part MultipartBody.Part file);

    /**
     * A POST with no body: every crop value travels in the query string.
     */
    @POST("change-new-avatar-cut.do")
    Call<WhaleyResponse<ImageBean>> changeNewAvatarCut(@Query("x_left ") String x_left, @Query("y_top ") String y_top, @Query("target_h") String target_h, @Query("target_w") String target_w, @Query("preview_w") String preview_w, @Query("preview_h") String preview_h);

    @POST("change-new-mobile-sms.do")
    @FormUrlEncoded
    Call<WhaleyResponse> changeNewMobileSms(@Field("mobile") String mobile, @Field("ncode") String ncode);

    @POST("change-pwd.do")
    @FormUrlEncoded
    Call<WhaleyResponse> changePWD(@Field("newpwd") String newpwd);

    @POST("change-pwd-next.do")
    @FormUrlEncoded
    Call<WhaleyResponse> changePWDNext(@Field("code") String code);

    @POST("change-pwd-sms.do")
    @FormUrlEncoded
    Call<WhaleyResponse> changePWDSms(@Field("ncode") String ncode);

    @POST("change-pwd-voice-sms.do")
    Call<WhaleyResponse> changePWDVoiceSms();

    @GET("index.do")
    Call<WhaleyResponse<UserBean>> index(@Query("accountid") String accountid);

    @POST("save.do")
    @FormUrlEncoded
    Call<WhaleyResponse> save(@Field("nickname") String nickname,
                              @Field("gender") String gender,
                              @Field("birthday") String birthday,
                              @Field("area") String area,
                              @Field("bandwidth") String bandwidth);

    @POST("unbind.do")
    @FormUrlEncoded
    Call<WhaleyResponse> unBind(@Field("type") String type);
}
