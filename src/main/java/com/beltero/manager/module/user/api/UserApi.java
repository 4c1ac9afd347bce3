/*
 * Declares the account calls for login, logout, sending SMS or voice codes, and third-party
 * checks, binds and registrations. Only login returns a typed UserBean payload; the rest yield an
 * untyped WhaleyResponse.
 */
package com.beltero.manager.module.user.api;

import com.beltero.manager.core.http.WhaleyResponse;
import com.beltero.manager.core.http.annotation.BaseUrl;
import com.beltero.manager.module.user.bean.UserBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

@BaseUrl("https://account.service.example/user/")
public interface UserApi {

    @POST("login.do")
    @FormUrlEncoded
    Call<WhaleyResponse<UserBean>> login(@Field("username") String account, @Field("password") String password, @Field("from") String from);

    @GET("login-out.do")
    Call<WhaleyResponse> loginOut();

    /**
     * sendsms and sendvoice take the same three values. is_mobile=1 is fixed in the path, and the
     * rest are appended as query parameters.
     */
    @POST("sendsms.do?is_mobile=1")
    Call<WhaleyResponse> sendsms(@Query("mobile") String mobile, @Query("imgcode") String imgcode, @Query("ncode") String ncode);

    @POST("sendvoice.do?is_mobile=1")
    Call<WhaleyResponse> sendvoice(@Query("mobile") String mobile, @Query("imgcode") String imgcode, @Query("ncode") String ncode);

    /**
     * The Java parameter code is sent under the key accountid.
     */
    @POST("thirdbind.do")
    Call<WhaleyResponse> thirdbind(@Query("accountid") String code, @Query("accesstoken") String accesstoken, @Query("deviceid") String deviceid);

    /**
     * This is a GET, so all seven profile values travel in the query string; the avatar value goes
     * under the key avator.
     */
    @GET("third-check.do")
    Call<WhaleyResponse> thirdcheck(@Query("origin") String origin,
                                    @Query("openid") String openid,
                                    @Query("unionid") String unionid,
                                    @Query("nickname") String nickname,
                                    @Query("avator") String avator,
                                    @Query("gender") String gender,
                                    @Query("location") String location);

    @POST("thirdreg.do")
    @FormUrlEncoded
    Call<WhaleyResponse> thirdreg(@Query("mobile") String mobile,
                                  @Query("ncode") String ncode,
                                  @Query("nickname") String nickname,
                                  @Query("code") String code,
                                  @Field("password") String password,
                                  @Query("origin") String openid,
                                  @Query("unionid") String unionid,
                                  @Query("avator") String avator);
}
