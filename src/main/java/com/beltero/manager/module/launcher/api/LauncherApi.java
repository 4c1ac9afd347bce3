/*
 * Retrofit interface for the splash request: a GET on choice/topic with choiceid and projectid
 * query parameters, resolved against the annotated base URL.
 */
package com.beltero.manager.module.launcher.api;

import com.beltero.manager.bean.SplashResponse;
import com.beltero.manager.core.http.annotation.BaseUrl;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

@BaseUrl("http://storeapi.vrstore.example/")
public interface LauncherApi{
    @GET("choice/topic")
    Call<SplashResponse> requestSplashImage(@Query("choiceid") String choiceid, @Query("projectid") String projectid);
}
