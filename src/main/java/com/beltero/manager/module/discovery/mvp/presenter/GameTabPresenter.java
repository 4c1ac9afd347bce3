/*
 * Builds the game category tab screen. goPage opens TabIndicatorActivity with this presenter and a
 * title, which onCreate stores and onViewCreated shows. getTitles fetches the game site tree,
 * turns each child into a tab of title and class id, and puts a fixed tab with an empty class id
 * in front. onSuccess sets the tab count and redraws the tabs. getItem creates a
 * GameTabListFragment for each tab from its class id and title.
 */
package com.beltero.manager.module.discovery.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.beltero.manager.bean.game.GameSiteTreeResponse;
import com.beltero.manager.core.Starter;
import com.beltero.manager.core.base.mvp.TabIndicatorActivity;
import com.beltero.manager.core.base.mvp.model.TabIndicatorViewData;
import com.beltero.manager.core.base.mvp.model.TabItemViewData;
import com.beltero.manager.core.base.mvp.presenter.TabIndicatorPresenter;
import com.beltero.manager.core.base.mvp.view.TabIndicatorView;
import com.beltero.manager.core.http.NormalCallback;
import com.beltero.manager.core.http.annotation.API;
import com.beltero.manager.module.discovery.api.DiscoveryAPI;
import com.beltero.manager.module.discovery.fragments.GameTabListFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 游戏的tab界面
 */
public class GameTabPresenter extends TabIndicatorPresenter<TabIndicatorView, TabIndicatorViewData> {
    /**
     * The site-tree request, cancelled before getTitles issues a new one.
     */
    Call call;
    public static final String STR_PARAM_CATEGORY = "str_resource_category";
    public static final String STR_PARAM_TITLE = "game_title";
    @API
    DiscoveryAPI discoveryAPI;

    public static void goPage(Starter starter, String title) {
        Intent intent = TabIndicatorActivity.createIntent(starter, GameTabPresenter.class);
        intent.putExtra(STR_PARAM_TITLE, title);
        // Starts the screen with request code 0.
        starter.startActivityForResult(intent, 0);
    }

    @Override
    public void onCreate(Bundle arguments, Bundle saveInstanceState) {
        super.onCreate(arguments, saveInstanceState);
        if (arguments != null) {
            getViewData().setTitleText(arguments.getString(STR_PARAM_TITLE));
        }
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        getMvpview().updateTitleText();
    }

    @Override
    protected void getTitles() {
        cancelSingleRequest(call);
        call = discoveryAPI.requestGameSiteTree();
        request(call, new NormalCallback<GameSiteTreeResponse>(this) {
            @Override
            protected void covertDataOnAsync(GameSiteTreeResponse data) {
                super.covertDataOnAsync(data);
                // Assumes getClassdata is non-null. A null or empty child list leaves the previous
                // titles untouched.
                List<GameSiteTreeResponse.ClassdataBean.ChildBean> childrens = data.getClassdata().getChild();
                if (childrens != null && childrens.size() > 0) {
                    List<TabItemViewData> itemViewDatas = new ArrayList<>();
                    for (GameSiteTreeResponse.ClassdataBean.ChildBean bean : childrens) {
                        TabItemViewData itemViewData = new TabItemViewData(bean.getTitle(), bean.getClassid());
                        itemViewDatas.add(itemViewData);
                    }
                    // The fixed tab goes to index 0 with an empty class id, so 5 children give 6
                    // tabs.
                    TabItemViewData itemData = new TabItemViewData("热门", "");
                    itemViewDatas.add(0, itemData);
                    getViewData().setTitles(itemViewDatas);
                }
            }

            @Override
            public void onSuccess(Call<GameSiteTreeResponse> call, GameSiteTreeResponse data) {
                super.onSuccess(call, data);
                if (getMvpview() != null) {
                    // The count is updated only when titles exist, but updateTabs runs either way.
                    if (getViewData().getTitles() != null)
                        getViewData().setCount(getViewData().getTitles().size());
                    getMvpview().updateTabs();
                }
            }
        });
    }

    @Override
    public Fragment getItem(int position) {
        // A null tab data value becomes an empty class id, the same value the fixed first tab
        // already carries.
        String classId = ((TabItemViewData) getViewData().getTitles().get(position)).getData() != null ? (String) ((TabItemViewData) getViewData().getTitles().get(position)).getData() : "";
        return GameTabListFragment.newInstance(classId, ((TabItemViewData) getViewData().getTitles().get(position)).getTitle());
    }

}
