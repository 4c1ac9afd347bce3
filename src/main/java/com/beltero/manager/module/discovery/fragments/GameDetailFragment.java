/*
 * Shows one game's detail page: a square cover image, the name, an amount, an introduction and a
 * download control. The presenter switches the control's label, colour, icon and ring progress
 * between states. The presenter owns the data, and each update method reads its view data and
 * pushes it into the views bound by Butter Knife. setViews must run before updateInfo, because it
 * creates the image request manager used there. Clicks on the download icon reach the presenter's
 * stateDownload after a time-based throttle.
 */
package com.beltero.manager.module.discovery.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.beltero.manager.R;
import com.beltero.manager.bean.GameDetailResponse;
import com.beltero.manager.core.Starter;
import com.beltero.manager.core.base.activitys.TitleBarActivity;
import com.beltero.manager.core.base.mvp.BaseMVPFragment;
import com.beltero.manager.core.image.ImageLoader;
import com.beltero.manager.core.image.ImageRequest;
import com.beltero.manager.core.utils.DisplayUtil;
import com.beltero.manager.core.utils.StrUtil;
import com.beltero.manager.core.widget.emptylayout.EmptyDisplayLayout;
import com.beltero.manager.core.widget.emptylayout.EmptyDisplayView;
import com.beltero.manager.module.discovery.mvp.presenter.GameDetailPresenter;
import com.beltero.manager.module.discovery.mvp.view.GameDetailView;
import com.beltero.manager.widget.DoughnutView;

/**
 * Extending BaseMVPFragment makes the presenter reachable through getPresenter(). As the
 * GameDetailView, this fragment receives the presenter's update calls below.
 */
public class GameDetailFragment extends BaseMVPFragment<GameDetailPresenter> implements GameDetailView {
    /**
     * Minimum gap, in milliseconds, between two accepted download-icon clicks.
     */
    private static final int MIN_CLICK_INTERVAL = 500;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.view_backgournd)
    View viewBackgournd;
    @Bind(R.id.layout_cover)
    RelativeLayout layoutCover;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_amount)
    TextView tvAmount;
    @Bind(R.id.tv_intro)
    TextView tvIntro;
    @Bind(R.id.doughnutView)
    DoughnutView doughnutView;
    @Bind(R.id.iv_download_state)
    ImageView ivDownloadState;
    @Bind(R.id.tv_game_detail_download)
    TextView tvGameDetailDownload;
    @Bind(R.id.content_game)
    ScrollView contentGame;
    @Bind(R.id.emptyLayout)
    EmptyDisplayLayout emptyLayout;

    ImageRequest.RequestManager requestManager;
    /**
     * Time of the last accepted click. Starting at 0 lets the first click pass.
     */
    private long mLastClick = 0;

    /**
     * 页面跳转
     */
    public static void goPage(Starter starter, String itemId) {
        // Builds an intent that hosts this fragment inside a TitleBarActivity and carries the item
        // id under the key "str_itemId". It is started for a result with request code 0.
        Intent intent = TitleBarActivity.createIntent(starter, true, GameDetailFragment.class);
        intent.putExtra("str_itemId", itemId);
        starter.startActivityForResult(intent, 0);
    }

    @Override
    protected void setViews() {
        // Alpha 0 makes the title bar fully transparent when the page opens.
        getTitleBar().setTitleBarAlpha(0);
        requestManager = ImageLoader.with(this);
        // The cast requires layoutCover's parent to be a LinearLayout; any other parent type
        // throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutCover.getLayoutParams();
        // Using DisplayUtil.screenW for both sides makes the cover a square as wide as the screen,
        // for example 1080 by 1080 on a screen 1080 pixels wide.
        layoutParams.height = DisplayUtil.screenW;
        layoutParams.width = DisplayUtil.screenW;
        layoutCover.setLayoutParams(layoutParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery_game_detail;
    }

    @Override
    public void updateInfo() {
        // When the bean is null, nothing changes. Otherwise each view is set only when its string
        // is non-empty, so empty values leave the previous text in place.
        GameDetailResponse.DataBean dataBean = getPresenter().getViewData().getDataBean();
        if (dataBean != null) {
            if (!StrUtil.isEmpty(dataBean.getTitlepic())) {
                // The image is requested at 1280 by 1280 and fit-centred into ivImg.
                requestManager.load(dataBean.getTitlepic()).size(1280, 1280).fitCenter().into(ivImg);
            }

            if (!StrUtil.isEmpty(dataBean.getTitle())) {
                tvName.setText(dataBean.getTitle());
            }
            // The amount comes from the view data rather than from the bean.
            if (!StrUtil.isEmpty(getPresenter().getViewData().getAmount())) {
                tvAmount.setText(getPresenter().getViewData().getAmount());
            }
            if (!StrUtil.isEmpty(dataBean.getContent())) {
                tvIntro.setText(dataBean.getContent());
            }
        }


    }


    @Override
    public void updateToOpen() {
        // The open state uses the same blue text and open icon as updateToInstall; only the label
        // differs.
        tvGameDetailDownload.setText(getActivity().getString(R.string.status_done));
        tvGameDetailDownload.setTextColor(getResources().getColor(R.color.blue));
        ivDownloadState.setImageResource(R.mipmap.icon_download_open);
    }

    @Override
    public void updateToWait() {

        // The text colour is left as it was, so it keeps whatever an earlier state set.
        tvGameDetailDownload.setText(getActivity().getString(R.string.status_waiting));
        ivDownloadState.setImageResource(R.mipmap.icon_download_pause);
    }

    @Override
    public void updateProgress() {
        // The label shows the progress string from the view data, while the ring gets a separate
        // numeric value from getRoundProgress.
        tvGameDetailDownload.setText(getPresenter().getViewData().getProgress());
        ivDownloadState.setImageResource(R.mipmap.icon_download_pause);
        doughnutView.setValue(getPresenter().getViewData().getRoundProgress());
    }

    @Override
    public void updateToContinue() {
        tvGameDetailDownload.setText(getActivity().getString(R.string.status_continue));
        ivDownloadState.setImageResource(R.mipmap.icon_download_start);
    }

    @Override
    public void updateToDownload() {
        tvGameDetailDownload.setText(getActivity().getString(R.string.status_download));
        // 0xFF424242 is an opaque dark grey. It replaces the blue set by the open or install
        // states.
        tvGameDetailDownload.setTextColor(0xFF424242);
        ivDownloadState.setImageResource(R.mipmap.icon_download_start);
    }

    @Override
    public void updateToInstall() {
        tvGameDetailDownload.setText(getActivity().getString(R.string.status_install));
        tvGameDetailDownload.setTextColor(getResources().getColor(R.color.blue));
        ivDownloadState.setImageResource(R.mipmap.icon_download_open);
    }

    @OnClick(R.id.iv_download_state)
    void stateDownload() {
        // Example: a click at t=1000 is accepted and stores 1000. A click at 1300 gives 300 < 500
        // and is ignored. A click at 1500 gives exactly 500 and is accepted.
        if (System.currentTimeMillis() - mLastClick >= MIN_CLICK_INTERVAL) {
            mLastClick = System.currentTimeMillis();
            getPresenter().stateDownload();
        }
    }

    @Override
    public EmptyDisplayView getEmptyView() {
        // Returns the bound emptyLayout as this view's EmptyDisplayView.
        return emptyLayout;
    }
}
