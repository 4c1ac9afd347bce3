/*
 * Declares one GET whose type and state values go in the query string; the response body is read
 * as an untyped WhaleyResponse.
 */
package com.beltero.manager.module.user.api;

import com.beltero.manager.core.http.WhaleyResponse;
import com.beltero.manager.core.http.annotation.BaseUrl;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

@BaseUrl("https://account.service.example/oauth/")
public interface OauthApi {

    @GET("index.do")
    Call<WhaleyResponse> index(@Query("type") String type, @Query("state") String state);
}
