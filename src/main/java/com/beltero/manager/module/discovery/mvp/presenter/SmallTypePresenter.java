/*
 * Loads a paged list of panoramic items for one code and feeds it to a refreshable list view.
 * onCreate stores the code, prefixed with "1_", and the resource category taken from the
 * arguments. refreshData and nextData both go through getSmallData, which requests page 1 or the
 * page after the stored one, 18 items at a time. The async callback takes the title from the first
 * item and turns off hasMore when a next-page answer reports a page no later than the stored one.
 * Item clicks open the detail page with the stored category, the item's sid and the prefixed code.
 */
package com.beltero.manager.module.discovery.mvp.presenter;

import android.os.Bundle;

import com.beltero.manager.bean.PanoramicResponse;
import com.beltero.manager.core.base.mvp.presenter.RefreshListPresenter;
import com.beltero.manager.core.http.RefreshCallback;
import com.beltero.manager.core.http.annotation.API;
import com.beltero.manager.module.discovery.api.DiscoveryAPI;
import com.beltero.manager.module.discovery.fragments.DiscoveryDetailFragment;
import com.beltero.manager.module.discovery.mvp.model.SmallTypeViewData;
import com.beltero.manager.module.discovery.mvp.view.SmallTypeView;

import retrofit2.Call;

public class SmallTypePresenter extends RefreshListPresenter<SmallTypeView, SmallTypeViewData> {
    public static final String STR_PARAM_CODE = "str_code";
    public static final String STR_PARAM_CATEGORY = "str_category";
    @API
    public DiscoveryAPI discoveryAPI;

    private static final int PAGE_SIZE = 18;
    /**
     * The last request issued, kept so each new load cancels the previous one before starting.
     */
    private Call call;

    @Override
    public void onCreate(Bundle argument, Bundle savedInstanceState) {
        super.onCreate(argument, savedInstanceState);

        if (argument != null) {
            String code = argument.getString(STR_PARAM_CODE);
            // The request and the detail page both receive this prefixed form, so a code "abc" is
            // sent as "1_abc".
            getViewData().setCode("1_" + code);
            getViewData().setResourceCategory(argument.getInt(STR_PARAM_CATEGORY));
        }
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // When data is already held, for example after the view is recreated, the list and the
        // has-more flag are restored from it without a new request.
        if (getViewData() != null) {
            if (!getViewData().isNoData()) {
                getMvpview().updateList();
                getMvpview().setHasMore(getViewData().isHasMore());
            }
        }
    }

    public void onItemClick(int index) {
        // index must be a valid position in the loaded list.
        DiscoveryDetailFragment.goPage(getStater(), getViewData().getResourceCategory(), getViewData().getListDatas().get(index).getItem_sid(), getViewData().getCode());
    }

    @Override
    public void refreshData() {
        getSmallData(true);
    }

    @Override
    public void nextData() {
        getSmallData(false);
    }

    private void getSmallData(final boolean isRefresh) {
        // A refresh always asks for page "1"; a next load asks for the stored page plus one, so a
        // stored page 3 gives "4".
        String mCurrentPage = isRefresh ? "1" : String.valueOf(getViewData().getPage() + 1);

        cancelSingleRequest(call);
        call = discoveryAPI.requestPanoramic(getViewData().getCode(), mCurrentPage,
                String.valueOf(PAGE_SIZE));
        request(call, new RefreshCallback<PanoramicResponse>(this, isRefresh) {

            @Override
            protected void covertDataOnAsync(PanoramicResponse data) {
                if (data.getData() != null && data.getData().size() > 0) {
                    getViewData().setTitle(data.getData().get(0).getTitle());
                    // A stored page of 3 and a server page of 3 or less means no new page came
                    // back, so hasMore is turned off; the stored page is read before the base
                    // conversion below can change it.
                    if (!isRefresh && getViewData().getPage() >= Integer.valueOf(data.getData().get(0).getCurrentPage())) {
                        getViewData().setHasMore(false);
                    }

                }
                // A next load that turned hasMore off skips conversion, so the list is not
                // extended; a refresh always converts.
                if (getViewData().isHasMore() || isRefresh) {
                    super.covertDataOnAsync(data);
                    getViewData().convert();
                }

            }
        });
    }
}
