/*
 * Drives a download list page for one kind of content, chosen by an int type taken from the launch
 * Bundle. The list is loaded from DownloadDataManager on view creation, on resume, after a delete
 * and on uninstall events, while DownloadEvent patches single rows in place. Edit mode, selection
 * and deletion live in the view data and are mirrored to other screens through LocalEditEvent,
 * while ChangeEditEvent, ExitEditEvent and MainBackEvent drive them from outside. Item clicks map
 * each download status to resume, pause, install, play or open. Resuming, pausing and deleting go
 * through a DownloadServiceManager that DownloadClent hands over after attatchMVPView registers
 * this presenter.
 */
package com.beltero.manager.module.more.mvp.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.beltero.manager.R;
import com.beltero.manager.VRApplication;
import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.event.EventController;
import com.beltero.manager.core.task.Task;
import com.beltero.manager.core.utils.DialogUtil;
import com.beltero.manager.core.utils.SharedPreferencesUtil;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.core.utils.VRPlayerUtil;
import com.beltero.manager.core.utils.analytics.AnalyticsUtils;
import com.beltero.manager.core.utils.analytics.LocalConstants;
import com.beltero.manager.module.db.DownloadBean;
import com.beltero.manager.module.download.DownloadClent;
import com.beltero.manager.module.download.DownloadDataManager;
import com.beltero.manager.module.download.DownloadRedPointManager;
import com.beltero.manager.module.download.DownloadServiceManager;
import com.beltero.manager.module.download.event.DownloadEvent;
import com.beltero.manager.module.download.event.DownloadingEvent;
import com.beltero.manager.module.download.event.UnInstallEvent;
import com.beltero.manager.module.more.event.ChangeEditEvent;
import com.beltero.manager.module.more.event.ExitEditEvent;
import com.beltero.manager.module.more.event.LocalEditEvent;
import com.beltero.manager.module.more.event.MainBackEvent;
import com.beltero.manager.module.more.mvp.model.DownLoadViewDate;
import com.beltero.manager.module.more.mvp.view.DownLoadView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownLoadPresenter extends BasePresenter<DownLoadView, DownLoadViewDate> implements DownloadClent.DownloadClientListner, LocalConstants {

    /**
     * Bundle key for the int page type read in onCreate; a missing key reads as 0, which the code
     * treats like any type other than 1.
     */
    public static final String STR_PARAM_TYPE = "str_type";

    /**
     * Created with the presenter so that attatchMVPView can register it; its listener callback
     * fills downloadServiceManager.
     */
    DownloadClent clent = new DownloadClent();
    /**
     * Null until onGetDownloadManager runs, so the delete, pause and resume paths depend on that
     * callback having arrived first.
     */
    DownloadServiceManager downloadServiceManager;
    private Task task;

    @Override
    public void onGetDownloadManager(DownloadServiceManager manager) {
        downloadServiceManager = manager;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The whole method is skipped while getActivity() is null.
        if (getActivity() != null) {
            if (!isVisibleToUser) {
                // 当页面不可见时 退出编辑模式
                EventController.postEvent(new LocalEditEvent(false));
                // When hidden, type 1 logs the "download" analytics event and every other type
                // logs "gameDownload".
                if (getViewData() != null) {
                    if (getViewData().getType() == 1) {
                        // 视频统计
                        AnalyticsUtils.onEvent("local", "download");
                    } else {
                        AnalyticsUtils.onEvent("local", "gameDownload");

                    }
                }
            } else {
                // 显示时取消更新的小点
                if (getViewData().getType() == 1) {
                    // Showing the page clears the red-point flag for its kind: type 1 clears the
                    // video flag, any other type the game flag.
                    DownloadRedPointManager.getInstance().setVideo_downloading_status(false);
                } else {
                    DownloadRedPointManager.getInstance().setGame_downloading_status(false);
                }
                // 通知更新小点
                EventController.postEvent(new DownloadingEvent());
                // The page's own red point is hidden directly as well, but only while a view is
                // attached.
                if (getMvpview() != null) {
                    getMvpview().setRedPointVisible(false);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle, Bundle savedInstanceState) {
        super.onCreate(bundle, savedInstanceState);
        // Without a Bundle the type keeps its default; the ChangeEditEvent and ExitEditEvent
        // handlers compare events against this value.
        if (bundle != null) {
            getViewData().setType(bundle.getInt(STR_PARAM_TYPE));
        }
        regist();
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // The first load happens here, once a view exists to receive noList or updateMainList.
        readDownloadBeanFromDB();
    }

    @Override
    public void attatchMVPView(DownLoadView downLoadView) {
        super.attatchMVPView(downLoadView);
        // Pairs with unRegist in dettatchMVPView, which unregisters before the base detach runs.
        clent.regist(getActivity(), this);
    }

    @Override
    public void dettatchMVPView() {
        clent.unRegist(getActivity());
        super.dettatchMVPView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 如果View存在则更新UI
        if (getMvpview() != null) {
            // Reloading on resume picks up any change to the stored download list made while the
            // page was paused.
            readDownloadBeanFromDB();
        }
    }


    /**
     * 修改编辑模式
     */
    public void changeEdit() {
        // The flag is flipped first and the branch below acts on the new value, so going from
        // false to true enters edit mode.
        getViewData().setShowEdit(!getViewData().isShowEdit());
        if (getViewData().isShowEdit()) {
            // app统计
            AnalyticsUtils.onEvent("local", "edit");
            getViewData().setOnCheck(true);
            // 通过EventBus 更改Activity中的UI
            if (getMvpview() != null) {
                // LocalEditEvent is posted only when a view is attached; exitEdit, by contrast,
                // never posts it.
                EventController.postEvent(new LocalEditEvent(true));
                getMvpview().showEdit();
            }
        } else {
            getViewData().setOnCheck(false);
            // Leaving edit clears every selection, so a later delete starts from an empty check
            // set.
            getViewData().unheckAll();
            // 退出编辑
            if (getMvpview() != null) {
                // 退出编辑
                EventController.postEvent(new LocalEditEvent(false));
                getMvpview().cancelEdit();
            }
        }
    }



    /**
     * 离开编辑
     */
    private void exitEdit() {

        // Acts only while edit mode is on, so repeated ExitEditEvent deliveries change nothing;
        // unlike changeEdit it posts no LocalEditEvent.
        if (getViewData().isShowEdit()) {
            getViewData().setShowEdit(false);
            getViewData().setOnCheck(false);
            getViewData().unheckAll();
            // 退出编辑
            if (getMvpview() != null) {
                // 退出编辑
                getMvpview().cancelEdit();
            }
        }
    }

    /**
     * 点击删除
     */
    public void onDeleteClick() {
        // The confirm dialog opens only when at least one item is checked; a null or empty check
        // set shows a toast instead.
        if (getViewData().getCheck() != null && getViewData().getCheck().size() > 0) {
            showDeleteDialog();
        } else {
            if (getMvpview() != null) {
                getMvpview().showToast(getActivity().getString(R.string.no_check));
            }
        }
    }

    /**
     * 执行删除
     */
    public void delete() {
        // app统计
        AnalyticsUtils.onEvent("local", "delete");
        // Removal is requested before unheckAll clears the selection, because
        // deleteCheckedDownloadItem reads the check set from the view data.
        deleteCheckedDownloadItem();
        getViewData().setShowEdit(false);
        getViewData().setOnCheck(false);
        getViewData().unheckAll();
        if (getMvpview() != null) {
            getMvpview().cancelEdit();
        }
        // 退出编辑
        EventController.postEvent(new LocalEditEvent(false));
        // 读取文件
        readDownloadBeanFromDB();
    }

    /**
     * 显示删除对话框
     */
    public void showDeleteDialog() {
        // delete() runs from the click listener passed to DialogUtil, not directly from
        // onDeleteClick.
        DialogUtil.showDialog(getActivity(), getActivity().getResources().getString(R.string.text_delete_dialog), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 删除数据
                delete();
            }
        });
    }

    /**
     * 单选
     */
    public void check(String itemid, boolean isCheck) {
        // Updates the check state for one item id, logs analytics only when selecting (not when
        // unselecting), then asks the view to redraw the checks.
        getViewData().check(itemid, isCheck);
        // app统计
        if (isCheck) {
            AnalyticsUtils.onEvent("local", "select");
        }
        if (getMvpview() != null) {
            getMvpview().updateCheck();
        }
    }

    /**
     * 读取数据库的下载数据
     */
    private void readDownloadBeanFromDB() {
        // Each call replaces the view data list with the manager's current list; the view then
        // gets the empty state for a null or empty list and a full redraw otherwise.
        getViewData().setItemDatas(DownloadDataManager.getInstance().getDownloadBeanList());
        if (getMvpview() != null) {
            // 如果没有数据则更新UI
            List<DownloadBean> list = getViewData().getItemDatas();
            if (list == null || list.size() <= 0) {
                getMvpview().noList();
            } else {
                getMvpview().updateMainList();
            }
        }
    }

    /**
     * Returns 0 when the list is null or empty; otherwise position must be a valid index, because
     * get(position) is called without a bounds check.
     */
    public long getTotalSize(int position) {
        long totalSize = 0;
        if (getViewData().getItemDatas() != null && getViewData().getItemDatas().size() > 0) {
            DownloadBean bean = getViewData().getItemDatas().get(position);
            totalSize = bean.totalSize;
        }
        return totalSize;
    }

    /**
     * Maps a bean's status code to its label; returns null when the list is null or empty and an
     * empty string for codes not listed.
     */
    public String getDownloadText(int position) {
        String text = null;
        if (getViewData().getItemDatas() != null && getViewData().getItemDatas().size() > 0) {
            DownloadBean bean = getViewData().getItemDatas().get(position);
            switch (bean.status) {
                case -1:
                    text = VRApplication.getContext().getString(R.string.status_download);
                    break;
                case 1:
                    text = VRApplication.getContext().getString(R.string.status_waiting);
                    break;
                case 2:
                    // The progress is shown as a truncated whole percent: a progress of 0.456
                    // gives 45.6, cast to 45, and the text "45%".
                    float percent = bean.getProgress();
                    int per = (int) (percent * 100);
                    text = per + "%";
                    break;
                case 3:
                case 6:
                    text = VRApplication.getContext().getString(R.string.status_continue);
                    break;
                case 4:
                    // Bean type 1 shows the done label, and any other type shows the install
                    // label.
                    text = bean.type == 1 ? VRApplication.getContext().getString(R.string.status_done) : VRApplication.getContext().getString(R.string.status_install);
                    break;
                case 7:
                    text = VRApplication.getContext().getString(R.string.status_done);
                    break;
                default:
                    text = "";
                    break;
            }
        }
        return text;
    }

    /**
     * EventBus delivers these handlers on the main thread, so the view calls inside them run on
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeEditEvent event) {
        // Only a presenter whose type matches the event's type toggles edit mode; others ignore
        // the event.
        if (event.getType() == this.getViewData().getType()) {
            changeEdit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExitEditEvent event) {
        if (event.getType() == this.getViewData().getType()) {
            exitEdit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        // contains and indexOf rely on DownloadBean equality, so the incoming bean replaces the
        // matching row and only that row's text is redrawn.
        if (getViewData().getItemDatas().size() > 0 && getViewData().getItemDatas().contains(event.getDownloadBean())) {
            int position = getViewData().getItemDatas().indexOf(event.getDownloadBean());
            getViewData().getItemDatas().set(position, event.getDownloadBean());
            if (getMvpview() != null) {
                getMvpview().updateDownloadText(position);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnInstallEvent event) {
        // Reloads the full list from the manager, but only while a view is attached.
        if (getMvpview() != null) {
            readDownloadBeanFromDB();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainBackEvent event) {
        // Clears selection, the edit UI and the show-edit flag.
        getViewData().setShowEdit(false);
        getViewData().setOnCheck(false);
        getViewData().unheckAll();
        // Unlike ExitEditEvent, this ignores the page type and the current edit flag, so every
        // subscribed presenter resets.
        if (getMvpview() != null) {
            getMvpview().cancelEdit();
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // unRegist mirrors the regist call made in onCreate; any running task is cancelled
        // afterwards.
        unRegist();
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * 删除任务。
     */
    public void deleteCheckedDownloadItem() {
        // Needs downloadServiceManager from onGetDownloadManager, and passes it the checked ids
        // from the view data.
        downloadServiceManager.removeDownloadTask(getViewData().getCheck());
    }

    public void onItemClick(final int position) {
        // Status decides the action: -1, 3 and 6 resume, 1 and 2 pause, 4 installs or plays, 7
        // opens, and any other code does nothing.
        final DownloadBean bean = getViewData().getItemDatas().get(position);
        switch (bean.status) {
            case -1:
            case 3:
            case 6:
                // 继续下载
                AnalyticsUtils.onEvent("local", "continue");
                download(getActivity(), bean, position);
                break;
            case 1:
            case 2:
                // 暂停下载
                AnalyticsUtils.onEvent("local", "pause");
                downloadServiceManager.pauseDownloadTask(bean.getItemid());
                if (getMvpview() != null) {
                    getMvpview().updateDownloadText(position);
                }
                break;
            case 4:
                // Bean type 2 is installed as an APK from savePath; any other type is played if
                // its file is still on disk.
                if (bean.type == 2) {
                    AnalyticsUtils.onEvent("local", "setup");
                    Util.installApk(getActivity(), bean.savePath);
                } else {
                    File file = new File(bean.savePath);
                    if (file.exists()) {
                        // 播放
                        VRPlayerUtil.play(getActivity(), bean.savePath, bean.name, 13, bean.itemid, bean.pic, 0L, "");
                    } else {
                        // A finished item whose file is gone is reset to status -1 with zero size
                        // and progress, so its label becomes the download label and the next click
                        // resumes it.
                        bean.setStatus(-1);
                        bean.setCurrentSize(0);
                        bean.setProgress(0);
                        if (getMvpview() != null) {
                            getMvpview().updateDownloadText(position);
                            getMvpview().showToast(VRApplication.getContext().getString(R.string.text_video_not_exist));
                        }
                        // The reset is stored through updateNewDownload inside a Task; the row was
                        // already redrawn above from the in-memory bean.
                        new Task<Void, Void, Void>() {
                            @Override
                            public Void onStarting(Void... params) throws Exception {
                                DownloadDataManager.getInstance().updateNewDownload(bean);
                                return null;
                            }
                        }.execute();
                    }
                }
                break;
            case 7:
                // 打开
                AnalyticsUtils.onEvent("local", "open");
                // Status 7 opens the installed app by its package name.
                Util.openApk(getActivity(), bean.packageName);
                break;
        }
    }

    private void download(final Context ctx, final DownloadBean bean, final int position) {
        // With no network this returns silently, so the availability test in the next condition is
        // always true when it is reached.
        if (!Util.isNetworkAvailable(ctx)) {
            return;
        }
        // When the Wi-Fi-only setting is on and Wi-Fi is not connected, resuming waits for the
        // dialog's confirm; cancel leaves the item unchanged.
        if (Util.isNetworkAvailable(ctx) && SharedPreferencesUtil.getWifiOnly(ctx) && !Util.isWifiConnected()) {
            DialogUtil.showWifiOnlyDialog(ctx, new DialogUtil.DialogListener() {

                @Override
                public void onConfirm() {
                    AnalyticsUtils.continueDownload();
                    downloadServiceManager.resumeDownloadTask(bean.getItemid());
                    if (getMvpview() != null) {
                        getMvpview().updateDownloadText(position);
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            // Otherwise the download resumes at once and the row is redrawn, the same as on the
            // confirm path.
            AnalyticsUtils.continueDownload();
            downloadServiceManager.resumeDownloadTask(bean.getItemid());
            if (getMvpview() != null) {
                getMvpview().updateDownloadText(position);
            }
        }
    }

    /**
     * Only records the select-all analytics event; no view data changes here.
     */
    public void allDownload() {
        // 选中全部
        AnalyticsUtils.onEvent("local", "selectAll");
    }
}
