/*
 * Runs the main screen. On creation it asks the server for update data and calls regist(), which
 * is paired with unRegist() in onDestory. Once the view exists, it opens the splash screen on a
 * fresh start and may show a one-time player detection dialog. Subscribed events for edit mode,
 * page display, tips and download state are turned into view calls on the main thread.
 * processNotice turns a notice's type and parameter string into navigation to a topic, web, live
 * or detail page.
 */
package com.beltero.manager.module.launcher.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beltero.manager.R;
import com.beltero.manager.VRApplication;
import com.beltero.manager.bean.UpdateBean;
import com.beltero.manager.bean.notice.NoticeModel;
import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.http.NormalCallback;
import com.beltero.manager.core.http.annotation.API;
import com.beltero.manager.core.utils.DialogUtil;
import com.beltero.manager.core.utils.SharedPreferencesUtil;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.module.discovery.fragments.DiscoveryDetailFragment;
import com.beltero.manager.module.discovery.fragments.TopicFragment;
import com.beltero.manager.module.discovery.fragments.WebViewFragment;
import com.beltero.manager.module.download.DownloadRedPointManager;
import com.beltero.manager.module.download.event.DownloadingEvent;
import com.beltero.manager.module.launcher.ConstantsLauncher;
import com.beltero.manager.module.launcher.activitys.SplashActivity;
import com.beltero.manager.module.launcher.event.OnPageDisplayChangeEvent;
import com.beltero.manager.module.launcher.event.ShowTipsEvent;
import com.beltero.manager.module.launcher.mvp.model.MainViewData;
import com.beltero.manager.module.launcher.mvp.view.MainView;
import com.beltero.manager.module.live.fragments.LiveDetailFragment;
import com.beltero.manager.module.more.api.MoreAPI;
import com.beltero.manager.module.more.event.LocalEditEvent;
import com.beltero.manager.module.user.fragments.PlayerDetectFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class MainPresenter extends BasePresenter<MainView, MainViewData> implements
        ConstantsLauncher {

    /**
     * Kept from onCreate so that onViewCreated can tell a fresh start (null) from a recreated
     * activity.
     */
    Bundle saveInstanceState;

    /**
     * Not assigned here, yet update() uses it inside onCreate, so it must already be injected when
     * onCreate runs.
     */
    @API
    MoreAPI moreAPI;

    @Override
    public void onCreate(Bundle arguments, Bundle saveInstanceState) {
        super.onCreate(arguments, saveInstanceState);
        this.saveInstanceState = saveInstanceState;
        update();
        regist();
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();

        // A non-null bundle means the activity is being recreated, so the splash screen is not
        // launched a second time.
        if (saveInstanceState == null) {
            Intent intent = new Intent(getActivity(), SplashActivity.class);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.anim_none, R.anim.anim_none);
        }

        // The first-detection flag is written right after it is read, and the view-data flag
        // records that the dialog was shown this session. The ShowTipsEvent handler uses that
        // view-data flag to hold back tips.
        if (SharedPreferencesUtil
                .getFirstDetected(getStater().getAttatchContext())) {
            getViewData().setPlayerDetectDialog(true);
            SharedPreferencesUtil
                    .setFirstDetected(getStater().getAttatchContext());
            showPlayerDetectDialog();
        }
    }

    /**
     * 检测对话框
     */
    private void showPlayerDetectDialog() {
        DialogUtil.showDialog(getActivity(),
                getActivity().getResources().getString(R.string.tip_player_detect),
                getActivity().getResources()
                        .getString(R.string.tip_to_player_detect), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onPlayerDialogConfirm();
                        // After a confirm, tips are posted 1000 ms later on the clicked view, so
                        // they follow the navigation to the detection page.
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showTips();
                            }
                        }, 1000);
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Declining the dialog shows the tips at once.
                        showTips();
                    }
                });
    }

    /**
     * 版本更新
     */

    private void update() {
        Call<UpdateBean> call = moreAPI.update("1");
        request(call, new NormalCallback<UpdateBean>(this, false) {
            @Override
            public void onSuccess(Call<UpdateBean> call, UpdateBean data) {
                super.onSuccess(call, data);
                // The update is offered only when the server's version code is strictly greater
                // than the installed one. Null data, null inner data or a detached view does
                // nothing.
                if (data != null && data.getData() != null && getMvpview() != null
                        && data.getData().getVersioncode() > Util
                        .getVersionCode(VRApplication.getContext())) {
                    getMvpview().updateApp(data.getData());
                }
            }
        });
    }

    @Override
    public void onDestory() {
        super.onDestory();
        unRegist();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocalEditEvent event) {
        if (getMvpview() != null) {
            // Edit mode hides the tabs through onCancelTab, and leaving edit mode brings them
            // back.
            if (event.isEdit()) {
                getMvpview().onCancelTab();

            } else {
                getMvpview().onDisplayTab();

            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnPageDisplayChangeEvent event) {
        if (getMvpview() != null) {
            getMvpview().changeBlur();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowTipsEvent event) {
        // When the detection dialog was shown this session, tips are left to the dialog buttons
        // unless getFirstDetected reports true again.
        if(!getViewData().isPlayerDetectDialog()||
                SharedPreferencesUtil
                        .getFirstDetected(getStater().getAttatchContext())){
            showTips();
        }
    }


    private void showTips() {
        if(getMvpview()!=null){
            getMvpview().showTips();
            // Marks the recommend tips as shown in the guide preferences file. This happens only
            // when a view exists to show them.
            VRApplication.getContext().getSharedPreferences(
                    "Whaley_Guide", 0)
                    .edit()
                    .putBoolean("RecommendGuideTips",
                            true).apply();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadingEvent event) {

        // The indicator turns on if either game or video downloads are running, and off only when
        // both are idle.
        if (DownloadRedPointManager.getInstance().isGame_downloading_status() || DownloadRedPointManager.getInstance().isVideo_downloading_status()) {
            if (getMvpview()!=null){
                getMvpview().onDownloadStatusChange(true);
            }
        } else {
            if (getMvpview()!=null){
                getMvpview().onDownloadStatusChange(false);
            }
        }
    }

    public void onPlayerDialogConfirm() {
        PlayerDetectFragment.goPage(getStater());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Adds isFirst=false to the saved state. The presenter itself only checks whether that
        // bundle is null.
        outState.putBoolean("isFirst", false);
    }

    public void processNotice(NoticeModel noticeModel) {
        // Topic, web and detail notices use the split parts, while live notices get the raw
        // parameter. A null split or a wrong part count opens nothing, and unlisted types fall
        // through without action.
        String[] temp = Util.splitResolveString(noticeModel.getMsg_param());
        switch (noticeModel.getMsg_type()) {
            case MSG_TYPE_TOPIC:
                // Topic and web notices need exactly two parts, passed on in order.
                if(temp != null && temp.length == 2){
                    TopicFragment.goPage(getStater(), temp[0],temp[1]);
                }
                break;
            case MSG_TYPE_WEB:
                if(temp != null && temp.length == 2){
                    WebViewFragment.goPage(getStater(),temp[0],temp[1]);
                }
                break;
            case MSG_TYPE_LIVE:
                LiveDetailFragment.goPage(getStater(),noticeModel.getMsg_param());
                break;
            case MSG_TYPE_DETAIL:
                if(temp != null && temp.length == 3){
                    try {
                        // Detail notices need three parts, and the first must parse as an integer;
                        // "2" gives category 2. Any exception, from parsing or from goPage, is
                        // swallowed, so no page opens.
                        int categoryType = Integer.valueOf(temp[0]);

                        DiscoveryDetailFragment.goPage(getStater(),categoryType,temp[1],temp[2]);
                    }catch (Exception e){

                    }

                }
                break;
        }
    }
}
