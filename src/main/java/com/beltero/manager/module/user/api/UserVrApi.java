/*
 * Declares account calls under a vr path: binding and unbinding third-party accounts, uploading an
 * avatar, fetching a token, sending SMS codes, the login overloads, third-party login, and
 * updating the nickname and password. Most calls pass device_id as a form field. send takes a
 * token argument, and getToken is the only call returning a TokenBean. The three login methods
 * return a LoginBean.
 */
package com.beltero.manager.module.user.api;

import com.beltero.manager.core.http.WhaleyResponse;
import com.beltero.manager.core.http.annotation.BaseUrl;
import com.beltero.manager.module.user.bean.CaptchaBean;
import com.beltero.manager.module.user.bean.ImageBean;
import com.beltero.manager.module.user.bean.LoginBean;
import com.beltero.manager.module.user.bean.TokenBean;
import com.beltero.manager.module.user.bean.UserBean;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

@BaseUrl("https://account.service.example/")
public interface UserVrApi {

    /**
     * Sends third-party profile data as form fields; unlike UserApi, the keys here are open_id and
     * avatar.
     */
    @POST("vr/user/bind.do")
    @FormUrlEncoded
    Call<WhaleyResponse> bind(@Field("origin") String origin, @Field("open_id") String open_id, @Field("unionid") String unionid, @Field("nickname") String nickname, @Field("avatar") String avatar, @Field("location") String location);

    /**
     * The same upload as UserInfoApi.changeNewAvatar, but under the vr/user path; the part brings
     * its own name.
     */
    @POST("vr/user/change-new-avatar.do")
    @Multipart
    Call<WhaleyResponse<ImageBean>> changeNewAvatar(@Part MultipartBody.Part file);

    @POST("vr/sms/gettoken.do")
    @FormUrlEncoded
    Call<WhaleyResponse<TokenBean>> getToken(@Field("device_id") String device_id);

    @POST("vr/user/info.do")
    @FormUrlEncoded
    Call<WhaleyResponse<UserBean>> info(@Field("device_id") String device_id, @Field("accountid") String accountid);

    /**
     * There are two login overloads, told apart by arity. This one has four arguments for
     * username, password and the image code, under the name the SMS variant (seven) gives it; a
     * null code is left out.
     */
    @POST("vr/user/login.do")
    @FormUrlEncoded
    Call<WhaleyResponse<LoginBean>> login(@Field("username") String username, @Field("password") String password, @Field("from") String from, @Field("captcha") String captcha);

    /**
     * Posts to vr/sms rather than vr/user and adds device_id, mobile, ncode, code and open_id
     * fields; passing null for any of them leaves that field out.
     */
    @POST("vr/sms/login.do")
    @FormUrlEncoded
    Call<WhaleyResponse<LoginBean>> login(@Field("device_id") String device_id, @Field("mobile") String mobile, @Field("ncode") String ncode, @Field("code") String code, @Field("from") String from, @Field("captcha") String captcha, @Field("open_id") String open_id);

    @POST("vr/sms/send.do")
    @FormUrlEncoded
    Call<WhaleyResponse<CaptchaBean>> send(@Field("device_id") String device_id, @Field("token") String token, @Field("mobile") String mobile, @Field("ncode") String ncode, @Field("captcha") String captcha);

    @POST("vr/sms/third.do")
    @FormUrlEncoded
    Call<WhaleyResponse<LoginBean>> thirdLogin(@Field("origin") String origin, @Field("device_id") String device_id, @Field("open_id") String open_id, @Field("unionid") String unionid, @Field("nickname") String nickname, @Field("avatar") String avatar, @Field("location") String location);

    @POST("vr/user/unbind.do")
    @FormUrlEncoded
    Call<WhaleyResponse> unbind(@Field("origin") String origin);

    /**
     * Only these three form fields go out; a null nickname or password is omitted from the body.
     */
    @POST("vr/sms/update-userinfo.do")
    @FormUrlEncoded
    Call<WhaleyResponse> updateUserinfo(@Field("device_id") String device_id, @Field("nickname") String nickname, @Field("password") String password);
}
