/*
 * Retrofit interface for one GET endpoint with four overloads. They differ only in which query
 * parameters they send, and all of them decode into the same response type.
 */
package com.beltero.manager.core.http.api;

import com.beltero.manager.bean.ChoiceResopnse;
import com.beltero.manager.core.http.annotation.BaseUrl;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The paths below start with a slash, so Retrofit resolves them against the host root instead of
 * appending them to a base path.
 */
@BaseUrl("http://storeapi.vendor.example/")
public interface ChoiceApi {

    @GET("/choice/topic")
    Call<ChoiceResopnse> topic(@Query("choiceid") String id);

    @GET("/choice/topic")
    Call<ChoiceResopnse> topic(@Query("choiceid") String id, @Query("projectid") String projectid);

    /**
     * The int limit is always sent, so a zero is sent as 0 rather than being left out.
     */
    @GET("/choice/topic")
    Call<ChoiceResopnse> topic(@Query("choiceid") String id, @Query("limit") int limit);

    /**
     * Sends all four parameters; offset and limit are primitives, so both always appear in the
     * query string.
     */
    @GET("/choice/topic")
    Call<ChoiceResopnse> topic(@Query("choiceid") String id, @Query("projectid") String projectid, @Query("offset") int offset, @Query("limit") int limit);
}
