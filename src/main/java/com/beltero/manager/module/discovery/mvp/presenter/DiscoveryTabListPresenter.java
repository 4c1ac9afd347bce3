/*
 * Drives one discovery channel list tab. It builds the tab's view data from fragment arguments,
 * pages through panoramic items 18 at a time and, only for the tab at position 0, also loads a
 * banner. The two requests are kept in call and bannerCall, and each is cancelled before it is
 * sent again. Taps on list items and banners both report an analytics event with the category and
 * item sid, then open the detail page with the category, sid and code.
 */
package com.beltero.manager.module.discovery.mvp.presenter;

import android.os.Bundle;

import com.beltero.manager.bean.HotRecommendResponse;
import com.beltero.manager.bean.PanoramicResponse;
import com.beltero.manager.core.base.mvp.presenter.RefreshListPresenter;
import com.beltero.manager.core.http.NormalCallback;
import com.beltero.manager.core.http.RefreshCallback;
import com.beltero.manager.core.http.annotation.API;
import com.beltero.manager.core.utils.analytics.AnalyticsUtils;
import com.beltero.manager.module.discovery.Constants;
import com.beltero.manager.module.discovery.api.DiscoveryAPI;
import com.beltero.manager.module.discovery.fragments.DiscoveryDetailFragment;
import com.beltero.manager.module.discovery.mvp.model.DiscoveryTabListViewData;
import com.beltero.manager.module.discovery.mvp.view.DiscoveryTabListView;

import retrofit2.Call;

/**
 * 业务内容：发现频道列表页
 */
public class DiscoveryTabListPresenter extends RefreshListPresenter<DiscoveryTabListView, DiscoveryTabListViewData> implements Constants {

    @API
    DiscoveryAPI discoveryAPI;

    //    获取列表数据的请求
    Call call;
    //    获取轮播图数据的请求
    Call bannerCall;
    /**
     * Bundle key for the whole view data.
     */
    static final String STR_SAVE_DATA = "str_save_data";

    /**
     * Argument keys read in onCreate; the position key there is the literal "str_position" rather
     * than a constant.
     */
    public static final String STR_PARAM_CODE = "str_code";
    public static final String STR_PARAM_CATEGORY = "str_category";
    public static final String STR_PARAM_TYPE = "str_type";
    public static final String STR_PARAM_TITLE = "str_title";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(STR_SAVE_DATA, getViewData());
    }

    @Override
    public void onCreate(Bundle arguments, Bundle saveInstanceState) {
        super.onCreate(arguments, saveInstanceState);
        if (saveInstanceState != null) {
            // A saved state replaces the view data object outright, and the arguments read next
            // then overwrite code, position, category, title and span count on it.
            setViewdata((DiscoveryTabListViewData) saveInstanceState.getSerializable(STR_SAVE_DATA));
        }
        if (arguments != null) {
            // The code is stored with a "1_" prefix, so a code argument "abc" becomes "1_abc";
            // this prefixed form is what the list, banner and detail requests receive.
            getViewData().setCode("1_" + arguments.getString(STR_PARAM_CODE));
            getViewData().setPosition(arguments.getInt("str_position"));
            getViewData().setCategory(arguments.getInt(STR_PARAM_CATEGORY));
            getViewData().setTitle(arguments.getString(STR_PARAM_TITLE));
            // The 3D tab lays the list out in three columns, and any other type in two.
            switch (arguments.getInt(STR_PARAM_TYPE)) {
                case TYPE_TAB_MOVIE_3D:
                    getViewData().setSpanCount(3);
                    break;
                default:
                    getViewData().setSpanCount(2);
                    break;
            }
        }
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
    }

    public void onItemClick(int position) {
        PanoramicResponse.DataBean.ItemsBean itemsBean = getViewData().getListDatas().get(position);
        String sid = itemsBean.getItem_sid();
        AnalyticsUtils.movieScience3D(getViewData().getCategory(),sid);
        DiscoveryDetailFragment.goPage(getStater(),getViewData().getCategory(), sid,getViewData().getCode());
    }

    public void onBannerItemClick(int position) {
        HotRecommendResponse.DataBean dataBean = getViewData().getBannerDatas().get(position);
        String sid = dataBean.getSid();
        AnalyticsUtils.bannerFilm3D(getViewData().getCategory(), sid);
        DiscoveryDetailFragment.goPage(getStater(),getViewData().getCategory(), sid,getViewData().getCode());
    }

    @Override
    protected void checkNoDataOnViewCreated() {
        if (!getViewData().isNoData()) {
            getMvpview().updateList();
            // Only the tab at position 0 has a banner to redraw.
            if (getViewData().getPosition() == 0) {
                getMvpview().updateBanner();
            }
            getMvpview().setHasMore(getViewData().isHasMore());
        } else {
            refreshData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads on becoming visible while still empty, so tabs that are never shown make no
        // request.
        if (isVisibleToUser && getViewData().isNoData()) {
            refreshData();
        }

    }

    @Override
    public void refreshData() {

        // A refresh always restarts the list at page 1; the banner reload follows only for
        // position 0.
        getListDatas(true);
        if (getViewData().getPosition() == 0) {
            getBannerDatas();
        }
    }

    @Override
    public void nextData() {
        getListDatas(false);
    }

    private void getListDatas(final boolean isRefresh) {
//        获取列表数据
        String pageIndex;
        // A refresh asks for page "1"; a next-page load asks for one past the stored page, so with
        // page 3 it requests "4", always with a page size of "18".
        if (isRefresh) {
            pageIndex = "1";
        } else {
            pageIndex = String.valueOf(getViewData().getPage() + 1);
        }
        cancelSingleRequest(call);
        call = discoveryAPI.requestPanoramic(getViewData().getCode(), pageIndex,"18");
        request(call, new RefreshCallback<PanoramicResponse>(this, isRefresh) {
            @Override
            protected void covertDataOnAsync(PanoramicResponse data) {
                // On a load-more that returns items, the stored page is compared with the first
                // item's currentPage: stored page 3 against currentPage "3" means the server did
                // not advance, so hasMore is cleared.
                if (data.getData() != null && data.getData().size() > 0 && !isRefresh) {
                    //没有下一页了
                    if (getViewData().getPage() >= Integer.valueOf(data.getData().get(0).getCurrentPage())) {
                        getViewData().setHasMore(false);
                    }
                }
                //hasMore或者是重新加载才更新数据
                if (getViewData().isHasMore() || isRefresh) {
                    super.covertDataOnAsync(data);
                    getViewData().convert();
                }
            }
        });

    }

    private void getBannerDatas() {
//        获取Banner数据
        cancelSingleRequest(bannerCall);
        bannerCall = discoveryAPI.requestHotBanner(getViewData().getCode());
        request(bannerCall, new NormalCallback<HotRecommendResponse>() {
            @Override
            protected void covertDataOnAsync(HotRecommendResponse data) {
                super.covertDataOnAsync(data);
                // An empty or missing banner list leaves the earlier banner data in place.
                if (data != null && data.getData() != null && data.getData().size() > 0) {
                    getViewData().setBannerDatas(data.getData());
                }
            }

            @Override
            protected boolean isShowEmpty() {
                // Returning false turns off the callback's empty handling for the banner request.
                return false;
            }

            @Override
            public void onSuccess(Call<HotRecommendResponse> call, HotRecommendResponse data) {
                super.onSuccess(call, data);
                // The banner is redrawn only while the view is attached and banner data has been
                // set.
                if (getMvpview() != null && getViewData().getBannerDatas() != null) {
                    getMvpview().updateBanner();
                }
            }
        });
    }
        //埋点
    public void getBuried() {
        // Reports the tab's category and title as an analytics event.
        AnalyticsUtils.scienceFilm3D(getViewData().getCategory(), getViewData().getTitle());
    }
}
