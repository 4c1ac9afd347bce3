/*
 * Loads and acts on one search-result list. onCreate copies the query text and type from the
 * arguments into SearchResultViewData; refreshData runs search, which cancels any request still in
 * flight, picks a page number and sends the query through SearchAPI, with RefreshCallback handing
 * the response to the refresh machinery. A row click opens the detail page, and play fetches
 * details through DiscoveryAPI before starting the player.
 */
package com.beltero.manager.module.search.mvp.presenter;

import android.os.Bundle;

import com.beltero.manager.bean.PanoramicDetailResponse;
import com.beltero.manager.bean.recommend.MediaFilesBean;
import com.beltero.manager.core.base.mvp.presenter.RefreshListPresenter;
import com.beltero.manager.core.http.NormalCallback;
import com.beltero.manager.core.http.RefreshCallback;
import com.beltero.manager.core.http.annotation.API;
import com.beltero.manager.core.utils.VRPlayerUtil;
import com.beltero.manager.module.discovery.api.DiscoveryAPI;
import com.beltero.manager.module.discovery.fragments.DiscoveryDetailFragment;
import com.beltero.manager.module.search.api.SearchAPI;
import com.beltero.manager.module.search.bean.SearchResponse;
import com.beltero.manager.module.search.mvp.model.SearchResultViewData;
import com.beltero.manager.module.search.mvp.view.SearchResultView;

import java.util.List;

import retrofit2.Call;

public class SearchResultPresenter extends RefreshListPresenter<SearchResultView, SearchResultViewData> {

    /**
     * 每页显示的条数
     */
    private static final String NUM_PER_PAGE = "100";

    public static final String STR_PARAM_TEXT = "str_text";
    public static final String STR_PARAM_TYPE = "str_type";

    /**
     * 搜索
     */
    @API
    SearchAPI searchAPI;

    @API
    DiscoveryAPI discoveryAPI;

    /**
     * The latest search request, kept so the next search can cancel it first.
     */
    private Call<SearchResponse> call;

    @Override
    public void onCreate(Bundle arguments, Bundle saveInstanceState) {
        super.onCreate(arguments, saveInstanceState);
        if (arguments != null) {
            getViewData().setText(arguments.getString(STR_PARAM_TEXT));
            getViewData().setType(arguments.getInt(STR_PARAM_TYPE));
        }
    }

    @Override
    public void refreshData() {
        search(true);
    }

    @Override
    public void nextData() {
    }

    public void search(boolean isRefresh) {
        // Cancelling first keeps an older response from arriving after a newer query's.
        cancelSingleRequest(call);

        int index = 1;

        // A refresh, or a list not yet loaded, starts at page 1; otherwise the page after the
        // stored one is asked for, e.g. stored page 2 gives 3.
        if (isRefresh || getViewData().getListDatas() == null) {
            index = 1;
        } else {
            index = getViewData().getPage() + 1;
        }

        // The type goes out as getTypeStr, so type 5 is searched as "3d" and anything else as
        // "vr".
        call = searchAPI.search(getViewData().getText(), "" + index, NUM_PER_PAGE, getViewData().getTypeStr());
        request(call, new RefreshCallback<SearchResponse>(this, isRefresh) {
            @Override
            protected void covertDataOnAsync(SearchResponse data) {
                super.covertDataOnAsync(data);
            }
        });
    }

    /**
     * 列表item点击
     *
     * @param position
     */
    public void onItemClick(int position) {
        // Passes the raw type plus the row's sid and content type; position must be a valid index
        // into the loaded rows.
        DiscoveryDetailFragment.goPage(getStater(), getViewData().getType(),
                getViewData().getListDatas().get(position).getSid(), getViewData().getListDatas().get(position).getContentType());
    }

    /**
     * A result has no play URL, so the programme's details are fetched first, as on the detail
     * page, and its media file handed to the player.
     */
    public void play(int position) {
        final SearchResponse.DataBean bean = getViewData().getListDatas().get(position);
        request(discoveryAPI.requestPanoramicDetail(bean.getSid()), new NormalCallback<PanoramicDetailResponse>(this, false) {
            @Override
            public void onSuccess(Call<PanoramicDetailResponse> call, PanoramicDetailResponse data) {
                super.onSuccess(call, data);
                List<MediaFilesBean> files = data.getData().getMediaFiles();
                // With two or more media files the second file's URL is played, with exactly one
                // the first.
                String url = files.size() > 1 ? files.get(1).getUrl() : files.get(0).getUrl();
                long duration = 0;
                try {
                    // The duration arrives as a string and is multiplied by 1000, e.g. "90"
                    // becomes 90000; an unparsable value leaves it 0.
                    duration = Long.parseLong(data.getData().getMetadata().getDuration()) * 1000;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Any type other than 5 reaches the player as 1.
                VRPlayerUtil.play(getActivity(), url, bean.getTitle(), getViewData().getType() == 5 ? 5 : 1,
                        bean.getSid(), bean.getIcon1(), duration, bean.getContentType());
            }
        });
    }
}
