/*
 * Declares the Retrofit search call, a GET to Search under the annotated base URL that passes
 * code, page index, page size and type as query parameters, all as strings.
 */
package com.beltero.manager.module.search.api;

import com.beltero.manager.core.http.annotation.BaseUrl;
import com.beltero.manager.module.search.bean.SearchResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

@BaseUrl("http://api3.content.example/VRService/")
public interface SearchAPI {

    @GET("Search")
    Call<SearchResponse> search(@Query("code") String code, @Query("pageIndex") String pageIndex,
                                @Query("pageSize") String pageSize, @Query("type") String type);
}
