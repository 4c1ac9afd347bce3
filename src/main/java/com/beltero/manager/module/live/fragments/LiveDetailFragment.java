/*
 * Shows one live program: its title, an intro, a 16:9 cover image, the location and a grid of team
 * members. Before the program starts it shows today's start time or a countdown. Otherwise it
 * shows a play count and a play button. setViews prepares the title bar, cover size, retry
 * handler, tips fragment and member grid. After that the presenter holds the data and calls back
 * updateItem or updateWatchingCount. A tap on play goes through the tips fragment when it reports
 * portrait and reaches the presenter's play in every case.
 */
package com.beltero.manager.module.live.fragments;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltero.manager.R;
import com.beltero.manager.VRApplication;
import com.beltero.manager.bean.live.LiveDetailResponse;
import com.beltero.manager.core.Starter;
import com.beltero.manager.core.base.activitys.TitleBarActivity;
import com.beltero.manager.core.base.fragments.HorizontalTipsBaseFragment;
import com.beltero.manager.core.base.mvp.BaseMVPFragment;
import com.beltero.manager.core.image.ImageLoader;
import com.beltero.manager.core.image.ImageRequest;
import com.beltero.manager.core.utils.DateUtils;
import com.beltero.manager.core.utils.DisplayUtil;
import com.beltero.manager.core.utils.ScreenSwitchUtils;
import com.beltero.manager.core.widget.TitleBar;
import com.beltero.manager.core.widget.emptylayout.EmptyDisplayLayout;
import com.beltero.manager.core.widget.emptylayout.EmptyDisplayView;
import com.beltero.manager.module.live.ConstantsLive;
import com.beltero.manager.module.live.adapter.TeamMemberAdapter;
import com.beltero.manager.module.live.mvp.presenter.LiveDetailPresenter;
import com.beltero.manager.module.live.mvp.view.LiveDetailView;
import com.beltero.manager.widget.PilgiTextView;

/**
 * @interface: 直播详情
 */

public class LiveDetailFragment extends BaseMVPFragment<LiveDetailPresenter> implements LiveDetailView, ConstantsLive {

    @Bind(R.id.layout_live)
    LinearLayout layoutLive;
    @Bind(R.id.backgroud)
    View backgroud;
    @Bind(R.id.tv_live_left)
    TextView tvLiveLeft;
    @Bind(R.id.tv_live_right)
    TextView tvLiveRight;
    @Bind(R.id.live_days)
    PilgiTextView liveDays;
    @Bind(R.id.pic)
    ImageView pic;
    @Bind(R.id.play)
    ImageButton play;
    @Bind(R.id.tv_team_title)
    TextView tvTeamTitle;
    @Bind(R.id.rv_team_members)
    RecyclerView rvTeamMembers;
    @Bind(R.id.cover)
    RelativeLayout cover;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.tv_amount_or_time)
    TextView tvAmountOrTime;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.intro)
    TextView intro;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.emptyLayout)
    EmptyDisplayLayout emptyLayout;
    @Bind(R.id.rl_tips)
    RelativeLayout rlTips;
    /**
     * Kept from onCreateView so setViews can hand it to the tips fragment's attach call.
     */
    Bundle savedInstanceState;
    /**
     * One image loader instance for this fragment, shared by the cover image and the member
     * adapter.
     */
    ImageRequest.RequestManager requestManager;
    private TeamMemberAdapter teamMemberAdapter;
    /**
     * Tips fragment placed inside rlTips; it is set to null in onDestroyView, which is why play
     * checks it before each use.
     */
    private HorizontalTipsBaseFragment fragment;

    /**
     * Opens this fragment inside a TitleBarActivity with the program id in the "sid" extra and
     * request code 0.
     */
    public static void goPage(Starter starter, String id) {
        Intent intent = TitleBarActivity.createIntent(starter, true, LiveDetailFragment.class);
        intent.putExtra("sid", id);
        starter.startActivityForResult(intent, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assigned before the super call so code run during view creation can already read it.
        this.savedInstanceState = savedInstanceState;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setViews() {

        // The title bar is optional for this host, so all title bar setup is skipped when it is
        // absent.
        if (getTitleBar() != null) {
            getTitleBar().setBtnRightImgVisibility(View.VISIBLE);
            getTitleBar().setTitleBarBackground(R.drawable.bg_bar_top);
            // The bar starts fully transparent over the cover image.
            getTitleBar().setTitleBarAlpha(0);
            getTitleBar().setListener(new TitleBar.SimpleTitleBarListener() {
                @Override
                public void onBtnRightImgClick(View v) {
                    // The right image button triggers sharing through the presenter.
                    getPresenter().onShare();
                }
            });
        }
        requestManager = ImageLoader.with(this);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) cover.getLayoutParams(); //取封面当前的布局参数
        // For a screen width of 1080, the height is 1080 * 9 / 16 = 607 after integer division.
        linearParams.height = DisplayUtil.screenW * 9 / 16;// 高度按屏宽16:9计算
        linearParams.width = DisplayUtil.screenW;// 宽度设为屏宽
        cover.setLayoutParams(linearParams);

        emptyLayout.setOnRetryListener(new EmptyDisplayLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry simply requests the same detail again from the presenter.
                getPresenter().requestLiveDetail();
            }
        });
        // Puts the tips fragment into rlTips through the activity's fragment manager, passing the
        // saved state so an earlier instance can be restored.
        fragment = HorizontalTipsBaseFragment.attatch(savedInstanceState, getActivity().getSupportFragmentManager(), rlTips);
        // Team members are laid out five per row.
        rvTeamMembers.setLayoutManager(new GridLayoutManager(getContext(), 5));
        // This decoration only calls super, so members keep the default zero offsets.
        rvTeamMembers.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        teamMemberAdapter = new TeamMemberAdapter(requestManager);
        rvTeamMembers.setAdapter(teamMemberAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_detail;
    }

    @Override
    public void updateItem() {
        // Reads the bean the presenter last loaded; the views below are filled from it in one
        // pass.
        LiveDetailResponse responseJson = getPresenter().getViewData().getDataBean();
        name.setText(responseJson.getTitle());
        // The intro text is the R.string.text_intro label followed by the description.
        intro.setText(getString(R.string.text_intro) + responseJson.getDesc());
        SpannableStringBuilder text = new SpannableStringBuilder(intro.getText().toString());
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(getResources().getColor(R.color.color3));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // The colour and bold spans cover characters 0 to 3. This assumes a three-character label,
        // and setSpan throws if the combined text is shorter than three characters.
        text.setSpan(fgcspan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(styleSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        intro.setText(text);
        Drawable d;
        // Only the not-yet-started state takes this branch; any other playing_status value falls
        // to the play branch.
        if (responseJson.getPlaying_status() == LIVE_STATE_BEFORE) {
            // A start today reads as "今日", the formatted HH:MM time and "开播". A later day writes
            // only the remaining time into liveDays and leaves the side labels as they are.
            if (DateUtils.isToday(responseJson.getStart_time())) {

                String timeString = DateUtils.foramteToHHMM(responseJson.getStart_time());
                tvLiveLeft.setText("今日");
                liveDays.setText(String.format(VRApplication.getContext().getString(R.string.text_live_detail_today), timeString));
                tvLiveRight.setText("开播");
            } else {
                // 非当日开播，显示剩余时间
                liveDays.setText("" + DateUtils.timeRemain(responseJson.getStart_time()));
            }
            d = getResources().getDrawable(R.mipmap.ic_live_time);
            // setCompoundDrawables draws using the drawable's own bounds, so without these bounds
            // the icon would have zero size.
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            tvAmountOrTime.setCompoundDrawables(d, null, null, null);
            tvAmountOrTime.setText(getPresenter().getViewData().getStartTime());
            // The pre-start banner is shown over a 70% black background.
            layoutLive.setVisibility(View.VISIBLE);
            backgroud.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black_transparent_70));
        } else {
            d = getResources().getDrawable(R.mipmap.detail_play);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            tvAmountOrTime.setCompoundDrawables(d, null, null, null);
            // Started or finished programs show the play count with a play icon, reveal the play
            // button and hide the banner.
            tvAmountOrTime.setText(getPresenter().getViewData().getPlayCount());
            play.setVisibility(View.VISIBLE);
            layoutLive.setVisibility(View.GONE);
            backgroud.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.list_gray_cover));
        }

        tvLocation.setText(responseJson.getAddress());
        // The cover image is center-cropped to fill the 16:9 area set in setViews.
        requestManager.load(responseJson.getImage())
                .centerCrop()
                .into(pic);
        // The scroll content appears only after it has been filled, so an empty page is not shown
        // in the meantime.
        scrollView.setVisibility(View.VISIBLE);


        // The title and grid are filled only for a non-empty member list; otherwise the title
        // keeps its layout visibility and the adapter keeps its data.
        if (getPresenter().getViewData() != null
                && getPresenter().getViewData().getLiveTeamDataList() != null
                && getPresenter().getViewData().getLiveTeamDataList().size() > 0) {
            tvTeamTitle.setVisibility(View.VISIBLE);
            teamMemberAdapter.setData(getPresenter().getViewData().getLiveTeamDataList());
        }
    }

    @Override
    public void updateWatchingCount() {
        // Replaces only the text with the latest play count; the icon chosen in updateItem stays.
        tvAmountOrTime.setText(getPresenter().getViewData().getPlayCount());
    }

    @OnClick(R.id.play)
    public void play(final View view) {
        // In portrait the tips fragment first shows its tips. Confirming hides them and starts
        // play 50 ms later, posted on the clicked view. The presenter is checked again because the
        // fragment may be gone by then.
        if (fragment != null && fragment.isPortrait()) {
            fragment.showNewTips(new ScreenSwitchUtils.OnPlayListener() {
                @Override
                public void onPlayClick() {
                    if (fragment != null) {
                        fragment.rlTips();
                    }
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getPresenter() != null) {
                                getPresenter().play();
                            }
                        }
                    }, 50);
                }
            });
        } else {
            // With no tips fragment or outside portrait, play starts right away.
            getPresenter().play();
        }
    }

    @Override
    public EmptyDisplayView getEmptyView() {
        // The same layout serves as this view's empty and error display, and its retry calls
        // requestLiveDetail.
        return emptyLayout;
    }


    @Override
    public void onDestroyView() {
        // Clearing the tips reference means a pending click callback skips it. Unbinding then
        // nulls every bound view.
        super.onDestroyView();
        fragment = null;
        ButterKnife.unbind(this);
    }
}
