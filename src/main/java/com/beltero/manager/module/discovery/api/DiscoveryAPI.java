/*
 * Declares the Retrofit endpoints for the discovery module. One group looks up panoramic content:
 * the site tree, paged containers, details, related items, the banner and statistics. The other
 * looks up game store content: the hot list, the banner, details, a paged list and the category
 * tree. Each method returns an unexecuted Call, which the caller runs with execute() or enqueue().
 * Its body is converted into the named response bean by the Retrofit instance's converter.
 */
package com.beltero.manager.module.discovery.api;

import com.beltero.manager.bean.CountResponse;
import com.beltero.manager.bean.DetailRelativeResponse;
import com.beltero.manager.bean.GameBannerResponse;
import com.beltero.manager.bean.GameDetailResponse;
import com.beltero.manager.bean.HotRecommendResponse;
import com.beltero.manager.bean.PanoramicDetailResponse;
import com.beltero.manager.bean.PanoramicResponse;
import com.beltero.manager.bean.PanoramicSiteTreeResponse;
import com.beltero.manager.bean.game.GameBeanResponse;
import com.beltero.manager.bean.game.GameHotBeanResponse;
import com.beltero.manager.bean.game.GameSiteTreeResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DiscoveryAPI {

    /**
     * Every path here is a full URL, so Retrofit uses it as written and ignores the base URL of
     * the Retrofit instance.
     */
    String PANORAMIC_SITE_TREE = "http://api3.media.example/VRService/TreeSite";
    String GET_PANORAMIC_DATA = "http://api3.media.example/VRService/container";
    String RELATIVE_DATA = "http://api3.media.example/VRService/tuijian";
    String HOT_BANNER = "http://api3.media.example/VRService/arrangeLunbo";
    String GET_DETAIL_DATA = "http://api3.media.example/VRService/V5/Program";
    String GET_STATISTIC = "http://api3.media.example/VRService/count";
    String GAME_HOT = "http://storeapi.shop.example/resource/list?orderby=hots&classid=10&limit=10";
    String GAME_BANNER = "http://storeapi.shop.example/choice/topic?choiceid=5&projectid=14";
    String GAME_DETAIL = "http://storeapi-1.shop.example/resource/item";
    String GAME_LIST = "http://storeapi-1.shop.example/resource/list";
    String GAME_SITE_TREE = "http://storeapi.shop.example/resource/class.json?classid=10";

    @GET(GET_STATISTIC)
    Call<CountResponse> requestStatistic(@Query("sid") String sid, @Query("contentType") String contentType);

    @GET(GET_DETAIL_DATA)
    Call<PanoramicDetailResponse> requestPanoramicDetail(@Query("sid") String sid);

    @GET(PANORAMIC_SITE_TREE)
    Call<PanoramicSiteTreeResponse> request3DSiteTree(@Query("code") String sid);

    @GET(GET_PANORAMIC_DATA)
    Call<PanoramicResponse> requestPanoramic(@Query("code") String panoramicId,
                                             @Query("pageIndex") String pageIndex,
                                             @Query("pageSize") String pageSize);

    @GET(RELATIVE_DATA)
    Call<DetailRelativeResponse> requestDetailRelative(@Query("sid") String sid,@Query("code") String panoramicId);


    @GET(HOT_BANNER)
    Call<HotRecommendResponse> requestHotBanner(@Query("code") String panoramicId);

    @GET(GAME_HOT)
    Call<GameHotBeanResponse> requestGameHot();

    @GET(GAME_BANNER)
    Call<GameBannerResponse> requestGameBanner();

    @GET(GAME_DETAIL)
    Call<GameDetailResponse> requestGameDetail(@Query("mid") String mid);

    @GET(GAME_LIST)
    Call<GameBeanResponse> requestGame(@Query("classid") String classid,
                                       @Query("offset") int offset,
                                       @Query("limit") int limit);

    @GET(GAME_SITE_TREE)
    Call<GameSiteTreeResponse> requestGameSiteTree();
}
