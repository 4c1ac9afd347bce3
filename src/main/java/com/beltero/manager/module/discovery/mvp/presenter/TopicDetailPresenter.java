/*
 * Drives a topic detail screen: it shows the content passed in by the caller, loads the related
 * topic list and a play count, and lets the user play, share or download that content. onCreate
 * reads the choice id, project id and a serialized ContentBean from the arguments, and initData
 * then issues the topic request and the statistic request, each updating the view on success if
 * one is attached. Attaching the view registers a download client whose callback supplies the
 * DownloadServiceManager that tasks are added to; detaching unregisters it and drops that manager.
 * A download passes through a status check, a URL resolve dialog and, when the wifi-only setting
 * applies, a confirmation dialog.
 */
package com.beltero.manager.module.discovery.mvp.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.beltero.manager.R;
import com.beltero.manager.bean.ChoiceResopnse;
import com.beltero.manager.bean.ContentBean;
import com.beltero.manager.bean.CountResponse;
import com.beltero.manager.bean.PanoramicDetailResponse;
import com.beltero.manager.bean.PlateBean;
import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.global.Constants;
import com.beltero.manager.core.http.NormalCallback;
import com.beltero.manager.core.http.annotation.API;
import com.beltero.manager.core.http.api.ChoiceApi;
import com.beltero.manager.core.http.api.CommonApi;
import com.beltero.manager.core.utils.DialogUtil;
import com.beltero.manager.core.utils.SharedPreferencesUtil;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.core.utils.VRPlayerUtil;
import com.beltero.manager.core.utils.analytics.AnalyticsUtils;
import com.beltero.manager.module.db.DownloadBean;
import com.beltero.manager.module.discovery.api.DiscoveryAPI;
import com.beltero.manager.module.discovery.fragments.TopicDetailFragment;
import com.beltero.manager.module.discovery.mvp.model.TopicDetailViewData;
import com.beltero.manager.module.discovery.mvp.view.TopicDetailView;
import com.beltero.manager.module.download.DownloadClent;
import com.beltero.manager.module.download.DownloadDataManager;
import com.beltero.manager.module.download.DownloadServiceManager;
import com.beltero.manager.module.launcher.activitys.MainActivity;
import com.beltero.manager.module.share.ShareTopicDetailActivity;

import java.util.ArrayList;

import retrofit2.Call;

public class TopicDetailPresenter extends BasePresenter<TopicDetailView, TopicDetailViewData> implements DownloadClent.DownloadClientListner, Constants {

    public static final String STR_CHOICEID = "choiceId";
    public static final String STR_PROJECTID = "projectId";
    public static final String STR_DETAIL_BEAN = "contentBean";
    public static final String STR_LIST_BEAN = "contentBeanList";

    @API
    ChoiceApi choiceApi;
    @API
    DiscoveryAPI discoveryAPI;
    @API
    CommonApi commonApi;
    /**
     * Registered in attatchMVPView and unregistered in dettatchMVPView; it hands over the manager
     * through onGetDownloadManager.
     */
    DownloadClent clent = new DownloadClent();
    /**
     * Written by onGetDownloadManager and reset in dettatchMVPView; both task-adding paths in
     * download read it.
     */
    DownloadServiceManager downloadServiceManager;


    @Override
    public void onCreate(Bundle argument, Bundle savedInstanceState) {
        super.onCreate(argument, savedInstanceState);
        if (argument != null) {
            getViewData().setChoiceid(argument.getString(STR_CHOICEID));
            getViewData().setProjectid(argument.getString(STR_PROJECTID));
            getViewData().setContentBean((ContentBean)argument.getSerializable(STR_DETAIL_BEAN));
            // The image URL is set only when a ContentBean was passed, and the intro only when its
            // whaleydata and metadata are also present; otherwise both stay unset.
            if(getViewData().getContentBean()!= null) {
                getViewData().setImageUrl(getViewData().getContentBean().getTitlepic());
            }

            if(getViewData().getContentBean()!= null && getViewData().getContentBean().getWhaleydata() != null && getViewData().getContentBean().getWhaleydata().getMetadata() != null) {
                getViewData().setIntro(getViewData().getContentBean().getWhaleydata().getMetadata().getIntro());
            }

        }
    }

    @Override
    public void attatchMVPView(TopicDetailView subjectSpecialBodyView) {
        super.attatchMVPView(subjectSpecialBodyView);
        // Ties the download listener to the view's lifetime; it is undone in dettatchMVPView.
        clent.regist(getActivity(), this);
    }

    @Override
    public void dettatchMVPView() {
        super.dettatchMVPView();
        clent.unRegist(getActivity());
        // With the manager gone, a wifi dialog confirmed after detach adds no task.
        downloadServiceManager = null;
    }

    @Override
    protected void checkNoDataOnViewCreated() {
        // With no data yet both requests are issued; otherwise the list is redrawn from the data
        // already held.
        if (getViewData().isNoData()) {
            initData();
        } else {
            getMvpview().updateList();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        requestTopicDetail();
        getWatchCount();
    }

    public void getWatchCount() {
        Call<CountResponse> call = commonApi.requestStatistic(getViewData().getSid(), getViewData().getCountType());
        request(call, new NormalCallback<CountResponse>(this) {

            // A missing play count should not put the screen into its empty state, so this request
            // opts out.
            @Override
            protected boolean isShowEmpty() {
                return false;
            }

            @Override
            protected void covertDataOnAsync(CountResponse data) {
                super.covertDataOnAsync(data);
                // The count text is the play count followed by the localized play label.
                getViewData().setAmountStr(data.getData().getPlayCount() + activity.getString(R.string.play));
            }

            @Override
            public void onSuccess(Call<CountResponse> call, CountResponse data) {
                super.onSuccess(call, data);
                // The view may have been detached by the time the response arrives, so it is
                // checked before updating.
                if (getMvpview() != null) {
                    getMvpview().updateWatchCount();
                }
            }
        });
    }

    public void requestTopicDetail() {
        Call<ChoiceResopnse> call = choiceApi.topic(getViewData().getChoiceid(), getViewData().getProjectid());
        request(call, new NormalCallback<ChoiceResopnse>(this) {
            @Override
            protected void covertDataOnAsync(ChoiceResopnse data) {
                // Only the first entry's list is kept, copied into a new ArrayList; an empty
                // response leaves the previous list in place.
                if (data.getData() != null && data.getData().size() > 0) {
                    getViewData().setContentBeanList(new ArrayList<>(data.getData().get(0).getList()));
                }
            }

            @Override
            public void onSuccess(Call<ChoiceResopnse> call, ChoiceResopnse data) {
                super.onSuccess(call, data);
                if (getMvpview() != null) {
                    getMvpview().updateList();
                }
            }
        });
    }

    public void onMoreItemClick(int position) {
        // position indexes the list loaded by requestTopicDetail.
        ContentBean contentBean = getViewData().getContentBeanList().get(position);
        //埋点：点击更多专题
        AnalyticsUtils.currentSubjectDetail(contentBean.getResource_key());
        // Opens another topic detail page for the clicked item under the same choice and project
        // ids.
        TopicDetailFragment.goPage(getStater(), getViewData().getChoiceid(), getViewData().getProjectid(), contentBean);
    }

    public void onPlay() {

        // Nothing happens unless metadata is present, since the duration below is read from it.
        if(getViewData().isMetadataNotEmpty()) {
            ContentBean contentBean = getViewData().getContentBean();
            //埋点：播放此专题
            AnalyticsUtils.playSubjectDetail();

            // resource_category is a numeric string; the 3D and 3D-list categories play as 3D,
            // every other category as panorama.
            int category = Integer.valueOf(contentBean.getResource_category());
            int type = (category != TYPE_CATEGORY_3D && category != TYPE_CATEGORY_3DLIST) ? TYPE_PLAY_PANO : TYPE_PLAY_3D;
            // The duration string is parsed and multiplied by 1000, so "90" becomes 90000.
            VRPlayerUtil.play(getActivity(), getViewData().getUrl(contentBean), contentBean.getTitle(), type, contentBean.getResource_key() + "", contentBean.getTitlepic(),
                    Long.parseLong(contentBean.getWhaleydata().getMetadata().getDuration()) * 1000L, contentBean.getResource_code());
        }
    }

    public void onShare() {

        if(getViewData().isMetadataNotEmpty()) {

            //埋点：点击分享详情专题
            AnalyticsUtils.shareSubjectDetail();

            ContentBean contentBean = getViewData().getContentBean();
            // The share reads the metadata icon, which is why it sits behind the same metadata
            // check as play.
            ShareTopicDetailActivity.launch(activity, 6, getViewData().getSid(), getViewData().getProjectid(), getViewData().getChoiceid(), contentBean.getTitle(), contentBean.getIntro(), contentBean.getWhaleydata().getMetadata().getIcon1());
        }
    }


    public void onDownloadClick() {

        resolveDownloadUrl();
    }

    private void resolveDownloadUrl() {
        // Only a status of -1 for this sid leads to the resolve dialog; any other status just
        // shows the snackbar.
        if (DownloadDataManager.getInstance().getStatus(getViewData().getSid()) == -1) {
            showResolveDialog(getViewData().getUrl(getViewData().getContentBean()));
        } else {
            if(getMvpview() != null){
                getMvpview().showSnackBar();
            }
        }
    }

    private void showResolveDialog(String url) {
        if(getMvpview() != null) {
            // The cover is dimmed while the dialog is up and set back to 0 in onDismiss.
            getMvpview().setCoverAlpha(0.4f);
        }
        DialogUtil.showResolveDialog(getActivity(), url, new DialogUtil.DialogListener2() {

            @Override
            public void onDownloadUrl(String vrShareUrl, boolean isOct) {
                // A resolved URL always starts a new task (isNew true), with isOct passed through
                // from the dialog.
                download(getActivity(), true, vrShareUrl, isOct);
                if(getMvpview() != null){
                    getMvpview().showSnackBar();
                }
            }

            @Override
            public void onDismiss() {
                if(getMvpview() != null) {
                    getMvpview().setCoverAlpha(0f);
                }
            }

            @Override
            public void onEmptyDownload() {
                if (getMvpview() != null) {
                    // Both failure callbacks only show a toast, so no task is added.
                    getMvpview().showToastOnBackThread(getActivity().getString(R.string.text_no_download_url));
                }
            }

            @Override
            public void onResolveFail() {
                if (getMvpview() != null) {
                    getMvpview().showToastOnBackThread(getActivity().getString(R.string.resolve_fail));
                }
            }
        });
    }

    private void download(Activity activity, final boolean isNew, final String vrShareUrl, final boolean isOct) {

        // Without an available network nothing is done.
        if(Util.isNetworkAvailable(activity)){
            // When the wifi-only setting is on and wifi is not connected, the task is added only
            // after the user confirms; cancel does nothing.
            if(Util.isNetworkAvailable(activity)
                    && SharedPreferencesUtil.getWifiOnly(activity)
                    && !Util.isWifiConnected()){
                DialogUtil.showWifiOnlyDialog(activity, new DialogUtil.DialogListener() {
                    @Override
                    public void onConfirm() {
                        if(isNew){
                            // The download record carries just the title and icon of the passed
                            // content.
                            PanoramicDetailResponse.DataBean.MetadataBean metadataBean = new PanoramicDetailResponse.DataBean.MetadataBean();
                            metadataBean.setTitle(getViewData().getContentBean().getTitle());
                            metadataBean.setIcon1(getViewData().getContentBean().getIcon());
                            // downloadServiceManager is set by onGetDownloadManager; it is null
                            // before that and after detach, and then nothing is added.
                            if (downloadServiceManager != null) {
                                downloadServiceManager.addNewDownloadTask(DownloadBean.create(getViewData().getSid(), metadataBean, vrShareUrl, isOct));
                            }
                        }
                    }

                    @Override
                    public void onCancel() {}
                });
            } else {
                // The same task as the confirm path, added at once when the wifi-only rule does
                // not apply.
                PanoramicDetailResponse.DataBean.MetadataBean metadataBean = new PanoramicDetailResponse.DataBean.MetadataBean();
                metadataBean.setTitle(getViewData().getContentBean().getTitle());
                metadataBean.setIcon1(getViewData().getContentBean().getIcon());
                if (downloadServiceManager != null) {
                    downloadServiceManager.addNewDownloadTask(DownloadBean.create(getViewData().getSid(), metadataBean,  vrShareUrl, isOct));
                }
            }
        }
    }

    public void onDownloadView() {
        MainActivity.launch(getActivity(), "local");
    }

    @Override
    public void onGetDownloadManager(DownloadServiceManager downloadServiceManager) {
        // Called by the registered download client; download adds its tasks to the manager stored
        // here.
        this.downloadServiceManager = downloadServiceManager;
    }
}
