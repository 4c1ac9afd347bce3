/*
 * Shows the detail page for one discovery item and acts as the view side of
 * DiscoveryDetailPresenter. Each display method reads the presenter's view data and fills widgets.
 * The play and share buttons, retry, download, related-item and snackbar taps call back into the
 * presenter. ViewStubs inflate optional sections on first use and are cached in fields so later
 * updates reuse them. setViews must run before updateInfo or updateList, because it creates the
 * image request manager both use. A tips fragment attached into rlTips decides whether a play tap
 * first shows tips in portrait.
 */
package com.beltero.manager.module.discovery.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.beltero.manager.R;
import com.beltero.manager.VRApplication;
import com.beltero.manager.bean.PanoramicDetailResponse;
import com.beltero.manager.core.Starter;
import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.adapter.OnItemClickListener;
import com.beltero.manager.core.base.activitys.TitleBarActivity;
import com.beltero.manager.core.base.fragments.HorizontalTipsBaseFragment;
import com.beltero.manager.core.base.mvp.BaseMVPFragment;
import com.beltero.manager.core.image.ImageLoader;
import com.beltero.manager.core.image.ImageRequest;
import com.beltero.manager.core.utils.DisplayUtil;
import com.beltero.manager.core.utils.Logger;
import com.beltero.manager.core.utils.ScreenSwitchUtils;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.core.widget.TitleBar;
import com.beltero.manager.core.widget.emptylayout.EmptyDisplayLayout;
import com.beltero.manager.core.widget.emptylayout.EmptyDisplayView;
import com.beltero.manager.module.discovery.adapter.DetailRelativeAdapter;
import com.beltero.manager.module.discovery.mvp.presenter.DiscoveryDetailPresenter;
import com.beltero.manager.module.discovery.mvp.view.DiscoveryDetailView;
import com.beltero.vrplayer.halfscreen.HalfScreenView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryDetailFragment extends BaseMVPFragment<DiscoveryDetailPresenter> implements DiscoveryDetailView {

    /**
     * Created in setViews and shared by updateInfo and the related-list adapter, so those methods
     * need setViews to have run first.
     */
    ImageRequest.RequestManager requestManager;

    @Bind(R.id.view_stub)
    ViewStub viewStub;

    /**
     * Each of these View fields holds the result of its stub's inflate and stays null until the
     * first inflate. A ViewStub can only be inflated once, because it removes itself from its
     * parent, so every later call must reuse the cached view.
     */
    View viewMore;
    @Bind(R.id.vs_score)
    ViewStub vsScore;

    View vScore;
    @Bind(R.id.vs_movie_staff)
    ViewStub vsMovieStaff;

    View vMovieStaff;
    @Bind(R.id.vs_download)
    ViewStub vsDownload;

    View vDownload;
    /**
     * Set whenever the download stub is used, and used as the snackbar's anchor in showSnackBar.
     */
    private TextView tvDownload;

    /**
     * Kept in a field so the close-button and action listeners can dismiss the snackbar they
     * belong to.
     */
    private Snackbar snackbar = null;

    @Bind(R.id.layout_tag)
    TagFlowLayout layoutTag;

    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.btn_play)
    ImageButton btnPlay;
    @Bind(R.id.layout_player)
    RelativeLayout layoutPlayer;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_amount)
    TextView tvAmount;
    @Bind(R.id.tv_intro)
    TextView tvIntro;
    @Bind(R.id.emptyLayout)
    EmptyDisplayLayout emptyLayout;
    @Bind(R.id.rl_tips)
    RelativeLayout rlTips;
    @Bind(R.id.cover)
    View cover;
    /**
     * Tips fragment attached into rlTips. It is cleared in onDestroyView, which the delayed play
     * callback and onPlayClick check for.
     */
    private HorizontalTipsBaseFragment fragment;
    private HalfScreenView halfScreenView;
    /**
     * Captured in onCreateView so setViews can hand it to HorizontalTipsBaseFragment.attatch.
     */
    Bundle savedInstanceState;

    /**
     * Opens the detail page for a category item, with the topic flag false. The request code is 0.
     */
    public static void goPage(Starter starter, int categoryType, String sid, String code) {
        Logger.d("code : " + code);
        Intent intent = TitleBarActivity.createIntent(starter, true,
                DiscoveryDetailFragment.class);
        intent.putExtra("str_category", categoryType);
        intent.putExtra("str_sid", sid);
        intent.putExtra("str_code", code);
        intent.putExtra("topic", false);
        starter.startActivityForResult(intent, 0);
    }

    /**
     * Opens the detail page from a topic choice, with the topic flag true. It passes no category
     * or code extras.
     */
    public static void goPage(Starter starter, String choiceId, String projectId, String sid) {
        Intent intent = TitleBarActivity.createIntent(starter, true,
                DiscoveryDetailFragment.class);
        intent.putExtra("choiceId", choiceId);
        intent.putExtra("projectId", projectId);
        intent.putExtra("str_sid", sid);
        intent.putExtra("topic", true);
        starter.startActivityForResult(intent, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery_detail;
    }

    @Override
    protected void setViews() {
        // Keeps the screen on for as long as this window is visible.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (getTitleBar() != null) {
            getTitleBar().setBtnRightImgVisibility(View.VISIBLE);
            getTitleBar().setTitleBarBackground(R.drawable.bg_bar_top);
            getTitleBar().setListener(new TitleBar.SimpleTitleBarListener() {
                @Override
                public void onBtnRightImgClick(View v) {
                    getPresenter().onShare();
                }

                @Override
                public void onBtnLeftClick(View v) {
                    getActivity().finish();
                }
            });
        }
        requestManager = ImageLoader.with(this);
        // The cast assumes the player's parent is a LinearLayout. The player is sized to 203 dp
        // high and the full screen width from DisplayUtil.screenW.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutPlayer.getLayoutParams();
        linearParams.height = Util.dip2px(VRApplication.getContext(), 203);
        linearParams.width = DisplayUtil.screenW;
        layoutPlayer.setLayoutParams(linearParams);

        // Retrying the empty or error view re-requests the detail data from the presenter.
        emptyLayout.setOnRetryListener(new EmptyDisplayLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                getPresenter().getDetailInfo();
            }
        });

        fragment = HorizontalTipsBaseFragment.attatch(savedInstanceState, getActivity().getSupportFragmentManager(), rlTips);
    }



    @OnClick(R.id.btn_play)
    public void onPlayClick(final View view) {
        // In portrait, the tips are shown first; their play callback hides them and starts
        // full-screen play 50 ms later. Otherwise, or when no tips fragment is attached,
        // full-screen play starts at once.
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
                            // The presenter is checked again because the fragment may have been
                            // torn down during the 50 ms delay.
                            if (getPresenter() != null)
                                getPresenter().onFullScreenPlayClick();
                        }
                    }, 50);
                }
            });
        } else {
            getPresenter().onFullScreenPlayClick();
        }

    }

    @Override
    public void startPlay() {

    }

    /**
     * Fills the page from the metadata bean. A null bean leaves every widget unchanged.
     */
    @Override
    public void updateInfo() {
        PanoramicDetailResponse.DataBean.MetadataBean bean = getPresenter().getViewData().getMetadataBean();
        if (bean != null) {
            // icon3 wins over icon1; if both are empty, the image view keeps whatever it showed
            // before.
            if (!TextUtils.isEmpty(bean.getIcon3())) {
                requestManager.load(bean.getIcon3()).size(1280, 1280).fitCenter().into(ivImg);
            } else if (!TextUtils.isEmpty(bean.getIcon1())) {
                requestManager.load(bean.getIcon1()).size(1280, 1280).fitCenter().into(ivImg);
            }
            if (bean.getTitle() != null) {
                tvName.setText(bean.getTitle());
            }
            updateWatchCount();

            if (bean.getIntro() != null) {
                // The intro is the text_intro string followed by the intro text. It is rebuilt as
                // a span builder so the first three characters of that combined text can be
                // colored and bolded.
                tvIntro.setText(getString(R.string.text_intro) + bean.getIntro());

                SpannableStringBuilder builder = new SpannableStringBuilder(tvIntro.getText().toString());
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color3));
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                builder.setSpan(colorSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(styleSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvIntro.setText(builder);

            }

            String director = null;

            // Only the first director is used, and it is shown later in the staff section.
            List<String> tagList = new ArrayList<>();
            if (bean.getDirector() != null && bean.getDirector().size() > 0) {
                director = bean.getDirector().get(0);
            }
            if (bean.getTag() != null && bean.getTag().size() > 0) {
                for (int i = 0, len = bean.getTag().size(); i < len; i++) {
                    tagList.add("#" + bean.getTag().get(i) + "#");
                    // The loop breaks after index 2, so at most three tags are shown. For example,
                    // tags a, b, c, d give #a#, #b#, #c#.
                    if (i >= 2)
                        break;
                }
            }
            // With no tags the adapter is not replaced, so the layout keeps any earlier tags.
            if (tagList.size() > 0) {
                final LayoutInflater mInflater = LayoutInflater.from(getActivity());

                layoutTag.setAdapter(new TagAdapter<String>(tagList) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tv = (TextView) mInflater.inflate(R.layout.layout_tag,
                                layoutTag, false);
                        tv.setText(s);
                        return tv;
                    }
                });
            }
            // Category types 5 and 11 get the score and staff sections; every other type gets the
            // download section instead, and setDownloadStatus follows the same split.
            if (getPresenter().getViewData().getCategoryType() == 5 || getPresenter().getViewData().getCategoryType() == 11) {
                if (!TextUtils.isEmpty(bean.getScore())) {
                    if (vScore == null) {
                        vScore = vsScore.inflate();
                    }
                    // The score text is parsed and shown as given, while the rating bar receives
                    // half of it. For example, "8.6" shows 8.6 followed by the suffix character
                    // and sets the rating to 4.3.
                    float score = Float.parseFloat(bean.getScore());

                    TextView tvScore = (TextView) vScore.findViewById(R.id.tv_score);
                    RatingBar rbScore = (RatingBar) vScore.findViewById(R.id.rb_score);
                    tvScore.setText(score + "分");
                    rbScore.setRating(score / 2);
                }
                if (vMovieStaff == null) {
                    vMovieStaff = vsMovieStaff.inflate();
                }

                // The staff fields are set only when their values are present, and only the first
                // cast member is shown.
                TextView tvVideoTimeText = (TextView) vMovieStaff.findViewById(R.id.tv_video_time_text);
                TextView tvCountryText = (TextView) vMovieStaff.findViewById(R.id.tv_country_text);
                TextView tvActorText = (TextView) vMovieStaff.findViewById(R.id.tv_actor_text);
                TextView tvDirectorText = (TextView) vMovieStaff.findViewById(R.id.tv_director_text);
                if (bean.getYear() != null)
                    tvVideoTimeText.setText(bean.getYear());
                if (bean.getArea() != null)
                    tvCountryText.setText(bean.getArea());

                if (bean.getCast() != null && bean.getCast().size() > 0) {
                    tvActorText.setText(bean.getCast().get(0));
                }
                if (director != null)
                    tvDirectorText.setText(director);
            } else {
                if (vDownload == null) {
                    vDownload = vsDownload.inflate();
                }
                // The click listener is set again on each update, and each new listener replaces
                // the old one.
                tvDownload = (TextView) vDownload.findViewById(R.id.tv_video_download);
                tvDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPresenter().onDownloadClick();
                    }
                });
            }
        }

    }

    /**
     * Called by the presenter with the current download state. It inflates the download section if
     * updateInfo has not done so yet.
     */
    @Override
    public void setDownloadStatus(boolean isDownload) {
        if (getPresenter().getViewData().getCategoryType() == 5 || getPresenter().getViewData().getCategoryType() == 11)
            return;
        if (vDownload == null) {
            vDownload = vsDownload.inflate();
        }
        tvDownload = (TextView) vDownload.findViewById(R.id.tv_video_download);
        // The downloaded state swaps in its own background. The not-downloaded branch restores the
        // layout's one.
        if (isDownload) {
            tvDownload.setText("已缓存");
            tvDownload.setBackgroundResource(R.drawable.bg_downloaded_video_shape);
        } else {
            tvDownload.setText("缓存");
            tvDownload.setBackgroundResource(R.color.blue);
        }

    }

    /**
     * Each call builds a new adapter over the presenter's related-item list. A tapped row's
     * position is passed to onMoreItemClick.
     */
    @Override
    public void updateList() {
        if (viewMore == null) {
            viewMore = viewStub.inflate();
        }
        RecyclerView rvFooter = (RecyclerView) viewMore.findViewById(R.id.rv_list);
        rvFooter.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        DetailRelativeAdapter topicDetailAdapter = new DetailRelativeAdapter(requestManager);
        rvFooter.setAdapter(topicDetailAdapter);
        topicDetailAdapter.setData(getPresenter().getViewData().getRelativeItemDataList());
        topicDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {
                getPresenter().onMoreItemClick(position);
            }
        });
    }

    @Override
    public void updateWatchCount() {
        tvAmount.setText(getPresenter().getViewData().getAmountStr());
    }

    @Override
    public void setBackColor() {
        getTitleBar().setBtnBackground(R.mipmap.back_icon);
    }

    @Override
    public EmptyDisplayView getEmptyView() {
        return emptyLayout;
    }

    /**
     * The value is passed straight to View.setAlpha, so it is expected in the range 0 to 1; for
     * example, 0.5 makes the cover half transparent.
     */
    @Override
    public void setCoverAlpha(float percent) {
        cover.setAlpha(percent);
    }

    @Override
    public void hideDes() {

    }

    @Override
    public void showSnackBar() {
        // Anchored on the download label, so it needs the download section to have been inflated
        // by updateInfo or setDownloadStatus first.
        snackbar = Snackbar.make(tvDownload, getString(R.string.text_goto_local), Snackbar.LENGTH_LONG);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        layout.setBackgroundColor(getResources().getColor(R.color.color1));
        layout.setAlpha(0.9f);
        // A negative padding of 5 dp at the top and bottom makes the bar thinner than its default
        // height.
        layout.setPadding(0, -Util.dip2px(VRApplication.getContext(), 5), 0, -Util.dip2px(VRApplication.getContext(), 5));
        layout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        TextView textView = (TextView) layout.findViewById(R.id.snackbar_text);
        textView.setTextColor(0xffffffff);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        // The action button is reshaped into a 20 by 20 dp close icon with a 10 dp right margin.
        Button button = (Button) layout.findViewById(R.id.snackbar_action);
        button.setPadding(10, 10, 10, 10);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) button.getLayoutParams();
        lp.width = Util.dip2px(VRApplication.getContext(), 20);
        lp.height = Util.dip2px(VRApplication.getContext(), 20);
        lp.rightMargin = Util.dip2px(VRApplication.getContext(), 10);
        button.setLayoutParams(lp);
        button.setBackgroundResource(R.mipmap.cache_close);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });

        // Tapping the body of the bar, rather than the close icon, takes the user to the download
        // view through the presenter.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onDownloadView();
            }
        });
        // The blank action label makes the action button appear so it can serve as the close icon.
        // setAction installs its own click handler on that button, which replaces the one set just
        // above and dismisses the bar.
        snackbar.setAction(" ", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }

    private long mLastClick = 0;
    private static final int MIN_CLICK_INTERVAL = 1000;


    private void initHalfScreenView(ViewGroup parent) {
        if (halfScreenView == null) {
            halfScreenView = (HalfScreenView) LayoutInflater.from(getContext()).inflate(R.layout.layout_half_screen, parent, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a pending delayed play callback or a later tap does not reach a tips fragment
        // whose host view is gone.
        fragment = null;
    }
}
