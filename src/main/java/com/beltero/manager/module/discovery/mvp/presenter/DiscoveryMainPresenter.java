/*
 * Drives the discovery main list. It loads one topic response into DiscoveryMainViewData, turns
 * taps on titles, buttons, cards and banners into page navigation plus analytics events, and keeps
 * the view data across recreation. getDiscoveryDatas is the only loader. refreshData,
 * checkNoDataOnViewCreated and setUserVisibleHint all reach it while the view data reports no
 * data. Button taps edit the item list in place, moving up to four hidden items of a section into
 * the visible list before the view is told to redraw.
 */
package com.beltero.manager.module.discovery.mvp.presenter;

import android.os.Bundle;

import com.beltero.manager.bean.ChoiceResopnse;
import com.beltero.manager.bean.ContentBean;
import com.beltero.manager.core.base.mvp.presenter.RefreshListPresenter;
import com.beltero.manager.core.global.ChoiceStartController;
import com.beltero.manager.core.http.RefreshCallback;
import com.beltero.manager.core.http.annotation.API;
import com.beltero.manager.core.http.api.ChoiceApi;
import com.beltero.manager.core.utils.analytics.AnalyticsUtils;
import com.beltero.manager.module.discovery.Constants;
import com.beltero.manager.module.discovery.mvp.model.DiscoveryMainItemData;
import com.beltero.manager.module.discovery.mvp.model.DiscoveryMainViewData;
import com.beltero.manager.module.discovery.mvp.view.DiscoveryMainView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class DiscoveryMainPresenter extends RefreshListPresenter<DiscoveryMainView, DiscoveryMainViewData> implements Constants {
    @API
    public ChoiceApi choiceApi;
    /**
     * Holds the in-flight topic request so a new load can cancel it first; it is replaced on each
     * call of getDiscoveryDatas.
     */
    private Call call;
    public static final String VIDEO_TYPE = "video_type";
    /**
     * Bundle key under which the whole view data is stored and later read back in onCreate.
     */
    static final String STR_SAVE_STATE="save_dis_state";

    public void onItemClick(int position) {
        // position indexes the visible item list, which button taps grow, so later positions shift
        // after an expansion.
        DiscoveryMainItemData itemData = getViewData().getItemDatas().get(position);
        //判断是点击整个item还是点击item里面的按钮
        if (itemData.type == DiscoveryMainItemData.TYPE_TITLE) {
            //判断是不是独家全景或者游戏，若是的话不能点击
            if (!itemData.title.contains("独家全景") && !itemData.title.contains("游戏")) {
                //点击进入页面的具体频道
                ChoiceStartController.goPage(getStater(), itemData.dataBean);
                //统计
                AnalyticsUtils.onEventID("discovery", "", itemData.title);
            }
        } else if (itemData.type == DiscoveryMainItemData.TYPE_TOP) {
            //点击热门搜索中的某一项
            ChoiceStartController.goPage(getStater(), itemData.data);
        } else if (itemData.type == DiscoveryMainItemData.TYPE_BUTTON) {
            // The section expands only when the map holds a non-empty list of remaining items
            // under this button's title; a missing map, missing key or empty list all fall to the
            // branches below.
            if (!(getViewData().getMap() == null || getViewData().getMap().get(itemData.title) == null || getViewData().getMap().get(itemData.title).size() == 0)) {
                List<DiscoveryMainItemData> remainDatas = getViewData().getMap().get(itemData.title);
                List<DiscoveryMainItemData> itemDatas = new ArrayList<>();
                // At most four items are copied: with 6 remaining the first 4 are taken, and with
                // 3 remaining all 3 are.
                if (remainDatas.size() > 4) {
                    for (int i = 0; i < 4; i++) {
                        itemDatas.add(remainDatas.get(i));
                    }
                } else {
                    for (int i = 0; i < remainDatas.size(); i++) {
                        itemDatas.add(remainDatas.get(i));
                    }
                }
                // When four or fewer remain, this tap shows the last of them, so the button takes
                // the entry label, or an empty label for titles holding either excluded keyword.
                if (remainDatas.size() <= 4) {
                    if (!itemData.title.contains("独家全景") && !itemData.title.contains("游戏")) {
                        itemData.btnString = "进入频道";
                    } else {
                        itemData.btnString = "";
                    }
                }
                // The taken items go to reduceRemainItem under the same title and are then
                // inserted into the visible list at the button's position.
                getViewData().reduceRemainItem(itemData.title, itemDatas);
                getViewData().addItemDatas(position, itemDatas);
            } else if (!itemData.title.contains("独家全景") && !itemData.title.contains("游戏")) {
                itemData.btnString = "进入频道";
                ChoiceStartController.goPage(getStater(), itemData.dataBean);
            } else {
                // An excluded title with nothing left to show returns before updateList, so the
                // view is not redrawn.
                return;
            }
            getMvpview().updateList();
        } else if (itemData.data != null) {
            // The hot row itself has no content of its own (its cards go to onHotItemClick).
            //其他item进入各自相应的页面
            ChoiceStartController.goPage(getStater(), itemData.data);
            if (itemData.data.getWhaleydata()!=null&&itemData.data.getWhaleydata().getMetadata()!=null){
                // Type 2 is reported through hotSubjectDiscovery and every other type through
                // moduleDiscovery; both need the metadata sid, so no event is sent when it is
                // absent.
                if (2==itemData.type){
                    AnalyticsUtils.hotSubjectDiscovery(itemData.data.getWhaleydata().getMetadata().getSid());
                }else {
                    AnalyticsUtils.moduleDiscovery(itemData.data.getWhaleydata().getMetadata().getSid());
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getViewData()!=null){
            // The whole view data goes into the bundle as one Serializable, and nothing is saved
            // when it is null.
            outState.putSerializable(STR_SAVE_STATE,getViewData());
        }
    }

    public void onHotItemClick(int position, int contentPosition) {

        // position picks the row, and contentPosition picks the card within that row's content
        // list.
        List<ContentBean> contentBeanList = getViewData().getItemDatas().get(position).contentBeanList;
        ContentBean bean = contentBeanList.get(contentPosition);
        ChoiceStartController.goPage(getStater(), bean);
    }

    public void onBannerItemClick(int pos) {
        ContentBean bean = getViewData().getBannerDatas().get(pos);
        //统计
        AnalyticsUtils.bannerDiscovery(bean.getTitle());
        ChoiceStartController.goPage(getStater(), bean);
    }

    @Override
    public void onCreate(Bundle arguments, Bundle saveInstanceState) {
        super.onCreate(arguments, saveInstanceState);
        if (arguments != null) {
            // The argument sets the video type that getDiscoveryDatas branches on; a saved state
            // read below overwrites it with the saved type.
            getViewData().setVideoType(arguments.getInt(VIDEO_TYPE));
        }
        if (saveInstanceState!=null){
            DiscoveryMainViewData viewData = (DiscoveryMainViewData) saveInstanceState.getSerializable(STR_SAVE_STATE);
            if (viewData!=null){
                // Fields are copied one by one into the existing view data rather than replacing
                // the object, so banners, lists, map and page all come back together.
                getViewData().setBannerDatas(viewData.getBannerDatas());
                getViewData().setVideoType(viewData.getVideoType());
                getViewData().setListDatas(viewData.getListDatas());
                getViewData().setItemDatas(viewData.getItemDatas());
                getViewData().setMap(viewData.getMap());
                getViewData().setPage(viewData.getPage());
            }
        }
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // The list is redrawn at once only when restored or earlier data exists; an empty state is
        // left to checkNoDataOnViewCreated to load.
        if (getViewData() != null && !getViewData().isNoData()) {
            getMvpview().updateList();
        }
    }

    @Override
    protected void checkNoDataOnViewCreated() {
        if (getViewData().isNoData()) {
            refreshData();
        } else {
            getMvpview().updateList();
            // The hasMore flag is passed on as the view data holds it, with no request made.
            getMvpview().setHasMore(getViewData().isHasMore());
        }
    }

    @Override
    public void refreshData() {
        //请求数据
        getDiscoveryDatas();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads when the page becomes visible while still empty and a view is attached, so a
        // hidden page does not fetch until it is shown.
        if (isVisibleToUser && getViewData() != null && getViewData().isNoData() && getMvpview() != null) {
            refreshData();
        }
    }

    /**
     * Paging makes no request; the list comes whole from the single refresh load.
     */
    @Override
    public void nextData() {
    }

    public void getDiscoveryDatas() {
        // Cancelling first keeps a slower earlier response from landing after a newer one.
        cancelSingleRequest(call);
        // The panoramic tab requests topic "1", and every other video type requests topic "20".
        if (getViewData().getVideoType() == TYPE_TAB_MOVIE_PANO) {
            call = choiceApi.topic("1");
        } else {
            call = choiceApi.topic("20");
        }
        // The true flag marks this callback as a refresh load.
        request(call, new RefreshCallback<ChoiceResopnse>(this, true) {
            @Override
            protected void covertDataOnAsync(ChoiceResopnse data) {
                // The response's data list is set as its refresh list before super runs, so the
                // base conversion finds it in place; the type-specific convert then reshapes the
                // view data.
                data.setRefreshListData(data.getData());
                super.covertDataOnAsync(data);
                if (getViewData().getVideoType() == TYPE_TAB_MOVIE_PANO) {
                    getViewData().convert(TYPE_TAB_MOVIE_PANO);
                } else {
                    getViewData().convert3d(TYPE_TAB_MOVIE_3D);
                }
            }
        });
    }
    //统计

    public void onDiscoeryClick() {
        // Only sends the recommendation analytics event; no navigation happens here.
        AnalyticsUtils.discoveryRecommendation();
    }

}
