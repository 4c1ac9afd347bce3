/*
 * Drives a game detail screen: it loads the game's details, shows the download button state that
 * matches the stored download status, and turns button clicks into download, pause, resume,
 * install or open actions. The item id comes from the creation arguments and keys every
 * DownloadDataManager lookup and every event filter. Attaching the view registers a DownloadClent
 * whose listener callback hands over the DownloadServiceManager, which the pause, resume and
 * new-download paths need; detaching drops it. Download events from the bus arrive on the main
 * thread and redraw the button through updateUI, which maps each status code to one view method.
 */
package com.beltero.manager.module.discovery.mvp.presenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.beltero.manager.R;
import com.beltero.manager.VRApplication;
import com.beltero.manager.bean.GameDetailResponse;
import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.event.EventController;
import com.beltero.manager.core.http.NormalCallback;
import com.beltero.manager.core.http.annotation.API;
import com.beltero.manager.core.utils.DialogUtil;
import com.beltero.manager.core.utils.SharedPreferencesUtil;
import com.beltero.manager.core.utils.StrUtil;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.module.db.DownloadBean;
import com.beltero.manager.module.discovery.api.DiscoveryAPI;
import com.beltero.manager.module.discovery.mvp.model.GameDetailViewData;
import com.beltero.manager.module.discovery.mvp.view.GameDetailView;
import com.beltero.manager.module.download.DownloadClent;
import com.beltero.manager.module.download.DownloadDataManager;
import com.beltero.manager.module.download.DownloadRedPointManager;
import com.beltero.manager.module.download.DownloadServiceManager;
import com.beltero.manager.module.download.event.DownLoadSuccessEvent;
import com.beltero.manager.module.download.event.DownloadErrorEvent;
import com.beltero.manager.module.download.event.DownloadProgressChangeEvent;
import com.beltero.manager.module.download.event.DownloadingEvent;
import com.beltero.manager.module.download.event.InstallEvent;
import com.beltero.manager.module.user.activities.LoginActivity;
import com.beltero.manager.module.user.util.UserManager;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class GameDetailPresenter extends BasePresenter<GameDetailView,GameDetailViewData> implements DownloadClent.DownloadClientListner{

    /**
     * Key in the arguments Bundle under which onCreate reads the game's item id.
     */
    public static final String STR_PARAM_ITEMID = "str_itemId";
    /**
     * Source of the detail request in getGameDetailInfo; this class never assigns it.
     */
    @API
    DiscoveryAPI discoveryAPI;
    /**
     * Null until onGetDownloadManager runs after an attach, and set back to null on detach.
     */
    DownloadServiceManager downloadServiceManager;

    @Override
    public void onGetDownloadManager(DownloadServiceManager downloadServiceManager) {
        this.downloadServiceManager = downloadServiceManager;
        // Redraw at once so the button matches the stored status as soon as download actions
        // become possible.
        updateUI();
    }

    /**
     * Created with the presenter, then registered against the current activity on each attach and
     * unregistered on detach.
     */
    DownloadClent clent = new DownloadClent();



    @Override

    public void onCreate(Bundle arguments, Bundle saveInstanceState) {
        super.onCreate(arguments, saveInstanceState);
        // Without arguments the item id stays whatever the view data already holds.
        if (arguments!=null){
           getViewData().setItemId(arguments.getString(STR_PARAM_ITEMID));
        }
        // Paired with unRegist in onDestory.
        regist();
    }

    @Override
    public void onDestory() {
        super.onDestory();
        unRegist();
    }

    @Override
    public void attatchMVPView(GameDetailView gameDetailView) {
        super.attatchMVPView(gameDetailView);
        // Registering with this presenter as listener is what leads to onGetDownloadManager
        // delivering the manager.
        clent.regist(getActivity(),this);
    }

    @Override
    public void dettatchMVPView() {
        super.dettatchMVPView();
        clent.unRegist(getActivity());
        downloadServiceManager=null;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Fills a newly created view from data already held, so a view made after the request
        // finished still shows it.
        if (getViewData()!=null&&!getViewData().isNoData()){
            getMvpview().updateInfo();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The detail request starts here, so its result can land before or after the view exists;
        // onViewCreated and onSuccess each draw it.
        getGameDetailInfo();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Installed state is checked again on every resume because the app can be installed
        // outside this screen. A true result switches the button to open; a false result ends a
        // stored open state.
        if (!StrUtil.isEmpty(getViewData().getPackageName())){
            getViewData().setInstalled(Util.checkAppInstalled(VRApplication.getContext(),getViewData().getPackageName()));
            if (getViewData().isInstalled()){
                getMvpview().updateToOpen();
            } else if (DownloadDataManager.getInstance().getStatus(getViewData().getItemId())==7){
                // Uninstalled unseen: the stored open state goes as DownloadServiceManager.onPackageChanged does it.
                DownloadBean bean = DownloadDataManager.getInstance().getDownloadBeanByID(getViewData().getItemId());
                if (bean.getSavePath() != null && new File(bean.getSavePath()).exists()) {
                    bean.status=4;
                    DownloadDataManager.getInstance().updateNewDownload(bean);
                    getMvpview().updateToInstall();
                } else {
                    DownloadDataManager.getInstance().removeDownload(bean.getItemid());
                    getMvpview().updateToDownload();
                }
            }
        }
    }

    /**
     * 请求详情信息
     */
    private void getGameDetailInfo(){
        Call<GameDetailResponse> call = discoveryAPI.requestGameDetail(getViewData().getItemId());
        request(call,new NormalCallback<GameDetailResponse>(this) {
            @Override
            protected void covertDataOnAsync(GameDetailResponse data) {
                super.covertDataOnAsync(data);
                // The bean is stored even when null; the checks below then skip the summary and
                // package steps.
                getViewData().setDataBean(data.getData());
                if ( data.getData()!=null&&data.getData().getResource()!=null&&data.getData().getResource().size()>0
                        &&data.getData().getTypedata()!=null&&data.getData().getTypedata().getSize()!=null
                        &&data.getData().getTypedata().getVersionName()!=null){
                    // Joins download count, size, version name and formatted update date into one
                    // summary line; it is set only when the resource list is non-empty and both
                    // size and version are present, otherwise the amount keeps its earlier value.
                    String amount = data.getData().getResource().get(0).getDowns() + "次下载   /   "
                             + data.getData().getTypedata().getSize().getValue() + "  /  版本 V"
                             + data.getData().getTypedata().getVersionName().getValue() + "   /   "
                            + Util.formatDate(data.getData().getDateline()) + "更新";
                    getViewData().setAmount(amount);

                }

                if (getViewData().getDataBean()!=null&&getViewData().getDataBean().getTypedata()!=null
                        &&getViewData().getDataBean().getTypedata().getPackageX()!=null){
                    // The package name feeds the installed check here and again on every onResume.
                    getViewData().setPackageName(getViewData().getDataBean().getTypedata().getPackageX().getValue());
                    getViewData().setInstalled(Util.checkAppInstalled(VRApplication.getContext(),getViewData().getPackageName()));
                }
            }

            @Override
            public void onSuccess(Call<GameDetailResponse> call, GameDetailResponse data) {
                super.onSuccess(call, data);
                // The view may be detached by the time the response arrives.
                if (getMvpview()!=null){
                    getMvpview().updateInfo();
                    // An installed game switches the button to open right after the info is drawn.
                    if (getViewData().isInstalled()){
                    getMvpview().updateToOpen();
                    }
                }
            }
        });
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent( InstallEvent event){
        event.getDownloadBean();
        // Redraws from this item's stored status; the event's bean is not compared, so an event
        // for any game triggers the redraw.
        updateUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent( DownLoadSuccessEvent event){
        event.getDownloadBean();
        updateUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void onEvent(DownloadProgressChangeEvent event){
        DownloadBean downloadBean = event.getDownloadBean();
        // Only this game's download moves this screen's progress.
        if (!getViewData().getItemId().equals(downloadBean.getItemid())) return;
        // The int cast truncates: a progress of 0.456 becomes 45, shown as "45%".
        getViewData().setProgress(((int)(downloadBean.getProgress()*100))+"%");
        updateUI();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent( DownloadErrorEvent event){
        // Errors for other games are ignored.
        if (!getViewData().getItemId().equals(event.getDownloadBean().getItemid())) return;
        Throwable throwable = event.getThrowable();
        if (getMvpview()!=null){
            // The error message reaches the view through showLoading.
            getMvpview().showLoading(throwable.getMessage());
        }
    }

    private void updateUI(){
        int status = DownloadDataManager.getInstance().getStatus(getViewData().getItemId());
        if (getMvpview()!=null){
            // Codes map as 1 wait, 2 progress, 3 and 6 continue, 4 install, 7 open; any other
            // code, such as -1 or 0, leaves the view unchanged.
            switch (status){
                case 1:
                    getMvpview().updateToWait();
                    break;
                case 2:
                    getMvpview().updateProgress();
                    break;
                case 3:
                case 6:
                    getMvpview().updateToContinue();
                    break;
                case 4:
                    getMvpview().updateToInstall();
                    break;
                case 7:
                    getMvpview().updateToOpen();
                    break;
            }

        }


    }

    /**
     * 根据当前状态处理下载按钮点击
     */
    public void stateDownload(){
        // An installed game with a known package skips the status switch entirely.
        if (getViewData().isInstalled()&&!StrUtil.isEmpty(getViewData().getPackageName())){ //判断应用是否安装
            DownloadBean downloadBean = DownloadBean.create(getViewData().getItemId(),getViewData().getDataBean());
            // A complete record with status 7 is written so updateUI and later visits show the
            // open state for this item.
            downloadBean.status=7;
            downloadBean.progress=100;
            downloadBean.currentSize=downloadBean.totalSize;
            DownloadDataManager.getInstance().updateNewDownload(downloadBean);
            updateUI();
            Util.openApk(getActivity(),getViewData().getPackageName());

        }else {// 判断 状态

            // 6.0 需要得到用户的 READ_EXTERNAL_STORAGE 读外存的权限
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request and return: nothing is started on this click, whatever the status.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_DOWNLOAD);
                return;
            }

            // Click action by status: -1 or 0 start a new download, 1 or 2 pause, 3 or 6 resume, 4
            // install, 7 open the stored package.
            int status = DownloadDataManager.getInstance().getStatus(getViewData().getItemId());
            switch (status){
                case -1:
                case 0:
                    download(getActivity(),true);
                    break;
                case 1:
                case 2:
                    // Relies on downloadServiceManager having been delivered after attach.
                    downloadServiceManager.pauseDownloadTask(getViewData().getItemId());
                    updateUI();
                    break;
                case 3:
                case 6:
                    download(getActivity(),false);
                    break;
                case 4:
                    DownloadBean downloadBean = DownloadDataManager.getInstance().getDownloadBeanByID(getViewData().getItemId());
                    // Only type 2 records are installed from savePath; other types do nothing on
                    // click.
                    if (downloadBean.type==2){
                        Util.installApk(getActivity(), downloadBean.savePath);
                    }
                    break;
                case 7:
                    DownloadBean bean = DownloadDataManager.getInstance().getDownloadBeanByID(getViewData().getItemId());
                    Util.openApk(getActivity(),bean.packageName);
                    break;
            }
        }
    }

    /**
     * Shared by the permission request and the login activity; onActivityResult checks only this
     * code plus login state.
     */
    private static final int REQUEST_CODE_DOWNLOAD = 1;

    /**
     * 启动下载
     */
    public void onNewDownloadClick(){
        // Adding a download requires a logged-in user; otherwise a dialog offers the login screen.
        if (UserManager.getInstance().isLogin()){
            addNewDownload();
        }else {
            DialogUtil.showDialog(getActivity(), getActivity().getString(R.string.dialog_game_download), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(getActivity(), LoginActivity.class);
                    // The result comes back to onActivityResult, which adds the download only if
                    // login succeeded.
                    getActivity().startActivityForResult(i, REQUEST_CODE_DOWNLOAD);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login state is checked instead of resultCode, so any return from that request while
        // logged in queues the download.
        if (requestCode == REQUEST_CODE_DOWNLOAD && UserManager.getInstance().isLogin()) {
            addNewDownload();
        }
    }

    private void addNewDownload(){
        // Queues a new record built from the item id and detail bean before marking the download
        // red point and announcing a running download.
        downloadServiceManager.addNewDownloadTask(DownloadBean.create(getViewData().getItemId(),getViewData().getDataBean()));
        DownloadRedPointManager.getInstance().setGame_downloading_status(true);
        EventController.postEvent(new DownloadingEvent());
        if (getMvpview()!=null){
            // The wait state is shown right away, before any progress event arrives.
            getMvpview().updateToWait();
        }
    }

    private void download(final Context context, final boolean isNew) {
        // With no network the method does nothing at all.
        if (Util.isNetworkAvailable(context)) {
            // The wifi-only setting without a wifi connection asks first; cancel leaves everything
            // as it was.
            if (Util.isNetworkAvailable(context) && SharedPreferencesUtil.getWifiOnly(context) && !Util.isWifiConnected()) {
                DialogUtil.showWifiOnlyDialog(context, new DialogUtil.DialogListener() {
                    @Override
                    public void onConfirm() {
                        if (isNew) {
                            // New downloads go through onNewDownloadClick so the login check still
                            // applies.
                            onNewDownloadClick();
                        } else {
                            downloadServiceManager.resumeDownloadTask(getViewData().getItemId());
                            DownloadRedPointManager.getInstance().setGame_downloading_status(true);
                            EventController.postEvent(new DownloadingEvent());
                            updateUI();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // do nothing
                    }
                });
            } else {
                if (isNew) {
                    // The detail must be loaded, since the new record is built from it.
                    if (getViewData().getDataBean()!=null){
                        onNewDownloadClick();
                    }
                } else {
                    // Resume follows the same steps as the confirmed dialog path: resume, red
                    // point, event, redraw.
                    downloadServiceManager.resumeDownloadTask(getViewData().getItemId());
                    DownloadRedPointManager.getInstance().setGame_downloading_status(true);
                    EventController.postEvent(new DownloadingEvent());
                    updateUI();
                }
            }
        }
    }
}
