/*
 * Declares the password-reset calls as Retrofit methods, with relative paths next to a class-level
 * BaseUrl annotation. user looks up an account and is the only call returning a typed UserBean
 * payload. The captcha senders take no arguments, and reset sends the code and the new password as
 * form fields.
 */
package com.beltero.manager.module.user.api;

import com.beltero.manager.core.http.WhaleyResponse;
import com.beltero.manager.core.http.annotation.BaseUrl;
import com.beltero.manager.module.user.bean.UserBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@BaseUrl("https://account.service.example/forgot/")
public interface ForgotApi {

    @POST("reset.do")
    @FormUrlEncoded
    Call<WhaleyResponse> reset(@Field("code") String code, @Field("password") String password);

    @POST("sms-captcha.do")
    Call<WhaleyResponse> smsCaptcha();

    @POST("user.do")
    @FormUrlEncoded
    Call<WhaleyResponse<UserBean>> user(@Field("account") String account);

    @POST("validate-captcha.do")
    @FormUrlEncoded
    Call<WhaleyResponse> validateCaptcha(@Field("code") String code);

    @POST("voice-captcha.do")
    Call<WhaleyResponse> voiceCaptcha();
}
