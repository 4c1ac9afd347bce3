/*
 * Shows one topic as a scrolling list: a header with the topic's picture and intro, the topic's
 * items, and a horizontal footer strip of topics added once its data arrives. setViews builds
 * everything in a fixed order: title bar, image request manager, list adapter, header/footer
 * wrapper, scroll listener, retry handler, then the tips fragment. The presenter then pushes its
 * view data in through updateMainList and updateFooterList. Scrolling fades the title bar in over
 * the header's height. Play taps may first pass through a tips prompt before they reach the
 * presenter.
 */
package com.beltero.manager.module.discovery.fragments;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltero.manager.R;
import com.beltero.manager.VRApplication;
import com.beltero.manager.core.Starter;
import com.beltero.manager.core.adapter.BaseHeadFootAdapter;
import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.adapter.OnItemClickListener;
import com.beltero.manager.core.base.activitys.TitleBarActivity;
import com.beltero.manager.core.base.fragments.HorizontalTipsBaseFragment;
import com.beltero.manager.core.base.mvp.BaseMVPFragment;
import com.beltero.manager.core.image.ImageLoader;
import com.beltero.manager.core.image.ImageRequest;
import com.beltero.manager.core.utils.ScreenSwitchUtils;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.core.widget.TitleBar;
import com.beltero.manager.core.widget.emptylayout.EmptyDisplayLayout;
import com.beltero.manager.core.widget.emptylayout.EmptyDisplayView;
import com.beltero.manager.module.discovery.adapter.TopicFooterAdapter;
import com.beltero.manager.module.discovery.adapter.TopicListAdapter;
import com.beltero.manager.module.discovery.mvp.presenter.TopicPresenter;
import com.beltero.manager.module.discovery.mvp.view.TopicView;

public class TopicFragment extends BaseMVPFragment<TopicPresenter> implements TopicView {


    @Bind(R.id.rv_topic_list)
    RecyclerView rvTopicList;
    @Bind(R.id.emptyLayout)
    EmptyDisplayLayout emptyLayout;
    @Bind(R.id.rl_tips)
    RelativeLayout rlTips;

    /**
     * Stored in onCreateView before the super call, so that setViews, which takes no arguments,
     * can pass it to HorizontalTipsBaseFragment.attatch.
     */
    Bundle savedInstanceState;
    /**
     * Attached at the end of setViews and cleared in onDestroyView. When it is null, play clicks
     * skip the tips prompt and call the presenter directly.
     */
    private HorizontalTipsBaseFragment fragment;

    private TopicListAdapter topicAdapter;

    /**
     * Wraps topicAdapter so the header sits before the topic items and the footer, once added,
     * sits after them. This is the adapter the RecyclerView actually uses.
     */
    BaseHeadFootAdapter baseHeadFootAdapter;
    LinearLayout topicFooter;
    /**
     * Reset to false whenever setFooterView builds a new footer view, so a rebuilt view gets its
     * footer inserted again.
     */
    boolean footerAdded;
    /**
     * Its getBottom is stored as the parallax height that drives the title bar fade.
     */
    View topicHeader;

    ImageRequest.RequestManager requestManager;

    TopicFooterAdapter topicFooterAdapter;

    TopicHeaderHolder topicHeaderHolder;

    /**
     * Opens this fragment inside a TitleBarActivity, with the two ids stored as the extras
     * choiceId and projectId and request code 0.
     */
    public static void goPage(Starter starter, String choiceId, String projectId) {
        Intent intent = TitleBarActivity.createIntent(starter, true, TopicFragment.class);
        intent.putExtra("choiceId", choiceId);
        intent.putExtra("projectId", projectId);
        starter.startActivityForResult(intent, 0);

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override

    protected void setViews() {
        setTitleBar();
        // Created before both list adapters because each one takes it in its constructor.
        requestManager = ImageLoader.with(this);
        rvTopicList.setLayoutManager(new LinearLayoutManager(getActivity()));
        topicAdapter = new TopicListAdapter(requestManager);
        topicAdapter.setOnRecyclerViewListener(new TopicListAdapter.OnRecyclerViewListener() {
            @Override
            public void onPlayClick(final int position) {
                // In portrait, with the tips fragment present, playback waits for the prompt's
                // callback. Otherwise, including when fragment is null, the position goes straight
                // to the presenter.
                if (fragment != null && fragment.isPortrait()) {
                    //根据是否切换屏幕 处理对应逻辑

                    fragment.showNewTips(new ScreenSwitchUtils.OnPlayListener() {
                        @Override
                        public void onPlayClick() {

                            if (fragment != null) {
                                fragment.rlTips();
                            }
                            // Playback is posted 50 ms later on the list's queue. The presenter is
                            // checked again because the view may have been torn down in that gap.
                            rvTopicList.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getPresenter() != null) {
                                        getPresenter().onPlayClick(position);
                                    }

                                }
                            }, 50);


                        }
                    });
                } else {
                    getPresenter().onPlayClick(position);
                }


            }

            @Override
            public void onDetailItemClick(int position) {
                getPresenter().onDetailItemClick(position);
            }
        });
        // The wrapper must exist before setHeaderView, which adds the header to it immediately.
        // setFooterView only builds the footer; updateFooterList adds it later.
        baseHeadFootAdapter = new BaseHeadFootAdapter(topicAdapter);
        setHeaderView();
        setFooterView();
        rvTopicList.setAdapter(baseHeadFootAdapter);
        rvTopicList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running sum of every dy the list reports, used as the distance scrolled from the
            // top. It lives in the listener, so it starts again at 0 whenever setViews runs.
            int scrollY;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                scrollY += dy;

                int headerSroll = scrollY;
                // A negative sum is clamped to 0, so the computed alpha never drops below 0.
                if (headerSroll <= 0) {
                    headerSroll = 0;
                }

                final int height = getPresenter().getViewData().getmParallaxImageHeight() ;
                // The ratio is capped at 1. With a header height of 400, a scroll of 100 gives
                // 0.25, and 400 or more gives 1. The height is read again on every event, so the
                // latest value stored by setHeaderDate is used.
                final float alpha = Math.min(1, (float) headerSroll / height);

                getTitleBar().setTitleBarAlpha(alpha);
            }
        });

        // Retry sends both requests again. When updateFooterList runs again, footerAdded stops the
        // footer being inserted a second time.
        emptyLayout.setOnRetryListener(new EmptyDisplayLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                getPresenter().requestTopic();
                getPresenter().requestTopicDetail();

            }
        });

        // Runs last so rlTips is already bound. It uses the activity's fragment manager, not this
        // fragment's child manager.
        fragment = HorizontalTipsBaseFragment.attatch(savedInstanceState, getActivity().getSupportFragmentManager(), rlTips);

    }

    private void setTitleBar() {

        // Inflated with no parent and handed to the title bar as its background layer.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_bg_top, null, false);
        getTitleBar().addBarBackground(view);
        getTitleBar().setBtnRightImgVisibility(View.VISIBLE);
        //设置默认背景色
        getTitleBar().setTitleBarBackground(R.color.color2);
        // The title bar starts fully transparent; the scroll listener raises its alpha as the
        // header scrolls away.
        getTitleBar().setTitleBarAlpha(0f);
        getTitleBar().setListener(new TitleBar.SimpleTitleBarListener() {
            @Override
            public void onBtnRightImgClick(View v) {

                // The right image button delegates sharing entirely to the presenter.
                getPresenter().onShare();

            }
        });
    }

    private void setHeaderView() {
        // Inflated against rvTopicList without attaching, so it gets the list's layout params; the
        // wrapper adapter places it from here on.
        topicHeader = LayoutInflater.from(getContext()).inflate(R.layout.view_topic_header, rvTopicList, false);
        topicHeaderHolder = new TopicHeaderHolder(topicHeader);
        baseHeadFootAdapter.addHeader(topicHeader);

    }

    private void setFooterView() {
        footerAdded = false;
        topicFooter = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_discovery_topic_footer, rvTopicList, false);
        final View view = topicFooter.findViewById(R.id.line_bg);
        final RecyclerView rvFooter = (RecyclerView) topicFooter.findViewById(R.id.rv_list);
        view.setVisibility(View.GONE);
        rvFooter.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvFooter.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Finds the item's position within the footer strip. Every item after the first
                // gets a 2 dp left gap, so items sit 2 dp apart with no gap before the first.
                int p = rvFooter.getLayoutManager().getPosition(view);

                if (p > 0) {
                    outRect.left = Util.dip2px(VRApplication.getContext(), 2);
                }
            }
        });
        // Shares the fragment's request manager, so footer images load under this fragment's
        // lifecycle the same way the list's do.
        topicFooterAdapter = new TopicFooterAdapter(requestManager);
        topicFooterAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder holder, int position) {
                // Footer taps pass only the position; the presenter maps it to its own topic list.
                getPresenter().onFooterItemClick(position);
            }
        });
        rvFooter.setAdapter(topicFooterAdapter);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_layout;
    }


    @Override
    public EmptyDisplayView getEmptyView() {
        return emptyLayout;
    }

    //刷新主列表记录
    @Override
    public void updateMainList() {

        setHeaderDate();
        // Replaces the inner adapter's data with the presenter's detail list; the wrapper shows it
        // between the header and the footer.
        topicAdapter.setData(getPresenter().getViewData().getTopicDetailBeanList());
        // The share button is shown again every time main data arrives.
        getTitleBar().setBtnRightImgVisibility(View.VISIBLE);


    }

    /**
     * Fills the header from the presenter's head topic: the title goes into the title bar, the
     * picture loads at 480x480 fit-centred, and the intro is set as text. It then stores the
     * header's bottom edge as the parallax height. That edge is read from the header's current
     * layout at the moment of the call.
     */
    private void setHeaderDate() {
        getTitleBar().setTitleText(getPresenter().getViewData().getHeadTopicBean().getTitle());
        requestManager.load(getPresenter().getViewData().getHeadTopicBean().getTitlepic())
                .size(480, 480).fitCenter()
                .into(topicHeaderHolder.pic);

        topicHeaderHolder.intro.setText(getPresenter().getViewData().getHeadTopicBean().getIntro());
        //获取header高度

        getPresenter().getViewData().setmParallaxImageHeight(topicHeader.getBottom());
    }

    //刷新尾部列表
    @Override
    public void updateFooterList() {
        // The footer is added once per list; a retry only refreshes its topics.
        if (!footerAdded) {
            footerAdded = true;
            baseHeadFootAdapter.addFooter(topicFooter);
            // After addFooter the footer is the wrapper's last item, so only that final position
            // is announced as inserted.
            baseHeadFootAdapter.notifyItemInserted(baseHeadFootAdapter.getItemCount() - 1);
        }
        // Runs on every call, so a repeated response refreshes the existing strip in place.
        topicFooterAdapter.setData(getPresenter().getViewData().getTopicBeanList());

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // With the reference gone, any later play click takes the direct presenter path.
        fragment = null;
    }

    /**
     * Holds the header's picture and intro views. The constructor binds them immediately, so the
     * holder is ready as soon as setHeaderView creates it.
     */
    static class TopicHeaderHolder {
        @Bind(R.id.pic)
        ImageView pic;
        @Bind(R.id.intro)
        TextView intro;

        TopicHeaderHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
