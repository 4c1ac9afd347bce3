/*
 * Drives the detail page of one panoramic media item: loading its metadata, playing it, sharing
 * it, listing related items and downloading it. Launch extras set the sid, code, category, topic
 * flag and choice/project ids. initData calls getDetailInfo, and only a successful detail response
 * starts the watch-count request, followed by either the topic list or the related list, chosen by
 * the topic flag. Each kind of request is kept in a field so a new one cancels the pending one. A
 * download passes a network check, a login check, a URL resolve dialog and an optional Wi-Fi-only
 * confirmation. Only then is a task added to the DownloadServiceManager that the download client
 * supplies once the view is attached.
 */
package com.beltero.manager.module.discovery.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.beltero.manager.R;
import com.beltero.manager.bean.ChoiceResopnse;
import com.beltero.manager.bean.CountResponse;
import com.beltero.manager.bean.DetailRelativeResponse;
import com.beltero.manager.bean.PanoramicDetailResponse;
import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.event.EventController;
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
import com.beltero.manager.module.discovery.fragments.DiscoveryDetailFragment;
import com.beltero.manager.module.discovery.mvp.model.DetailRelativeItemData;
import com.beltero.manager.module.discovery.mvp.model.DiscoveryDetailViewData;
import com.beltero.manager.module.discovery.mvp.view.DiscoveryDetailView;
import com.beltero.manager.module.download.DownloadClent;
import com.beltero.manager.module.download.DownloadDataManager;
import com.beltero.manager.module.download.DownloadRedPointManager;
import com.beltero.manager.module.download.DownloadServiceManager;
import com.beltero.manager.module.download.event.DownloadingEvent;
import com.beltero.manager.module.launcher.activitys.MainActivity;
import com.beltero.manager.module.share.ShareDetailActivity;
import com.beltero.manager.module.share.ShareVideoDetailActivity;
import com.beltero.manager.module.user.activities.LoginActivity;
import com.beltero.manager.module.user.util.UserManager;
import com.beltero.vrplayer.VRPanPlayerBean;

import java.util.ArrayList;

import retrofit2.Call;

public class DiscoveryDetailPresenter extends BasePresenter<DiscoveryDetailView, DiscoveryDetailViewData> implements DownloadClent.DownloadClientListner {
    public static final String STR_CHOICEID = "choiceId";
    public static final String STR_PROJECTID = "projectId";
    public static final String STR_PARAM_CATEGORY = "str_category";
    public static final String STR_PARAM_SID = "str_sid";
    public static final String STR_PARAM_CODE = "str_code";
    public static final String STR_TOPIC="topic";

    /**
     * Request code for the login screen launched from onDownloadClick. onActivityResult matches it
     * to resume the download after the user returns.
     */
    private static final int REQUEST_CODE_DOWNLOAD = 1;

    /**
     * Registered when the view attaches and unregistered when it detaches. Through the listener
     * interface it delivers the manager in onGetDownloadManager.
     */
    DownloadClent clent = new DownloadClent();

    @API
    ChoiceApi choiceApi;

    @API
    CommonApi commonApi;

    @API
    DiscoveryAPI discoveryAPI;

    /**
     * Each field holds the latest call of its kind for cancelSingleRequest. relative_call is
     * shared by requestTopicRelative and requestRelative, so starting either one cancels a pending
     * call of the other.
     */
    Call detail_call;
    Call count_call;
    Call relative_call;

    /**
     * Null until onGetDownloadManager runs, and null again after dettatchMVPView. While it is
     * null, download adds no task.
     */
    DownloadServiceManager downloadServiceManager;

    public void onCreate(Bundle extras, Bundle savedInstanceState) {
        super.onCreate(extras, savedInstanceState);
        // With no extras, the view data keeps its defaults. Otherwise a missing category reads as
        // 0 from getInt, and a missing topic flag reads as false.
        if (extras != null) {
            getViewData().setCategoryType(extras.getInt(STR_PARAM_CATEGORY));
            getViewData().setTopic(extras.getBoolean(STR_TOPIC,false));
            getViewData().setSid(extras.getString(STR_PARAM_SID));
            getViewData().setCode(extras.getString(STR_PARAM_CODE));
            getViewData().setChoiceid(extras.getString(STR_CHOICEID));
            getViewData().setProjectid(extras.getString(STR_PROJECTID));

        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
    }

    @Override
    public void attatchMVPView(DiscoveryDetailView mvpview) {
        super.attatchMVPView(mvpview);
        clent.regist(getActivity(), this);
    }

    @Override
    public void dettatchMVPView() {
        super.dettatchMVPView();
        clent.unRegist(getActivity());
        // Dropping the manager here means a dialog confirmed after the view has gone cannot add a
        // task.
        downloadServiceManager = null;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        if (getViewData().isHideDes()) {
            getMvpview().hideDes();
        }
        // When the view is recreated after the detail has already loaded, the info is shown again
        // without a new request.
        if (getViewData() != null && !getViewData().isNoData()) {
            getMvpview().updateInfo();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the request chain: detail first, then the watch count and the related list from
        // its success callback.
        getDetailInfo();
    }

    public void onFullScreenPlayClick() {
        AnalyticsUtils.playMovieDetail();
        // Nothing happens until getDetailInfo has stored the metadata, because the title and icon
        // are read from it.
        if (getViewData() != null && getViewData().getMetadataBean() != null)
            VRPlayerUtil.play(getActivity(),getViewData().getMediaUrl(),getViewData().getMetadataBean().getTitle(),getViewData().getPlayType()
                    ,getViewData().getSid(),getViewData().getMetadataBean().getIcon1(),getViewData().getDuration(),getViewData().getCode());
    }

    public void onPlayClick() {
        AnalyticsUtils.playMovieDetail();
        // Builds a player bean instead of opening a full-screen player. The bean is stored in the
        // view data for the view's startPlay, and a failure is ignored.
        if (getViewData() != null && getViewData().getMetadataBean() != null)
            VRPlayerUtil.obtainPlayerBean(getActivity(), getViewData().getMediaUrl()
                    , getViewData().getMetadataBean().getTitle(),getViewData().getPlayType()
                    ,getViewData().getSid(),getViewData().getMetadataBean().getIcon1(),getViewData().getDuration(),getViewData().getCode(),new VRPlayerUtil.OnVRPanPlayerBeanListener() {
                @Override
                public void onSuccess(VRPanPlayerBean vrPanPlayerBean) {
                    getViewData().setVrPanPlayerBean(vrPanPlayerBean);
                    if (getMvpview()!=null) getMvpview().startPlay();

                }

                @Override
                public void onFail() {

                }
            });
    }

    public void resolveDownloadUrl() {


        // For a status of -1 the resolve dialog is shown to start a new download. Any other status
        // for this sid only marks the view as downloading and shows the snackbar.
        if (DownloadDataManager.getInstance().getStatus(getViewData().getSid()) ==  -1) {

            showResolveDialog(getViewData().getDownloadUrl());

        } else {

            if (getMvpview() != null) {

                getMvpview().setDownloadStatus(true);
                getMvpview().showSnackBar();
            }
        }
    }


    private void showResolveDialog(String url) {

        if (getMvpview() != null) {
            // The cover is dimmed to 0.4 while the dialog is open. onDismiss sets it back to 0.
            getMvpview().setCoverAlpha(0.4f);
        }
        DialogUtil.showResolveDialog(getActivity(), url, new DialogUtil.DialogListener2() {
            @Override
            public void onDownloadUrl(String url, boolean isOct) {

              // isNew is true here, so the confirm path inside download creates a task. isOct is
              // passed through unchanged into the DownloadBean.
              DiscoveryDetailPresenter.this.download(getActivity(), true, url,isOct);

                if (getMvpview() != null) {
                    getMvpview().setDownloadStatus(true);
                    getMvpview().showSnackBar();
                }

            }

            @Override
            public void onEmptyDownload() {
                if (getMvpview() != null) {
                    getMvpview().showToastOnBackThread(getActivity().getString(R.string.text_no_download_url));
                }
            }

            @Override
            public void onDismiss() {

                if (getMvpview() != null) {
                    getMvpview().setCoverAlpha(0f);
                }
            }

            @Override
            public void onResolveFail() {
                if (getMvpview() != null)
                getMvpview().showToastOnBackThread(getActivity().getString(R.string.resolve_fail));
            }
        });

    }


    public void getDetailInfo() {
        cancelSingleRequest(detail_call);
        detail_call = discoveryAPI.requestPanoramicDetail(getViewData().getSid());
        request(detail_call, new NormalCallback<PanoramicDetailResponse>(this) {
            @Override
            protected void covertDataOnAsync(PanoramicDetailResponse panoramicDetailResponse) {
                super.covertDataOnAsync(panoramicDetailResponse);
                getViewData().setMetadataBean(panoramicDetailResponse.getData().getMetadata());
                // With more than one media file the second URL is played, otherwise the first:
                // three files give index 1, a single file gives index 0.
                String url = panoramicDetailResponse.getData().getMediaFiles().size() > 1 ? panoramicDetailResponse.getData().getMediaFiles().get(1).getUrl() : panoramicDetailResponse.getData().getMediaFiles().get(0).getUrl();
                getViewData().setMediaUrl(url);
                String downloadUrl = null;
                // With no download files the URL stays null, and onDownloadClick then shows its
                // no-download-address toast instead of resolving.
                if (panoramicDetailResponse.getData().getDownloadFiles().size() > 0) {
                    downloadUrl = panoramicDetailResponse.getData().getDownloadFiles().get(0).getDownloadUrl();
                }
                getViewData().setDownloadUrl(downloadUrl);


            }

            @Override
            public void onSuccess(Call<PanoramicDetailResponse> call, PanoramicDetailResponse response) {
                super.onSuccess(call, response);
                if (getMvpview()!=null){
                    // The download flag is set before updateInfo, so the refreshed info already
                    // shows an existing download for this sid.
                    if (DownloadDataManager.getInstance().getStatus(getViewData().getSid())!= -1) {
                        getMvpview().setDownloadStatus(true);
                    }
                    getMvpview().updateInfo();
                }

                // These follow-up requests run only after the detail succeeds. Relative lookups
                // need its sid and code, and a failed detail only changes the background colour.
                getWatchCount();
                if (getViewData().isTopic()){
                    requestTopicRelative();
                }else {
                    requestRelative();
                }
            }

            @Override
            public void onFailure(Call<PanoramicDetailResponse> call, Throwable t) {
                super.onFailure(call, t);
                if (getMvpview()!=null) getMvpview().setBackColor();

            }
        });
    }

    /**
     * 获取观看次数
     */
    private void getWatchCount() {
        cancelSingleRequest(count_call);
        count_call = commonApi.requestStatistic(getViewData().getSid(), getViewData().getCountType());
        request(count_call, new NormalCallback<CountResponse>() {

            @Override
            protected boolean isShowEmpty() {
                return false;
            }

            @Override
            protected void covertDataOnAsync(CountResponse countResponse) {
                super.covertDataOnAsync(countResponse);
                // The text is the play count followed by the localized play label, for example 120
                // followed by that label.
                getViewData().setAmountStr(countResponse.getData().getPlayCount() + activity.getString(R.string.play));
            }

            @Override
            public void onSuccess(Call<CountResponse> call, CountResponse response) {
                super.onSuccess(call, response);
                if (getMvpview()!=null) getMvpview().updateWatchCount();
            }
        });
    }

    public void requestTopicRelative(){
        cancelSingleRequest(relative_call);
        // Topic pages list the other items of the same choice and project instead of sid-based
        // relatives.
        relative_call = choiceApi.topic(getViewData().getChoiceid(),getViewData().getProjectid());
        request(relative_call, new NormalCallback<ChoiceResopnse>() {
            @Override
            protected void covertDataOnAsync(ChoiceResopnse choiceResopnse) {
                // super is not called here. Only the first data group is used, copied into a new
                // list, and an empty response leaves the previous list in place.
                if (choiceResopnse.getData()!=null&&choiceResopnse.getData().size()>0){
                    getViewData().setContentBeanList(new ArrayList<>(choiceResopnse.getData().get(0).getList()));
                }
            }

            @Override
            public void onSuccess(Call<ChoiceResopnse> call, ChoiceResopnse response) {
                super.onSuccess(call, response);
                if (getMvpview()!=null) getMvpview().updateList();
            }
        });
    }

    public void requestRelative() {
        cancelSingleRequest(relative_call);
        relative_call = discoveryAPI.requestDetailRelative(getViewData().getSid(),getViewData().getCode());
        request(relative_call, new NormalCallback<DetailRelativeResponse>() {

            @Override
            protected void covertDataOnAsync(DetailRelativeResponse detailRelativeResponse) {
                // An empty or null response leaves the previous relative list untouched, and
                // onSuccess then skips updateList if that list is empty.
                if (detailRelativeResponse.getData()!=null&&detailRelativeResponse.getData().size()>0){
                    getViewData().revertRelative(detailRelativeResponse.getData());
                }
            }

            @Override
            public void onSuccess(Call<DetailRelativeResponse> call, DetailRelativeResponse response) {
                super.onSuccess(call, response);
                if (getMvpview()!=null&&getViewData().getRelativeItemDataList()!=null&&getViewData().getRelativeItemDataList().size()>0) getMvpview().updateList();
            }
        });
    }

    public void onMoreItemClick(int position){
        DetailRelativeItemData data=getViewData().getRelativeItemDataList().get(position);
        // Topic pages open the next item with the choice and project ids, so the new page keeps
        // the topic mode. Other pages pass the category type and code along with the item's sid.
        if (getViewData().isTopic()){
            DiscoveryDetailFragment.goPage(getStater(),getViewData().getChoiceid(),getViewData().getProjectid(),data.sid);
        }else {
            DiscoveryDetailFragment.goPage(getStater(),getViewData().getCategoryType(),data.sid,getViewData().getCode());
        }
    }

    public void onShare(){
        AnalyticsUtils.shareMovieDetail();
        PanoramicDetailResponse.DataBean.MetadataBean bean=getViewData().getMetadataBean();
        if (bean!=null){
            // A content type of exactly "3D" opens the video share screen. Every other type opens
            // the plain detail share screen with the same arguments.
            if (bean.getContentType().equals("3D")){
                ShareVideoDetailActivity.launch(activity,3,bean.getSid(),bean.getTitle(),bean.getIntro(),bean.getIcon1());
            }else {
                ShareDetailActivity.launch(activity,3,bean.getSid(),bean.getTitle(),bean.getIntro(),bean.getIcon1());
            }
        }
    }

    @Override
    public void onGetDownloadManager(DownloadServiceManager downloadManager) {
        downloadServiceManager = downloadManager;
    }

    private void download(Context context, boolean isNew, final String url,final boolean isOct) {
        // Offline, nothing happens and no message is shown.
        if (Util.isNetworkAvailable(context)) {
            // With the Wi-Fi-only preference on and no Wi-Fi connection, the task is added only
            // after the user confirms. Cancelling adds nothing.
            if (Util.isNetworkAvailable(context) && SharedPreferencesUtil.getWifiOnly(context) && !Util.isWifiConnected()) {
                DialogUtil.showWifiOnlyDialog(context, new DialogUtil.DialogListener() {
                    @Override
                    public void onConfirm() {
                        if (isNew && downloadServiceManager != null) {
                            downloadServiceManager.addNewDownloadTask(DownloadBean.create(getViewData().getSid(), getViewData().getMetadataBean(),
                                    url,isOct));
                            DownloadRedPointManager.getInstance().setVideo_downloading_status(true);
                            EventController.postEvent(new DownloadingEvent());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else if (downloadServiceManager != null) {
                // Each added task also sets the downloading red-point status and posts a
                // DownloadingEvent, whichever branch adds it.
                downloadServiceManager.addNewDownloadTask(DownloadBean.create(getViewData().getSid(), getViewData().getMetadataBean(),
                        url,isOct));
                DownloadRedPointManager.getInstance().setVideo_downloading_status(true);
                EventController.postEvent(new DownloadingEvent());
            }
        }
    }

    public  void onDownloadClick(){
        // The checks run in order: network, then a download URL, then login. Only a logged-in user
        // reaches resolveDownloadUrl directly.
        if (Util.isNetworkAvailable(getActivity())) {

            if (TextUtils.isEmpty(getViewData().getDownloadUrl())) {
                if (getMvpview()!=null){
                    getMvpview().showToast("暂无下载地址");
                }
                return;
            }


            if (UserManager.getInstance().isLogin()) {

                resolveDownloadUrl();

            } else {

                DialogUtil.showDialog(getActivity(), getActivity().getString(R.string.dialog_video_caching), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Login is started for a result, so onActivityResult can continue the
                        // download with the same request code.
                        getActivity().startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_CODE_DOWNLOAD);
                    }
                });
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. The download resumes whenever the user is logged in on
        // return, and stops silently otherwise.
        if (requestCode == REQUEST_CODE_DOWNLOAD && UserManager.getInstance().isLogin()) {

            resolveDownloadUrl();
        }
    }

    public  void  onDownloadView(){

        MainActivity.launch(getActivity(),"local");
    }

}
