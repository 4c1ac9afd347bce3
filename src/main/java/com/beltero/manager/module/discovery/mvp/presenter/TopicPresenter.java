/*
 * Drives a topic screen that shows a head topic with its content in a main list and past topics in
 * a footer list. onCreate stores the choice and project ids. initData fires two topic requests:
 * one by choice id alone, converted into the footer topics, and one by choice and project id,
 * whose first entry becomes the head topic. Footer clicks open another topic page, detail clicks
 * open the discovery detail page, and play and share use the loaded content.
 */
package com.beltero.manager.module.discovery.mvp.presenter;

import android.os.Bundle;

import com.beltero.manager.bean.ChoiceResopnse;
import com.beltero.manager.bean.ContentBean;
import com.beltero.manager.bean.PlateBean;
import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.global.Constants;
import com.beltero.manager.core.http.NormalCallback;
import com.beltero.manager.core.http.annotation.API;
import com.beltero.manager.core.http.api.ChoiceApi;
import com.beltero.manager.core.utils.VRPlayerUtil;
import com.beltero.manager.core.utils.analytics.AnalyticsUtils;
import com.beltero.manager.module.discovery.fragments.DiscoveryDetailFragment;
import com.beltero.manager.module.discovery.fragments.TopicFragment;
import com.beltero.manager.module.discovery.mvp.model.TopicViewData;
import com.beltero.manager.module.discovery.mvp.view.TopicView;
import com.beltero.manager.module.share.ShareTopicActivity;

import retrofit2.Call;

public class TopicPresenter extends BasePresenter<TopicView, TopicViewData> implements Constants {
    public static final String STR_CHOICEID = "choiceId";
    public static final String STR_PROJECTID = "projectId";
    @API
    ChoiceApi choiceApi;

    @Override
    public void onCreate(Bundle argument, Bundle savedInstanceState) {
        super.onCreate(argument, savedInstanceState);
        if (argument != null) {
            getViewData().setChoiceid(argument.getString(STR_CHOICEID));
            getViewData().setProjectid(argument.getString(STR_PROJECTID));
        }
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // When data is already held, for example after the view is recreated, both lists are
        // redrawn from it without new requests.
        if (getViewData() != null) {
            if (!getViewData().isNoData()) {
                getMvpview().updateMainList();
                getMvpview().updateFooterList();
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        requestTopic();
        requestTopicDetail();
    }

    public void requestTopic() {
        Call<ChoiceResopnse> call = choiceApi.topic(getViewData().getChoiceid());
        request(call, new NormalCallback<ChoiceResopnse>(this, false) {
            // The footer request opts out of the empty state, so an empty footer does not blank
            // the screen.
            @Override
            protected boolean isShowEmpty() {
                return false;
            }

            @Override
            protected void covertDataOnAsync(ChoiceResopnse data) {
                // The view data converts the response before the base handling runs, so the footer
                // list is in place by onSuccess.
                getViewData().convert(data.getData());
                super.covertDataOnAsync(data);
            }

            @Override
            public void onSuccess(Call<ChoiceResopnse> call, ChoiceResopnse data) {
                super.onSuccess(call, data);
                // The footer is redrawn only if conversion produced at least one topic and a view
                // is attached.
                if (getViewData().getTopicBeanList() != null
                        && getViewData().getTopicBeanList().size() > 0
                        && getMvpview() != null) {
                    getMvpview().updateFooterList();
                }
            }
        });
    }

    public void requestTopicDetail() {
        Call<ChoiceResopnse> call = choiceApi.topic(getViewData().getChoiceid(), getViewData().getProjectid());
        request(call, new NormalCallback<ChoiceResopnse>(this) {
            @Override
            public void onSuccess(Call<ChoiceResopnse> call, ChoiceResopnse data) {
                super.onSuccess(call, data);
                // Only the first entry becomes the head topic; the main list is redrawn even when
                // the response is empty.
                if (data.getData() != null && data.getData().size() > 0) {
                    getViewData().setHeadTopicBean(data.getData().get(0));
                }
                if (getMvpview() != null) {
                    getMvpview().updateMainList();
                }
            }
        });
    }

    public void onFooterItemClick(int index) {
        // Each footer item is a past topic, and its project id opens a new topic page under the
        // same choice id.
        String projectId = getViewData().getTopicBeanList().get(index).getProjectid();
        //埋点：点击往期专题
        AnalyticsUtils.pastSubject(projectId);
        TopicFragment.goPage(getStater(), getViewData().getChoiceid(), projectId);
    }

    public void onPlayClick(int index) {
        ContentBean contentBean = getViewData().getTopicDetailBeanList().get(index);
        //埋点：播放此专题
        AnalyticsUtils.playSubject(contentBean.getResource_key());

        int category = Integer.valueOf(contentBean.getResource_category());
        int type = (category != TYPE_CATEGORY_3D && category != TYPE_CATEGORY_3DLIST) ? TYPE_PLAY_PANO : TYPE_PLAY_3D;
        // Play needs whaleydata metadata for the duration; without it a toast is shown instead of
        // playing.
        if (contentBean.getWhaleydata() != null && contentBean.getWhaleydata().getMetadata() != null) {
            // The duration string is parsed and multiplied by 1000, so "90" becomes 90000.
            VRPlayerUtil.play(getActivity(), getViewData().getUrl(contentBean), contentBean.getTitle(), type, contentBean.getResource_key() + "", contentBean.getTitlepic(),
                    Long.parseLong(contentBean.getWhaleydata().getMetadata().getDuration()) * 1000L, contentBean.getResource_code());
        } else {
            if (getMvpview() != null) {
                getMvpview().showToast("播放地址为空");
            }
        }
    }

    public void onDetailItemClick(int index) {
        ContentBean contentBean = getViewData().getTopicDetailBeanList().get(index);
        //埋点：点击专题详情
        AnalyticsUtils.titleSubject(contentBean.getResource_key());

        DiscoveryDetailFragment.goPage(getStater(), getViewData().getChoiceid(), getViewData().getProjectid(), contentBean.getResource_key());
    }

    public void onShare() {
        //埋点：点击分享专题
        AnalyticsUtils.shareSubject();

        // The analytics event above is sent on every tap, but the share page opens only once the
        // head topic has loaded.
        if (getViewData().getHeadTopicBean() != null) {
            ShareTopicActivity.launch(activity, 5, getViewData().getChoiceid(), getViewData().getProjectid(), getViewData().getHeadTopicBean().getTitle(), getViewData().getHeadTopicBean().getIntro(), getViewData().getHeadTopicBean().getTitlepic());
        }
    }
}
