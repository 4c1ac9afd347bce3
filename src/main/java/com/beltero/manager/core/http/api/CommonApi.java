/*
 * Retrofit interface that reads and updates a count keyed by sid and contentType. Both calls
 * decode into the same count response.
 */
package com.beltero.manager.core.http.api;

import com.beltero.manager.bean.CountResponse;
import com.beltero.manager.core.http.annotation.BaseUrl;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The paths below have no leading slash, so Retrofit resolves them under the VRService segment of
 * this base URL rather than at the host root.
 */
@BaseUrl("http://api3.vendor.example/VRService/")
public interface CommonApi {

    /**
     * 请求统计数据
     */
    @GET("count")
    Call<CountResponse> requestStatistic(@Query("sid") String sid, @Query("contentType") String contentType);

    /**
     * 更新数据
     */
    @POST("updateCount")
    Call<CountResponse> updateCount(@Query("sid") String sid, @Query("contentType") String contentType, @Query("type") String type);

}
