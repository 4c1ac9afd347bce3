/*
 * Declares the registration calls: fetching an image, sending SMS or voice codes, validating a
 * code and submitting the new account.
 */
package com.beltero.manager.module.user.api;

import com.beltero.manager.core.http.WhaleyResponse;
import com.beltero.manager.core.http.annotation.BaseUrl;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

@BaseUrl("https://account.service.example/register/")
public interface RegistApi {

    @POST("image.do")
    @Streaming
    Call<ResponseBody> image();

    @POST("sms-captcha.do?is_mobile=1")
    Call<WhaleyResponse> smsCaptcha(@Query("mobile") String mobile, @Query("imgcode") String imgcode, @Query("ncode") String ncode);

    /**
     * The password goes in the form body; every other value goes in the query string.
     */
    @POST("submit.do")
    @FormUrlEncoded
    Call<com.beltero.manager.core.http.WhaleyResponse> submit(@Query("mobile") String mobile, @Query("username") String username, @Field("password") String password, @Query("code") String code, @Query("ncode") String ncode);

    @POST("validate-captcha.do")
    Call<WhaleyResponse> validateCaptcha(@Query("code") String code);

    @POST("voice-captcha.do?is_mobile=1")
    Call<WhaleyResponse> voiceCaptcha(@Query("mobile") String mobile, @Query("imgcode") String imgcode);
}
