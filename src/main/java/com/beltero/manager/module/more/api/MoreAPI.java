/*
 * Retrofit service with two calls whose absolute URLs override any base URL: it POSTs a
 * FeedbackRequest as JSON and gets back a Response, and it GETs an UpdateBean for the updateid
 * query value.
 */
package com.beltero.manager.module.more.api;

import com.beltero.manager.bean.UpdateBean;
import com.beltero.manager.core.http.Response;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MoreAPI {

    @Headers("Content-Type:application/json")
    @POST("http://storeapi.appstore.example/client/feedback")
    Call<Response> comitFeedback(@Body FeedbackRequest request);

    @GET("http://storeapi-1.appstore.example/client/update")
    Call<UpdateBean> update(@Query("updateid") String id);

}
