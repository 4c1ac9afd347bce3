/*
 * Posts a PlayerDetectPresenter.DectectInfo as the request body; the annotation's absolute URL
 * makes Retrofit ignore any base URL.
 */
package com.beltero.manager.module.user.api;

import com.beltero.manager.core.http.Response;
import com.beltero.manager.module.user.mvp.presenter.PlayerDetectPresenter;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ClientApi {
    @POST("http://store.service.example/client/player")
    Call<Response> comitDetectResult(@Body PlayerDetectPresenter.DectectInfo info);
}
