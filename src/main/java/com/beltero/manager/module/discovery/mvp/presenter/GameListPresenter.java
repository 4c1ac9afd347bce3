/*
 * Drives one game tab's list. onCreate restores any saved view data, then reads the class id,
 * position and title from the arguments and refreshes every item's download state on a background
 * Task. Position 0 loads a banner and a hot list; every other position pages through its class
 * list 18 items at a time. Row taps open a detail page. Download-button taps start, pause, resume,
 * install or open a game through the DownloadServiceManager that downloadClent hands back after
 * attatchMVPView registers it. DownloadEvent posts then refresh the matching row's text.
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
import com.beltero.manager.bean.GameBannerResponse;
import com.beltero.manager.bean.game.DataContentBean;
import com.beltero.manager.bean.game.GameBeanResponse;
import com.beltero.manager.bean.game.GameHotBeanResponse;
import com.beltero.manager.core.base.mvp.presenter.RefreshListPresenter;
import com.beltero.manager.core.event.EventController;
import com.beltero.manager.core.http.NormalCallback;
import com.beltero.manager.core.http.RefreshCallback;
import com.beltero.manager.core.http.annotation.API;
import com.beltero.manager.core.task.Task;
import com.beltero.manager.core.utils.DialogUtil;
import com.beltero.manager.core.utils.SharedPreferencesUtil;
import com.beltero.manager.core.utils.StrUtil;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.core.utils.analytics.AnalyticsUtils;
import com.beltero.manager.module.db.DownloadBean;
import com.beltero.manager.module.discovery.api.DiscoveryAPI;
import com.beltero.manager.module.discovery.fragments.GameDetailFragment;
import com.beltero.manager.module.discovery.mvp.model.GameItemData;
import com.beltero.manager.module.discovery.mvp.model.GameTabListViewData;
import com.beltero.manager.module.discovery.mvp.view.GameTabListView;
import com.beltero.manager.module.download.DownloadClent;
import com.beltero.manager.module.download.DownloadDataManager;
import com.beltero.manager.module.download.DownloadRedPointManager;
import com.beltero.manager.module.download.DownloadServiceManager;
import com.beltero.manager.module.download.event.DownloadEvent;
import com.beltero.manager.module.download.event.DownloadingEvent;
import com.beltero.manager.module.user.activities.LoginActivity;
import com.beltero.manager.module.user.util.UserManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class GameListPresenter extends RefreshListPresenter<GameTabListView, GameTabListViewData> implements DownloadClent.DownloadClientListner {
    public static final String STR_PARAM_TITLE = "str_title";
    public static final String STR_PARAM_CODE = "str_classid";
    /**
     * The key under which onSaveInstanceState stores the whole view data and from which onCreate
     * reads it back.
     */
    public static final String STR_SAVE_DATA = "str_save_data";

    /**
     * Passed to requestPermissions when storage read permission is missing in onDownloadItemClick.
     */
    private static final int REQUEST_CODE_DOWNLOAD = 1;

    /**
     * Holds the last page request. getListDatas cancels it before issuing the next one, so at most
     * one page request from this field is in flight.
     */
    Call call;
    /**
     * Like call, but for the hot list. bannerCall below does the same for the banner request.
     */
    Call hotCall;
    Call bannerCall;

    @API
    DiscoveryAPI discoveryAPI;
    /**
     * Stays null until onGetDownloadManager is called back through downloadClent. The pause, add
     * and resume paths dereference it, so they depend on that callback having arrived.
     */
    DownloadServiceManager downloadServiceManager;

    /**
     * Registered in attatchMVPView and unregistered in dettatchMVPView, so its registration lasts
     * only while a view is attached.
     */
    DownloadClent downloadClent = new DownloadClent();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the full view data lets checkNoDataOnViewCreated redraw from it after recreation
        // instead of requesting again.
        outState.putSerializable(STR_SAVE_DATA, getViewData());
    }

    @Override
    public void onGetDownloadManager(DownloadServiceManager manager) {
        downloadServiceManager = manager;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle arguments, Bundle saveInstanceState) {
        super.onCreate(arguments, saveInstanceState);
        if (saveInstanceState != null) {
            setViewdata((GameTabListViewData) saveInstanceState.getSerializable(STR_SAVE_DATA));
        }
        // Arguments are applied after the restore, so class id, position and title from the
        // arguments overwrite the saved values.
        if (arguments != null) {
            getViewData().setClassId(arguments.getString(STR_PARAM_CODE));
            // Position 0 switches refreshData and checkNoDataOnViewCreated into
            // banner-plus-hot-list mode.
            getViewData().setPosition(arguments.getInt("str_position"));
            getViewData().setTitle(arguments.getString(STR_PARAM_TITLE));
        }
        // Paired with unRegist in onDestory.
        regist();
        //首先更新各类型游戏 下载状态
        getDownloadInfo();
    }

    @Override
    public void attatchMVPView(GameTabListView gameTabListView) {
        super.attatchMVPView(gameTabListView);
        downloadClent.regist(getActivity(), this);
    }

    @Override
    public void dettatchMVPView() {
        downloadClent.unRegist(getActivity());
        super.dettatchMVPView();
    }

    /**
     * Runs updateDownloadAll off the main thread, then redraws the whole list in onFinish. The
     * null check covers a view that is not attached when the task ends.
     */
    private void getDownloadInfo() {
        new Task<Void, Void, Void>() {
            @Override
            public Void onStarting(Void... params) throws Exception {
                getViewData().updateDownloadAll();
                return null;
            }

            @Override
            public void onFinish(Void Result) {
                super.onFinish(Result);
                if (getMvpview() != null)
                    getMvpview().updateList();
            }
        }.execute();
    }

    /**
     * Updates the model's text for one row even without a view, then redraws only that row if a
     * view is attached.
     */
    private void updateItemDownloadText(int position) {
        getViewData().updateItemDownloadText(position);
        if (getMvpview() != null)
            getMvpview().updateDownloadText(position);
    }

    public void onDownloadItemClick(final int position) {
        GameItemData data = getViewData().getDataList().get(position);
        // An installed game with a package name is written to the download store as finished:
        // status 7, progress 100, and current size equal to total size. Its row is refreshed and
        // the app is launched. Everything else falls through to the download state machine below.
        if (data.isInstalled() && !StrUtil.isEmpty(data.packageName)) {
            DownloadBean bean = DownloadBean.create(data);
            bean.status = 7;
            bean.progress = 100;
            bean.currentSize = bean.totalSize;
            DownloadDataManager.getInstance().updateNewDownload(bean);
            updateByDownloadBean(bean);

            Util.openApk(getActivity(), data.packageName);
        } else {

            //判断当前是否有SD卡读写权限
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // After asking for permission the method returns without acting, so the user has
                // to tap again once it is granted.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_CODE_DOWNLOAD);
                return;
            }

            // Both the status and the stored bean are looked up by sid. Statuses not listed in the
            // switch do nothing.
            int status = DownloadDataManager.getInstance().getStatus(data.getSid());
            DownloadBean bean = DownloadDataManager.getInstance().getDownloadBeanByID(data.getSid());
            switch (status) {
                case -1:
                case 0:
                    // A new download needs a logged-in user. Otherwise the dialog's confirm button
                    // starts LoginActivity with request code 1. A fresh bean built from the item
                    // replaces the looked-up one.
                    if (UserManager.getInstance().isLogin()) {
                        bean = DownloadBean.create(data);
                        download(getActivity(), bean, position, true);
                    } else {
                        DialogUtil.showDialog(getActivity(), getActivity().getString(R.string.dialog_game_download),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getActivity().startActivityForResult(
                                                new Intent(getActivity(), LoginActivity.class),
                                                1);
                                    }
                                });
                    }
                    break;
                case 1:
                case 2:
                    // Statuses 1 and 2 pause the task by sid, then refresh the row text.
                    downloadServiceManager.pauseDownloadTask(data.getSid());
                    updateItemDownloadText(position);
                    break;
                case 3:
                case 6:
                    // Statuses 3 and 6 resume with the stored bean, which is dereferenced for its
                    // item id, so it has to exist for these statuses.
                    download(getActivity(), bean, position, false);
                    break;
                case 4: // 安装
                    // Only beans whose type is 2 are installed from savePath. Other types do
                    // nothing.
                    if (bean.type == 2) {
                        Util.installApk(getActivity(), bean.savePath);
                    }
                    break;
                case 7:
                    Util.openApk(getActivity(), data.packageName);
                    break;
            }
        }
    }

    /**
     * Does nothing when no network is available. When the wifi-only preference is on and wifi is
     * not connected, it first asks for confirmation, and cancelling drops the request. Both paths
     * then add or resume the task, set the game-downloading red-point flag, post a
     * DownloadingEvent and refresh the row.
     */
    private void download(Context context, final DownloadBean bean, final int position, final boolean isNew) {
        // check if network is available

        if (Util.isNetworkAvailable(context)) {
            // The outer check already passed, so this branch is taken exactly when wifi-only is
            // set and wifi is not connected.
            if (Util.isNetworkAvailable(context) && SharedPreferencesUtil.getWifiOnly(context) && !Util.isWifiConnected()) {
                DialogUtil.showWifiOnlyDialog(context, new DialogUtil.DialogListener() {
                    @Override
                    public void onConfirm() {
                        if (isNew) {
                            downloadServiceManager.addNewDownloadTask(bean);

                            DownloadRedPointManager.getInstance().setGame_downloading_status(true);
                            EventController.postEvent(new DownloadingEvent());

                            updateItemDownloadText(position);
                        } else {
                            downloadServiceManager.resumeDownloadTask(bean.getItemid());

                            DownloadRedPointManager.getInstance().setGame_downloading_status(true);
                            EventController.postEvent(new DownloadingEvent());

                            updateItemDownloadText(position);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else {
                if (isNew) {
                    downloadServiceManager.addNewDownloadTask(bean);

                    DownloadRedPointManager.getInstance().setGame_downloading_status(true);
                    EventController.postEvent(new DownloadingEvent());

                    updateItemDownloadText(position);
                } else {
                    downloadServiceManager.resumeDownloadTask(bean.getItemid());

                    DownloadRedPointManager.getInstance().setGame_downloading_status(true);
                    EventController.postEvent(new DownloadingEvent());

                    updateItemDownloadText(position);
                }
            }
        }
    }

    /**
     * Builds a probe item carrying only the bean's item id as sid, then finds its row with
     * contains and indexOf. A row is found only if GameItemData equality matches on that sid. A
     * null list or no match leaves the view untouched.
     */
    private void updateByDownloadBean(DownloadBean bean) {
        GameItemData itemData = new GameItemData();
        itemData.setSid(bean.getItemid());

        if (getViewData().getDataList() != null && getViewData().getDataList().contains(itemData)) {
            int position = getViewData().getDataList().indexOf(itemData);
            updateItemDownloadText(position);
        }
    }

    /**
     * Delivered on the main thread, so the row redraw in updateByDownloadBean runs on the UI
     * thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//on whichever thread just get ui thread
    public void onEvent(DownloadEvent event) {
        DownloadBean bean = event.getDownloadBean();
        updateByDownloadBean(bean);
    }

    private void updateDownload(DownloadBean bean) {
        // updateDownloadBeanMap returns the affected row, or a negative value when none, and that
        // skips the redraw. The redraw is posted with runOnUiThread because this method does not
        // itself run on the UI thread.
        final int position = getViewData().updateDownloadBeanMap(bean);
        if (position >= 0 && getActivity() != null && getMvpview() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getMvpview().updateDownloadText(position);
                }
            });
    }

    @Override
    public void onDestory() {
        super.onDestory();
        unRegist();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void checkNoDataOnViewCreated() {
        // With data already present, such as after a restore, the list, the position-0 banner and
        // the has-more flag are redrawn without a network request. Only an empty model triggers
        // refreshData.
        if (!getViewData().isNoData()) {
            getMvpview().updateList();
            if (getViewData().getPosition() == 0) {
                getMvpview().updateBanner();
            }
            getMvpview().setHasMore(getViewData().isHasMore());
        } else {
            refreshData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads a tab lazily when it first becomes visible while still empty, but only once a view
        // is attached.
        if (isVisibleToUser && getViewData().isNoData() && getMvpview() != null) {
            refreshData();
        }
    }

    public void onItemClick(int position) {
        // Row taps index getListDatas, log the title for analytics, and open the detail page by
        // mid.
        DataContentBean dataContentBean = getViewData().getListDatas().get(position);
        AnalyticsUtils.appGameName(dataContentBean.getTitle());
        GameDetailFragment.goPage(getStater(), dataContentBean.getMid());
    }

    public void onBannerItemClick(int position) {
        //点击banner统计
        String sid = getViewData().getBannerDatas().get(position).getResource_key();
        AnalyticsUtils.bannerGame(sid);
        GameDetailFragment.goPage(getStater(), sid);
    }

    @Override
    public void refreshData() {
        // Position 0 fires the banner and hot requests side by side, each cancelling its own
        // previous call. Other positions reload from offset 0.
        if (getViewData().getPosition() == 0) {
            getBannerDatas();
            getHotListData();
        } else
            getListDatas(true);
    }

    @Override
    public void nextData() {
        getListDatas(false);
    }

    private void getListDatas(final boolean isRefresh) {
        int offset;
        if (isRefresh) {
            offset = 0;
        } else {
            // A next page starts at the current list size. For example, with 36 items loaded the
            // request asks for 18 items from offset 36.
            offset = getViewData().getListDatas().size();
        }
        cancelSingleRequest(call);
        call = discoveryAPI.requestGame(getViewData().getClassId(), offset, 18);
        request(call, new RefreshCallback<GameBeanResponse>(this, isRefresh) {
            @Override
            protected void covertDataOnAsync(GameBeanResponse data) {
                super.covertDataOnAsync(data);
                // convert runs on the async side after the base callback has handled the response,
                // so the list is ready before the view is updated.
                getViewData().convert();
            }
        });
    }

    private void getBannerDatas() {
        cancelSingleRequest(bannerCall);
        bannerCall = discoveryAPI.requestGameBanner();
        request(bannerCall, new NormalCallback<GameBannerResponse>() {
            @Override
            protected void covertDataOnAsync(GameBannerResponse data) {
                super.covertDataOnAsync(data);
                // Only the first banner group's list is kept. A null or empty response leaves the
                // earlier banner data in place.
                if (data != null && data.getData() != null && data.getData().size() > 0)
                    getViewData().setBannerDatas(data.getData().get(0).getList());
            }

            @Override
            public void onSuccess(Call<GameBannerResponse> call, GameBannerResponse data) {
                super.onSuccess(call, data);
                if (getMvpview() != null && getViewData().getBannerDatas() != null) {
                    getMvpview().updateBanner();
                }
            }

            @Override
            protected boolean isShowEmpty() {
                return false;
            }
        });
    }

    private void getHotListData() {
        cancelSingleRequest(hotCall);
        hotCall = discoveryAPI.requestGameHot();
        // The hot list is always passed isRefresh true, so it replaces the list and is never
        // appended to.
        request(hotCall, new RefreshCallback<GameHotBeanResponse>(this, true) {
            @Override
            protected void covertDataOnAsync(GameHotBeanResponse data) {
                super.covertDataOnAsync(data);
                getViewData().convert();
            }
        });
    }
}
