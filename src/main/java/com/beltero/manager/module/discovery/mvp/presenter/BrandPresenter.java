/*
 * Loads a paged list of content cards for one choice and project pair, and opens the page for a
 * card when it is tapped. onCreate copies the choice id, project id and title from the launch
 * extras into the view data. refreshData and nextData both go through getData, which sends those
 * ids with an offset and a page size of 18. Before each new request the previous call is passed to
 * cancelSingleRequest. A page shorter than 18 items switches off further loading.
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
import com.beltero.manager.module.discovery.mvp.model.BrandViewData;
import com.beltero.manager.module.discovery.mvp.view.BrandView;

import retrofit2.Call;

public class BrandPresenter extends RefreshListPresenter<BrandView, BrandViewData> {
    public static final String STR_CHOICE_ID="choiceid";
    public static final String STR_PROJECT_ID="projectid";
    public static final String STR_TITLE="title";

    /**
     * Holds the latest topic request, so the next getData call can hand it to cancelSingleRequest
     * before replacing it.
     */
    private Call call;

    @API
    public ChoiceApi choiceApi;

    /**
     * The position indexes the view data's list directly, so it must come from the list currently
     * shown.
     */
    public void onItemClick(int position){
        ContentBean bean=getViewData().getListDatas().get(position);
        ChoiceStartController.goPage(getStater(),bean);
    }

    @Override
    public void onCreate(Bundle extras, Bundle savedInstanceState) {
        super.onCreate(extras, savedInstanceState);
        // With no extras, the ids and title keep whatever the view data already holds, and getData
        // sends those values as they are.
        if (extras!=null){
            getViewData().setChoiceId(extras.getString(STR_CHOICE_ID));
            getViewData().setProjectId(extras.getString(STR_PROJECT_ID));
            getViewData().setTitle(extras.getString(STR_TITLE));

        }
    }

    @Override
    public void refreshData() {
        getData(true);
    }

    @Override
    public void nextData() {
        getData(false);
    }

    private void getData(boolean isRefresh){
        // A refresh starts at offset 0. A next page starts after the loaded items: with 36 items
        // shown, index is 36 and the request asks for 18 more.
        int index = 0;
        if (!isRefresh) {
            index = getViewData().getListDatas().size();
        }
        cancelSingleRequest(call);
        call=choiceApi.topic(getViewData().getChoiceId(),getViewData().getProjectId(),index,18);
        request(call,new RefreshCallback<ChoiceResopnse>(this,isRefresh){
            @Override
            protected void covertDataOnAsync(ChoiceResopnse choiceResopnse) {
                // The page's brand cards are the list data, so a next page is appended to them.
                choiceResopnse.setRefreshListData(choiceResopnse.getData().get(0).getList());
                super.covertDataOnAsync(choiceResopnse);
                // Only the first data group is checked. A full page of 18 leaves hasMore as it is,
                // while a page of 7 marks the end of the list.
                if (choiceResopnse.getData().get(0).getList().size()<18){
                    getViewData().setHasMore(false);
                }
            }
        });
    }
}
