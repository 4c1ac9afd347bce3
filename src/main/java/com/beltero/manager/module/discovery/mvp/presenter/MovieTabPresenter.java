/*
 * Builds the tab screen for the two movie tab types. goPage passes a resource category and a
 * title. onCreate maps the category to a tab type: the panorama list category gives the panorama
 * type and any other value gives the 3D type. getTitles asks for the site tree named after that
 * type and builds one tab per child from its name and code. getItem always puts a
 * DiscoveryMainFragment for the type at tab 0, and every later tab becomes a
 * DiscoveryTabListFragment.
 */
package com.beltero.manager.module.discovery.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.beltero.manager.bean.PanoramicSiteTreeResponse;
import com.beltero.manager.core.Starter;
import com.beltero.manager.core.base.mvp.TabIndicatorActivity;
import com.beltero.manager.core.base.mvp.model.TabIndicatorViewData;
import com.beltero.manager.core.base.mvp.model.TabItemViewData;
import com.beltero.manager.core.base.mvp.presenter.TabIndicatorPresenter;
import com.beltero.manager.core.base.mvp.view.TabIndicatorView;
import com.beltero.manager.core.http.NormalCallback;
import com.beltero.manager.core.http.annotation.API;
import com.beltero.manager.module.discovery.api.DiscoveryAPI;
import com.beltero.manager.module.discovery.fragments.DiscoveryMainFragment;
import com.beltero.manager.module.discovery.fragments.DiscoveryTabListFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 3D、 level系列的tab
 */
public class MovieTabPresenter extends TabIndicatorPresenter<TabIndicatorView, TabIndicatorViewData>
        implements com.beltero.manager.module.discovery.Constants, com.beltero.manager.core.global.Constants {
    public static final String STR_PARAM_CATEGORY = "str_resource_category";
    public static final String STR_PARAM_TITLE = "str_title";
    public static final String STR_TAB_PRESENTER = "str_tab_presenter";

    @API
    DiscoveryAPI discoveryAPI;

    Call call;

    /**
     * Derived from resourceCategory in setType. It stays at the int default when onCreate gets no
     * arguments.
     */
    private int type;
    private int resourceCategory;

    public static void goPage(Starter starter, int type, String title) {
        Intent intent = TabIndicatorActivity.createIntent(starter, MovieTabPresenter.class);
        intent.putExtra(STR_PARAM_CATEGORY, type);
        intent.putExtra(STR_PARAM_TITLE, title);
        starter.startActivityForResult(intent, 0);
    }

    @Override
    public void onCreate(Bundle arguments, Bundle saveInstanceState) {
        super.onCreate(arguments, saveInstanceState);
        if (arguments != null) {
            // getInt yields 0 when the key is absent, and that lands in the default branch of
            // setType.
            resourceCategory = arguments.getInt(STR_PARAM_CATEGORY);
            setType(arguments);
        }
    }

    private void setType(Bundle arguments) {
        switch (resourceCategory) {
            case TYPE_CATEGORY_PANOLIST:
                type = TYPE_TAB_MOVIE_PANO;
                break;

            default:
                type = TYPE_TAB_MOVIE_3D;
                break;

        }
        // The title is the one goPage writes under STR_PARAM_TITLE.
        getViewData().setTitleText(arguments.getString(STR_PARAM_TITLE));
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();

        // When the view data is not marked empty, the tabs are redrawn right away without waiting
        // for a getTitles response.
        if (!getViewData().isNoData()) {
            getMvpview().updateTabs();
        }
    }

    @Override
    public Fragment getItem(int position) {
        // A null tab data value becomes an empty class id. It is used only for tabs after index 0.
        String classId = ((TabItemViewData) getViewData().getTitles().get(position)).getData() != null ? (String) ((TabItemViewData) getViewData().getTitles().get(position)).getData() : "";
        String tilte = ((TabItemViewData) getViewData().getTitles().get(position)).getTitle();
        // Tab 0 ignores its fetched class id and title and always shows the main discovery
        // fragment for the current type.
        if (position == 0) {
            if (type == TYPE_TAB_MOVIE_PANO)
                return DiscoveryMainFragment.newInstance(TYPE_TAB_MOVIE_PANO);
            return DiscoveryMainFragment.newInstance(TYPE_TAB_MOVIE_3D);
        }
        return DiscoveryTabListFragment.newInstance(classId, resourceCategory, type, tilte);
    }

    @Override
    protected void getTitles() {
        cancelSingleRequest(call);
        String name = null;
        switch (type) {
            // The tree name follows the type. Any other type value leaves name null, which is
            // passed to the request as is.
            case TYPE_TAB_MOVIE_PANO:
                name = "levo360";
                break;
            case TYPE_TAB_MOVIE_3D:
                name = "3Dmovie";
                break;
            default:
                name = null;
                break;
        }

        call = discoveryAPI.request3DSiteTree(name);
        request(call, new NormalCallback<PanoramicSiteTreeResponse>(this) {
            @Override
            protected void covertDataOnAsync(PanoramicSiteTreeResponse data) {
                super.covertDataOnAsync(data);
                // Unlike the game tabs, no extra tab is added, so the tab count equals the number
                // of children. A null or empty list keeps the previous titles.
                List<PanoramicSiteTreeResponse.ChildrenBean> childrens = data.getChildren();
                if (childrens != null && childrens.size() > 0) {
                    List<TabItemViewData> itemViewDatas = new ArrayList<>();
                    for (PanoramicSiteTreeResponse.ChildrenBean bean : childrens) {
                        TabItemViewData itemViewData = new TabItemViewData(bean.getName(), bean.getCode());
                        itemViewDatas.add(itemViewData);
                    }
                    getViewData().setTitles(itemViewDatas);
                }
            }

            @Override
            public void onSuccess(Call<PanoramicSiteTreeResponse> call, PanoramicSiteTreeResponse data) {
                super.onSuccess(call, data);
                if (getMvpview() != null) {
                    // The count is set only when titles exist, and then the tabs are redrawn if a
                    // view is attached.
                    if (getViewData().getTitles() != null)
                        getViewData().setCount(getViewData().getTitles().size());
                    getMvpview().updateTabs();
                }
            }
        });
    }
}
