/*
 * Declares the Retrofit calls for the live module: the program list, one program's details by its
 * sid, and a count request, all resolved against the interface's base URL.
 */
package com.beltero.manager.module.live.api;

import com.beltero.manager.bean.CountResponse;
import com.beltero.manager.bean.live.LiveDetailResponse;
import com.beltero.manager.bean.live.LiveListResponse;
import com.beltero.manager.core.http.annotation.BaseUrl;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * @interface : 直播API
 */
@BaseUrl("http://api.vrservice.example/VRService/")
public interface LiveAPI {

    /**
     * 直播列表
     */
    @GET("LiveProgramList")
    Call<LiveListResponse> requestLive();

    /**
     * Sends the program id as sid together with a content type, and returns the counted value.
     */
    @GET("count")
    Call<CountResponse> requestCount(@Query("sid") String liveId, @Query("contentType")String contentType);



    /**
     * 直播详情
     */
    @GET("LiveProgram")
    Call<LiveDetailResponse> requestLiveDetail(@Query("sid") String id);
}
