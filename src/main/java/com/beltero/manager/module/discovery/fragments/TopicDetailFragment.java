/*
 * Shows the detail page of one topic: a fixed-size player area with a cover image, title, view
 * count, highlighted intro and tag chips, plus a lazily inflated list of related content. All data
 * is read from the presenter's view data. setViews fills the header after the views are bound,
 * while updateList, updateWatchCount and showSnackBar are callbacks made through TopicDetailView.
 * Share taps go straight to the presenter. Play taps are first routed through a tips fragment
 * attached over rlTips when that fragment reports portrait, and the tips fragment reference is
 * dropped in onDestroyView.
 */
package com.beltero.manager.module.discovery.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.beltero.manager.R;
import com.beltero.manager.VRApplication;
import com.beltero.manager.bean.ContentBean;
import com.beltero.manager.core.Starter;
import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.adapter.OnItemClickListener;
import com.beltero.manager.core.base.activitys.TitleBarActivity;
import com.beltero.manager.core.base.fragments.HorizontalTipsBaseFragment;
import com.beltero.manager.core.base.mvp.BaseMVPFragment;
import com.beltero.manager.core.image.ImageLoader;
import com.beltero.manager.core.image.ImageRequest;
import com.beltero.manager.core.utils.DisplayUtil;
import com.beltero.manager.core.utils.ScreenSwitchUtils;
import com.beltero.manager.core.utils.StrUtil;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.core.widget.TitleBar;
import com.beltero.manager.core.widget.emptylayout.EmptyDisplayLayout;
import com.beltero.manager.core.widget.emptylayout.EmptyDisplayView;
import com.beltero.manager.module.discovery.adapter.TopicDetailAdapter;
import com.beltero.manager.module.discovery.mvp.model.TopicDetailViewData;
import com.beltero.manager.module.discovery.mvp.presenter.TopicDetailPresenter;
import com.beltero.manager.module.discovery.mvp.view.TopicDetailView;
import com.beltero.manager.module.guide.Guider;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import zhy.com.highlight.HighLight;

public class TopicDetailFragment extends BaseMVPFragment<TopicDetailPresenter>
        implements TopicDetailView {

    /**
     * Image loader scoped to this fragment, created in setViews and handed to the related-content
     * adapter in updateList, so updateList relies on setViews having run first.
     */
    ImageRequest.RequestManager requestManager;

    @Bind(R.id.layout_tag)
    TagFlowLayout layoutTag;
    @Bind(R.id.vs_download)
    ViewStub vsDownload;

    private TextView tvDownload;
    /**
     * Tips fragment attached over rlTips in setViews. It is null before that and again after
     * onDestroyView, which is why onPlay and its callback both check it.
     */
    private HorizontalTipsBaseFragment fragment;
    /**
     * Holds the snackbar last built in showSnackBar, so that its action listener can dismiss that
     * same bar.
     */
    private Snackbar snackbar = null;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.layout_player)
    RelativeLayout layoutPlayer;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_amount)
    TextView tvAmount;
    @Bind(R.id.tv_intro)
    TextView tvIntro;
    @Bind(R.id.view_stub)
    ViewStub viewStub;
    @Bind(R.id.emptyLayout)
    EmptyDisplayLayout emptyLayout;

    /**
     * Root view produced by inflating viewStub. It is kept because a ViewStub can be inflated only
     * once and is removed from its parent afterwards, so a second inflate call would fail.
     */
    View viewMore;
    /**
     * Saved state captured in onCreateView so that setViews can pass it to the tips fragment's
     * attach call.
     */
    Bundle savedInstanceState;
    @Bind(R.id.rl_tips)
    RelativeLayout rlTips;

    View vDownload;

    /**
     * Opens this fragment inside a TitleBarActivity and passes the two ids and the content bean as
     * intent extras under the keys shown. The request code is 0, so the starter receives a result
     * when the page closes.
     */
    public static void goPage(Starter starter, String choiceId, String projectId, ContentBean contentBean) {
        Intent intent = TitleBarActivity.createIntent(starter, true, TopicDetailFragment.class);
        intent.putExtra("choiceId", choiceId);
        intent.putExtra("projectId", projectId);
        intent.putExtra("contentBean", contentBean);
        starter.startActivityForResult(intent, 0);
    }

    @OnClick(R.id.btn_play)
    void onPlay() {
        // In portrait with a tips fragment present, playback waits until the user taps play in the
        // tips shown by showNewTips; otherwise playback starts at once. The inner null check
        // covers the tips fragment having been cleared by onDestroyView before that tap.
        if (fragment != null && fragment.isPortrait()) {
            fragment.showNewTips(new ScreenSwitchUtils.OnPlayListener() {
                @Override
                public void onPlayClick() {
                    if (fragment != null) {
                        fragment.rlTips();
                    }
                    getPresenter().onPlay();
                }
            });
        } else {
            getPresenter().onPlay();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored before the superclass call so the bundle is available later when setViews
        // attaches the tips fragment.
        this.savedInstanceState = savedInstanceState;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setViews() {
        getTitleBar().setTitleBarBackground(R.color.transparent);
        getTitleBar().setBtnRightImgVisibility(View.VISIBLE);
        getTitleBar().setListener(new TitleBar.SimpleTitleBarListener() {
            @Override
            public void onBtnRightImgClick(View view) {
                getPresenter().onShare();
            }
        });
        requestManager = ImageLoader.with(this);
        // The player area is forced to 203 dp high and full screen width. The cast assumes
        // layoutPlayer's parent is a LinearLayout.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutPlayer
                .getLayoutParams();
        linearParams.height = Util.dip2px(VRApplication.getContext(), 203);
        linearParams.width = DisplayUtil.screenW;
        layoutPlayer.setLayoutParams(linearParams);
        // The cover is requested at 720x720 and fit-centred. An empty URL makes no request,
        // leaving ivImg as inflated.
        if (!StrUtil.isEmpty(getPresenter().getViewData().getImageUrl())) {
            requestManager.load(getPresenter().getViewData()
                    .getImageUrl())
                    .size(720, 720)
                    .fitCenter()
                    .into(ivImg);
        }
        tvName.setText(getPresenter().getViewData().getContentBean().getTitle());
        tvAmount.setText(getPresenter().getViewData().getAmountStr());
        if (!StrUtil.isEmpty(getPresenter().getViewData().getIntro())) {
            tvIntro.setText(getString(R.string.text_intro) + getPresenter().getViewData().getIntro());
            // The spans are applied to characters 0 to 3, which is the start of the text_intro
            // label placed before the intro. The label's length therefore decides how much is
            // styled, and a label shorter than three characters would carry the colour and bold
            // into the intro itself.
            SpannableStringBuilder textSpanned = new SpannableStringBuilder(tvIntro.getText().toString());
            // Highlight the leading label of the intro text
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color3));
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            textSpanned.setSpan(colorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textSpanned.setSpan(styleSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvIntro.setText(textSpanned);
        }

        // Tags are adapted only when the list is non-empty, so getTag must not return null here.
        // Each tag string is inflated into its own TextView from layout_tag, and the flow layout
        // attaches it.
        if (getPresenter().getViewData().getTag().size() > 0) {
            final LayoutInflater mInflater = LayoutInflater.from(getActivity());
            layoutTag.setAdapter(new TagAdapter<String>(getPresenter().getViewData().getTag()) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.layout_tag, layoutTag, false);
                    tv.setText(s);
                    return tv;
                }
            });
        }

        // Attaches the tips fragment over rlTips through the activity's fragment manager, passing
        // the saved state so it can be restored after recreation.
        fragment = HorizontalTipsBaseFragment.attatch(savedInstanceState, getActivity().getSupportFragmentManager(), rlTips);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery_detail;
    }

    /**
     * Left empty, so this view ignores cover alpha changes.
     */
    @Override
    public void setCoverAlpha(float alpha) {
    }

    @Override
    public EmptyDisplayView getEmptyView() {
        return emptyLayout;
    }

    @Override
    public void updateList() {
        // Every call shows the guide, highlighting the title bar's right image button inside
        // fl_root. The empty callback means tapping the highlight does nothing more.
        Guider.showGuide(getActivity(), getActivity().findViewById(R.id.fl_root),
                getTitleBar().findViewById(R.id.btn_right_img), 0, new HighLight.OnClickCallback() {
                    @Override
                    public void onClick() {
                    }
                });
        // Later calls reuse the inflated view and only rebuild its list.
        if (viewMore == null) {
            viewMore = viewStub.inflate();
        }
        // A new adapter is set on each call, so the list shows the current content bean list
        // instead of adding to the old one. Focus is turned off so the list does not take focus
        // when it is filled.
        RecyclerView rvFooter = (RecyclerView) viewMore.findViewById(R.id.rv_list);
        rvFooter.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvFooter.setFocusable(false);
        TopicDetailAdapter topicDetailAdapter = new TopicDetailAdapter(requestManager);
        rvFooter.setAdapter(topicDetailAdapter);
        topicDetailAdapter.setData(getPresenter().getViewData().getContentBeanList());
        topicDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {
                // Only the position is passed on, and the presenter maps it to its own content
                // list.
                getPresenter().onMoreItemClick(position);
            }
        });
    }

    @Override
    public void updateWatchCount() {
        // Refreshes only the count text, from the presenter's current amount string.
        tvAmount.setText(getPresenter().getViewData().getAmountStr());
    }

    @Override
    public void showSnackBar() {
        // Builds a long-duration snackbar anchored to this fragment's root view. Its colour,
        // alpha, text style and action button size are then changed on its internal layout, and
        // the button cast assumes that layout is a LinearLayout.
        snackbar = Snackbar.make(getView(), getString(R.string.text_goto_local), Snackbar.LENGTH_LONG);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        layout.setBackgroundColor(getResources().getColor(R.color.color1));
        layout.setAlpha(0.9f);
        ((TextView) layout.findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
        ((TextView) layout.findViewById(R.id.snackbar_text)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        Button button = (Button) layout.findViewById(R.id.snackbar_action);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) button.getLayoutParams();
        lp.width = Util.dip2px(VRApplication.getContext(), 20);
        lp.height = Util.dip2px(VRApplication.getContext(), 20);
        lp.rightMargin = Util.dip2px(VRApplication.getContext(), 10);
        button.setLayoutParams(lp);
        button.setBackgroundResource(R.mipmap.cache_close);
        // Tapping the body of the bar asks the presenter to open the download view, while the
        // action button only closes the bar.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onDownloadView();
            }
        });
        // The action text is a single space, so the button shows little more than the close image
        // set as its background.
        snackbar.setAction(" ", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });

        snackbar.show();
    }

    @Override
    public void onDestroyView() {
        // Clearing the reference keeps onPlay and any pending tips callback from using the tips
        // fragment after the views are gone.
        super.onDestroyView();
        fragment = null;
    }
}
