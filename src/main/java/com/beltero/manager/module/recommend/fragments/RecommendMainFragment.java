/*
 * Shows recommendation items as pages in a ViewPager and acts as the view half of an MVP pair.
 * User actions from the adapter, the pager and the retry button go to the presenter, and the
 * presenter calls back to animate the header (title or date block), cross-fade the background
 * colour, embed one shared VR panorama into the current page, and spin tag icons while a refresh
 * or load-more runs. Drag flags on the page listener make sure the presenter gets one onTouchDown
 * per drag and one onItemChanged when scrolling settles. setViews must run before any callback
 * because it creates the adapter and request manager. onResume and onPause show and remove the
 * panorama, and onDestroyView shuts it down.
 */
package com.beltero.manager.module.recommend.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.vr.sdk.widgets.common.VrWidgetView;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.beltero.manager.R;
import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.adapter.OnItemClickListener;
import com.beltero.manager.core.base.fragments.HorizontalTipsBaseFragment;
import com.beltero.manager.core.base.mvp.BaseMVPFragment;
import com.beltero.manager.core.image.ImageLoader;
import com.beltero.manager.core.image.ImageRequest;
import com.beltero.manager.core.image.OnResourceLoadCallback;
import com.beltero.manager.core.utils.DisplayUtil;
import com.beltero.manager.core.utils.ReflexUtil;
import com.beltero.manager.core.utils.ScreenSwitchUtils;
import com.beltero.manager.core.utils.StrUtil;
import com.beltero.manager.core.widget.emptylayout.EmptyDisplayLayout;
import com.beltero.manager.core.widget.emptylayout.EmptyDisplayView;
import com.beltero.manager.core.widget.viewpager.ViewPager;
import com.beltero.manager.module.recommend.adapter.RecommendMainAdapter;
import com.beltero.manager.module.recommend.mvp.View.RecommendMainView;
import com.beltero.manager.module.recommend.mvp.model.RecommendItemData;
import com.beltero.manager.module.recommend.mvp.presenter.RecommendMainPresenter;
import com.beltero.manager.widget.VrView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.concurrent.atomic.AtomicInteger;

public class RecommendMainFragment extends BaseMVPFragment<RecommendMainPresenter> implements RecommendMainView, RecommendMainAdapter.ItemChangedListener {

    @Bind(R.id.rl_tips)
    RelativeLayout rlTips;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.vp_recommend)
    ViewPager vpRecommend;
    @Bind(R.id.emptyLayout)
    EmptyDisplayLayout emptyDisplayLayout;
    @Bind(R.id.iv_background_down)
    ImageView iv_background_down;
    @Bind(R.id.iv_background_up)
    ImageView iv_background_up;
    @Bind(R.id.tv_day)
    TextView tvDay;
    @Bind(R.id.tv_week)
    TextView tvWeek;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.layout_date)
    AutoRelativeLayout layoutDate;

    /**
     * The one panorama view, shared by all pages. initVRView creates it on first use, and playVr
     * moves it into whichever page is current.
     */
    VrView vrView;
    /**
     * Created when the first bitmap arrives, then passed to every load, including the null loads
     * that clear the panorama.
     */
    VrPanoramaView.Options panoOptions;

    RecommendMainAdapter adapter;
    /**
     * The background fade animator. It is reused across colour changes and not rebuilt each time.
     */
    private ObjectAnimator animator;


    ImageRequest.RequestManager requestManager;

    @Bind(R.id.btn_goback)
    ImageButton btnGoBack;

    @Bind(R.id.view_recommend_tips)
    View view_recommend_tips;

    /**
     * The page index last reported by onPageSelected. It is read when a drag first moves and again
     * when scrolling goes idle.
     */
    private AtomicInteger currentPosition = new AtomicInteger();
    /**
     * lock is shared by startRefresh and startLoadMore, and goBackLock guards goBackAndRefresh.
     * Each guards a check-then-set on a timestamp against a 2000 ms window.
     */
    Object lock = new Object();
    Object goBackLock = new Object();
    /**
     * Times in milliseconds of the last accepted refresh and load-more, used to drop repeat
     * requests within 2 seconds.
     */
    long lastRefreshTime;
    long lastLoadTime;

    public static Fragment newInstance() {
        RecommendMainFragment fragment = new RecommendMainFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend_main_new;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so that setViews, which runs later, can hand it to
        // HorizontalTipsBaseFragment.attatch.
        this.savedInstanceState = savedInstanceState;

    }

    Bundle savedInstanceState;

    @Override
    protected void setViews() {
        requestManager = ImageLoader.with(this);
        vpRecommend.setMinPageOffset(0.3f);
        adapter = new RecommendMainAdapter();
        adapter.setRequestManager(requestManager);
        adapter.setItemChangedListener(this);
        //点击tag
        adapter.setOnTitleTagOnclickListener(new RecommendMainAdapter.OnTitleTagClick() {
            @Override
            public void onTitleTagClick(RecommendMainAdapter.RecommendViewHolder viewHolder, RecommendItemData data, int position) {
                getPresenter().onTitleTagClick(data);
            }
        });

        //点击item
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {
                getPresenter().onItemClick(position);
            }
        });

        //设置播放监听
        adapter.setItemPalyListener(new RecommendMainAdapter.ItemPalyListener() {
            @Override
            public void onItemPaly(final BaseRecyclerViewAdapter.ViewHolder viewHolder, final int position) {
                if (fragment != null && fragment.isPortrait()) {
                    fragment.showNewTips(new ScreenSwitchUtils.OnPlayListener() {
                        @Override
                        public void onPlayClick() {
                            if (fragment != null) {
                                fragment.rlTips();
                            }
                            // Playing is posted 50 ms later on the item view. The presenter is
                            // checked again because the runnable runs after this callback has
                            // returned.
                            viewHolder.itemView.postDelayed(new Runnable() {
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
        });

        //设置分享监听
        adapter.setItemShareListener(new RecommendMainAdapter.ItemShareListener() {
            @Override
            public void onItemShareWXQ(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {
                getPresenter().onShareWXQ(position);
            }

            @Override
            public void onItemShareWX(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {
                getPresenter().onShareWX(position);
            }

            @Override
            public void onItemShareMore(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {
                getPresenter().onShareMore(position);
            }
        });

        adapter.setOnTagSelectChangedListener(new RecommendMainAdapter.OnTagSelectChangedListener() {
            @Override
            public void onTagClick(int position) {
                getPresenter().onTagClick();
            }

            @Override
            public void onTagChanged(int position) {
                getPresenter().onTagChanged(position);
            }
        });
        vpRecommend.setAdapter(adapter);
        vpRecommend.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                isScroll = true;
                // The first nonzero offset after a drag starts collapses the neighbouring tags and
                // reports the touch for the page that was current before the move. isUp then asks
                // the idle state to report the change, and clearing isFirstDrag keeps this to once
                // per drag.
                if (Math.abs(positionOffsetPixels) > 0 && isFirstDrag) {
                    int curPosition = currentPosition.get();
                    resetTags(curPosition);//收起
                    getPresenter().onTouchDown(curPosition, adapter.getViewHolder(curPosition));
                    isUp = true;
                    isFirstDrag = false;
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition.set(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // For example, dragging from page 2 to page 3 goes like this: DRAGGING arms
                // isFirst and isFirstDrag, the first moving offset sends onTouchDown(2),
                // onPageSelected sets 3, and IDLE sends onItemChanged(3, holder, true, isRefresh)
                // and then clears isUp and isRefresh. isFirst is cleared only at IDLE, so a second
                // DRAGGING before settling does not re-arm the touch report.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        isScroll = false;
                        isFirst = false;
                        if (isUp) {
                            int position = currentPosition.get();
                            getPresenter().onItemChanged(position, adapter.getViewHolder(position), true, isRefresh);
                            isRefresh = false;
                            isUp = false;
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        if (!isFirst) {
                            isFirst = true;
                            isFirstDrag = true;
                        }
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });

        emptyDisplayLayout.setOnRetryListener(new EmptyDisplayLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                getPresenter().refreshData();
            }
        });


        // May give null; every use of fragment checks for that first.
        fragment = HorizontalTipsBaseFragment.attatch(savedInstanceState, getActivity().getSupportFragmentManager(), rlTips);
    }

    boolean isFirstDrag;
    HorizontalTipsBaseFragment fragment;

    @OnClick(R.id.btn_goback)
    public void onBackRocketClick(View view) {
        goBackAndRefresh();
    }

    boolean isRefresh;

    @Override
    public void onItemChanged(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {

    }

    boolean isScroll;

    long lastGoBackTime;

    @Override
    public void changeItemPosition(int position) {
        if (vpRecommend != null && adapter.getCount() > position) {
            isUp = true;
            vpRecommend.setCurrentItem(position);
        } else {
            isRefresh = false;
        }
    }


    boolean isUp;

    boolean isFirst;

    @Override
    public void changeDate() {
        RecommendItemData data = getPresenter().getViewData().getCurrentData();
        if (data != null) {
            if (data.isToday()) {
                // The alpha check also covers a view that is visible but left partly faded by a
                // cancelled fade-out.
                if (tvTitle.getVisibility() != View.VISIBLE || tvTitle.getAlpha() < 1.0f) {
                    tvTitle.setVisibility(View.VISIBLE);
                    ObjectAnimator animator = null;
                    if (tvTitle.getTag() != null) {
                        animator = (ObjectAnimator) tvTitle.getTag();
                        animator.cancel();
                        // Fade-ins drop any goneOnEnd listener left by an earlier fade-out, so the
                        // view is not hidden when this animation ends.
                        animator.removeAllListeners();
                        animator.setFloatValues(tvTitle.getAlpha(), 1.0f);
                    } else {
                        animator = ObjectAnimator.ofFloat(tvTitle, "alpha", tvTitle.getAlpha(), 1.0f);
                        tvTitle.setTag(animator);
                    }
                    animator.setDuration(300);
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.start();
                }
                if (layoutDate.getVisibility() == View.VISIBLE) {
                    ObjectAnimator animator = null;
                    if (layoutDate.getTag() != null) {
                        animator = (ObjectAnimator) layoutDate.getTag();
                        animator.cancel();
                        animator.setFloatValues(layoutDate.getAlpha(), 0.0f);
                    } else {
                        animator = ObjectAnimator.ofFloat(layoutDate, "alpha", layoutDate.getAlpha(), 0.0f);
                        layoutDate.setTag(animator);
                    }
                    // Listeners are cleared after the cancel, so the cancelled run's goneOnEnd has
                    // already seen its cancel, and then a fresh one is attached for this fade-out.
                    animator.removeAllListeners();
                    animator.addListener(goneOnEnd(layoutDate));
                    animator.setDuration(300);
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.start();
                }
            } else {
                if (tvTitle.getVisibility() == View.VISIBLE) {
                    ObjectAnimator animator = null;
                    if (tvTitle.getTag() != null) {
                        animator = (ObjectAnimator) tvTitle.getTag();
                        animator.cancel();
                        animator.setFloatValues(tvTitle.getAlpha(), 0.0f);
                    } else {
                        animator = ObjectAnimator.ofFloat(tvTitle, "alpha", tvTitle.getAlpha(), 0.0f);
                        tvTitle.setTag(animator);
                    }
                    animator.removeAllListeners();
                    animator.addListener(goneOnEnd(tvTitle));
                    animator.setDuration(300);
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.start();
                }
                if (layoutDate.getVisibility() != View.VISIBLE || layoutDate.getAlpha() < 1.0f) {
                    layoutDate.setVisibility(View.VISIBLE);
                    ObjectAnimator animator = null;
                    if (layoutDate.getTag() != null) {
                        animator = (ObjectAnimator) layoutDate.getTag();
                        animator.cancel();
                        animator.removeAllListeners();
                        animator.setFloatValues(layoutDate.getAlpha(), 1.0f);
                    } else {
                        animator = ObjectAnimator.ofFloat(layoutDate, "alpha", layoutDate.getAlpha(), 1.0f);
                        layoutDate.setTag(animator);
                    }
                    animator.setDuration(300);
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.start();
                }
                tvDate.setText(data.getDate());
                tvDay.setText(data.getDay());
                tvWeek.setText(data.getWeek());
            }
            // Checked on every call, whichever header branch ran.
            btnGoBack.setVisibility(data.isShowGoBackRocket() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hides the view only when a fade-out runs to its end. Animator.cancel calls onAnimationCancel
     * before onAnimationEnd, so the flag stops an interrupted fade-out from hiding a view that is
     * fading back in. Each call returns a new listener, so the flag always starts false.
     */
    private static AnimatorListenerAdapter goneOnEnd(final View view) {
        return new AnimatorListenerAdapter() {
            boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    view.setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    public void changeBackgroundColor() {
        int currentColor = 0;
        if (iv_background_up.getTag() != null) {
            currentColor = (int) iv_background_up.getTag();
        }
        iv_background_down.setBackgroundColor(currentColor);

        // Uses the presenter's current position, so the presenter must have updated it before
        // calling.
        RecommendItemData itemData = adapter.getItem(getPresenter().getViewData().getCurrentPosition());
        iv_background_up.setBackgroundColor(itemData.getColor());
        iv_background_up.setTag(itemData.getColor());

        if (animator != null) {
            animator.cancel();
            animator.setTarget(iv_background_up);
            animator.setFloatValues(0.0f, 1.0f);
        } else {
            animator = ObjectAnimator.ofFloat(iv_background_up, "alpha", 0.0f, 1.0f);
        }
        animator.setDuration(500);
        animator.start();
    }

    @Override
    public void showTag(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {
        adapter.showTagAnim(viewHolder, position);
    }

    @Override
    public void hideTag(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {
        adapter.hideTagAnim(viewHolder, position);
    }


    /**
     * Inflates the panorama only once, with the parent passed just for layout params and not
     * attached. Later calls return at once.
     */
    private void initVRView(ViewGroup parent) {
        if (vrView == null) {
            vrView = (VrView) LayoutInflater.from(getContext()).inflate(R.layout.layout_vrpanorama, parent, false);
            //通过反射把初始视角水平旋转180度
            PointF offsetDegrees = (PointF) ReflexUtil.getField(VrWidgetView.class.getName(), vrView, "offsetDegrees");
            offsetDegrees.set(180.0f, 0.0f);


            vrView.setVrModeButtonEnabled(false);
            vrView.setFullscreenButtonEnabled(false);
            vrView.setInfoButtonEnabled(false);
        }
    }

    @Override
    public void changeVrCoverShow() {
        RecommendMainAdapter.RecommendViewHolder viewHolder = adapter.getViewHolder(getPresenter().getViewData().getCurrentPosition());
        if (viewHolder != null && viewHolder.normalViewHolder != null) {
            boolean isShowCover = viewHolder.data.isShowVrCover();
            RecommendMainAdapter.NormalViewHolder normalViewHolder = viewHolder.normalViewHolder;
            float finalAlpha = isShowCover ? 1.0f : 0.0f;
            ObjectAnimator animator;
            if (viewHolder.normalViewHolder.layout_play.getTag() != null) {
                animator = (ObjectAnimator) viewHolder.normalViewHolder.layout_play.getTag();
                animator.cancel();
                animator.setFloatValues(normalViewHolder.ivImage.getAlpha(), finalAlpha);
            } else {
                animator = ObjectAnimator.ofFloat(normalViewHolder.ivImage, "alpha", normalViewHolder.ivImage.getAlpha(), finalAlpha);
                viewHolder.normalViewHolder.layout_play.setTag(animator);
            }
            animator.setDuration(500);
            // A zero start delay clears the 1500 ms delay playVr may have put on the same shared
            // animator.
            animator.setStartDelay(0);
            animator.start();
        }
    }

    @Override
    public void resetTags(int position) {
        //重置相邻的Tag
        RecommendMainAdapter.RecommendViewHolder nextViewHolder = adapter.getViewHolder(position + 1);
        if (nextViewHolder != null && nextViewHolder.tagsViewHolder != null) {
            adapter.resetBottomTags(nextViewHolder, false);
        }
        RecommendMainAdapter.RecommendViewHolder previousViewHolder = adapter.getViewHolder(position - 1);
        if (previousViewHolder != null && previousViewHolder.tagsViewHolder != null) {
            adapter.resetBottomTags(previousViewHolder, false);
        }
    }

    @Override
    public void resetVrCover(int position) {
        //重置Item内容
        RecommendMainAdapter.RecommendViewHolder currentViewHolder = adapter.getViewHolder(position);
        if (currentViewHolder != null && currentViewHolder.normalViewHolder != null) {
            RecommendItemData currentItemData = currentViewHolder.data;
            ObjectAnimator animator;
            if (currentViewHolder.normalViewHolder.layout_play.getTag() != null) {
                animator = (ObjectAnimator) currentViewHolder.normalViewHolder.layout_play.getTag();
                animator.cancel();
            }

            currentViewHolder.normalViewHolder.ivImage.setAlpha(1.0f);

            // Tags are found by the string form of their index, so index 3 looks up the tag "3".
            ViewGroup tag = currentViewHolder.tagsViewHolder.findViewByTag(currentItemData.getTagIndex() + "");
            if (tag != null) {
                View view_short_line = tag.getChildAt(1);
                View iv_played = ((ViewGroup) tag.getChildAt(0)).getChildAt(0);
                // The short line view keeps its own animator in its tag. It is cancelled before
                // the tag is moved.
                ObjectAnimator animator1 = (ObjectAnimator) view_short_line.getTag();
                if (animator1 != null) {
                    animator1.cancel();
                }
                tag.setTranslationY(-iv_played.getMeasuredHeight());
            }
        }
    }

    @Override
    public void playVr() {
        final RecommendMainAdapter.RecommendViewHolder viewHolder = adapter.getViewHolder(getPresenter().getViewData().getCurrentPosition());
        if (viewHolder == null || viewHolder == null || viewHolder.normalViewHolder == null) {
            return;
        }
        final RecommendItemData data = viewHolder.data;
        if (data != null) {
            String url = data.getVrImageUrl();
            if (!StrUtil.isEmpty(url)) {
                RecommendMainAdapter.NormalViewHolder normalViewHolder = viewHolder.normalViewHolder;
                ViewGroup parent = normalViewHolder.layout_play;
                if (parent != null) {
                    initVRView(parent);

                    // The panorama may still sit in the previous page's layout, so it is detached
                    // before addView. Index 0 puts it beneath the page's other children.
                    removeVr();

                    parent.addView(vrView, 0);
                    vrView.setTag(getPresenter().getViewData().getCurrentPosition());
                    viewHolder.normalViewHolder.ivImage.setAlpha(1.0f);

                    // Requests the image at screen width by 200 dp, fitted to centre. The result
                    // comes back later, through the callback.
                    requestManager.load(url).size(DisplayUtil.screenW, DisplayUtil.convertDIP2PX(200)).diskCacheStrategy(1).fitCenter().get(new OnResourceLoadCallback<Bitmap>() {
                        @Override
                        public void onResourceLoaded(Bitmap bitmap) {
                            if (panoOptions == null) {
                                panoOptions = new VrPanoramaView.Options();
                            }
                            if (vrView != null) {
                                int currentPosition = getPresenter().getViewData().getCurrentPosition();
                                int tag = (int) vrView.getTag();
                                // A page change while loading leaves tag and currentPosition
                                // unequal, and the stale bitmap is not shown.
                                if (tag == currentPosition && !bitmap.isRecycled()) {

                                    if (!bitmap.isRecycled()) {
                                        try {
                                            vrView.setVisibility(View.VISIBLE);
                                            vrView.loadImageFromBitmap(bitmap, panoOptions);

                                            if (viewHolder != null && viewHolder.normalViewHolder != null && !data.isShowVrCover()
                                                    && viewHolder != null && viewHolder.normalViewHolder != null && !data.isShowVrCover()) {
                                                ImageView cover = viewHolder.normalViewHolder.ivImage;
                                                ObjectAnimator animator;
                                                if (viewHolder.normalViewHolder.layout_play.getTag() != null) {
                                                    animator = (ObjectAnimator) viewHolder.normalViewHolder.layout_play.getTag();
                                                    animator.cancel();
                                                    animator.setFloatValues(viewHolder.normalViewHolder.ivImage.getAlpha(), 0.0f);
                                                } else {
                                                    animator = ObjectAnimator.ofFloat(cover, "alpha", viewHolder.normalViewHolder.ivImage.getAlpha(), 0.0f);
                                                    viewHolder.normalViewHolder.layout_play.setTag(animator);
                                                }
                                                animator.setDuration(500);
                                                // The cover starts to fade 1.5 s after the panorama
                                                // is given its bitmap and takes 0.5 s to vanish.
                                                animator.setStartDelay(1500);
                                                animator.start();
                                            }

                                        } catch (Exception e) {
                                            // Any failure while loading the panorama is printed
                                            // and swallowed, and the cover is left as it is.
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    if (adapter != null) {
                                        RecommendMainAdapter.RecommendViewHolder tagVr = adapter.getViewHolder(tag);
                                        if (tagVr != null && tagVr.normalViewHolder != null) {
                                            ImageView iv_img = tagVr.normalViewHolder.ivImage;
                                            if (iv_img != null) {
                                                iv_img.setAlpha(1);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
    }


    @Override
    public void removeVr() {
        // Also called from onPause and at the start of playVr. It does nothing when the panorama
        // is not attached.
        removeVrViewFromParent();
    }

    private void cancelVRCoverAnim() {
        // Does the same as removeVrViewFromParent but leaves the panorama attached to its parent.
        if (vrView != null) {
            ViewParent parent = vrView.getParent();
            if (parent != null) {
                ViewGroup viewGroup = (ViewGroup) parent;
                ImageView cover = (ImageView) viewGroup.findViewById(R.id.iv_img);
                ObjectAnimator animator = (ObjectAnimator) viewGroup.getTag();
                if (animator != null) {
                    animator.cancel();
                }
                cover.setAlpha(1);
                vrView.pauseRendering();
                vrView.setVisibility(View.INVISIBLE);
                vrView.loadImageFromBitmap(null, panoOptions);
            }
        }
    }

    private void removeVrViewFromParent() {
        // The parent is a page's layout_play, whose tag holds the cover animator. That animator is
        // cancelled and the cover restored before rendering pauses, the image is cleared with a
        // null bitmap, and the view is detached.
        if (vrView != null) {
            ViewParent parent = vrView.getParent();
            if (parent != null) {
                ViewGroup viewGroup = (ViewGroup) parent;
                ImageView cover = (ImageView) viewGroup.findViewById(R.id.iv_img);
                ObjectAnimator animator = (ObjectAnimator) viewGroup.getTag();
                if (animator != null) {
                    animator.cancel();
                }
                cover.setAlpha(1);

                vrView.pauseRendering();
                vrView.setVisibility(View.INVISIBLE);
                vrView.loadImageFromBitmap(null, panoOptions);
                viewGroup.removeView(vrView);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // playVr is paired with removeVr in onPause, so the panorama renders only while the
        // fragment is resumed.
        playVr();
    }

    @Override
    public void onPause() {
        super.onPause();
        removeVr();

    }

    @Override
    public void onDestroyView() {
        // The panorama is shut down before the views are unbound. Nulling it makes the next playVr
        // inflate a fresh one.
        if (vrView != null) {
            vrView.pauseRendering();
            vrView.shutdown();
            vrView = null;
        }
        fragment = null;
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void goBackAndRefresh() {
        synchronized (goBackLock) {
            if (System.currentTimeMillis() - lastGoBackTime >= 2000) {
                if (vpRecommend.getCurrentItem() > 0) {
                    isRefresh = true;
                    changeItemPosition(0);
                } else {
                    startRefresh();
                }
                lastGoBackTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void startRefresh() {
        synchronized (lock) {
            if (System.currentTimeMillis() - lastRefreshTime >= 2000) {
                RecommendMainAdapter.RecommendViewHolder viewHolder = adapter.getViewHolder(0);
                if (viewHolder != null) {
                    RecommendItemData data = viewHolder.data;
                    //设置为加载
                    data.setTagIconResId(RecommendItemData.TAG_ICON_LOADING);
                    ImageView iv_tag_img = (ImageView) ((ViewGroup) viewHolder.tagsViewHolder.tag1.getChildAt(0)).getChildAt(0);
                    adapter.loadTagImage(data, iv_tag_img);

                    ObjectAnimator animator = (ObjectAnimator) iv_tag_img.getTag(R.id.anim_tag_loading);
                    if (animator != null) {
                        animator.cancel();
                    }
                    animator = ObjectAnimator.ofFloat(iv_tag_img, "rotation", 0, 360);
                    animator.setRepeatCount(ValueAnimator.INFINITE);
                    animator.setDuration(600);
                    animator.start();
                    iv_tag_img.setTag(R.id.anim_tag_loading, animator);
                }
                onRefresh();
                lastRefreshTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onRefresh() {
        getPresenter().refreshData();
    }

    @Override
    public void startLoadMore() {
        synchronized (lock) {
            if (System.currentTimeMillis() - lastLoadTime >= 2000) {
                RecommendMainAdapter.RecommendViewHolder viewHolder = adapter.getViewHolder(getPresenter().getViewData().getCurrentPosition());
                if (viewHolder != null) {
                    RecommendItemData data = viewHolder.data;
                    //设置为加载
                    data.setTagIconResId(RecommendItemData.TAG_ICON_LOADING);
                    ImageView iv_tag_img = (ImageView) ((ViewGroup) viewHolder.tagsViewHolder.tag9.getChildAt(0)).getChildAt(0);
                    adapter.loadTagImage(data, iv_tag_img);

                    ObjectAnimator animator = (ObjectAnimator) iv_tag_img.getTag(R.id.anim_tag_loading);
                    if (animator != null) {
                        animator.cancel();
                    }
                    animator = ObjectAnimator.ofFloat(iv_tag_img, "rotation", 0, 360);
                    animator.setRepeatCount(ValueAnimator.INFINITE);
                    animator.setDuration(600);
                    animator.start();
                    iv_tag_img.setTag(R.id.anim_tag_loading, animator);
                }
                onLoadMore();
                lastLoadTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onLoadMore() {
        getPresenter().nextData();
    }

    @Override
    public void setHasMore(boolean hasMore) {
    }

    @Override
    public void stopLoadMore(boolean isSuccess) {
        RecommendMainAdapter.RecommendViewHolder viewHolder = adapter.getViewHolder(getPresenter().getViewData().getLastLoadMorePosition());
        if (viewHolder != null) {
            ViewGroup tags_9 = viewHolder.tagsViewHolder.tag9;
            ImageView iv_tag_img = (ImageView) ((ViewGroup) tags_9.getChildAt(0)).getChildAt(0);
            ObjectAnimator animator = (ObjectAnimator) iv_tag_img.getTag(R.id.anim_tag_loading);
            if (animator != null) {
                animator.cancel();
            }
            RecommendItemData data = adapter.getData().get(getPresenter().getViewData().getLastLoadMorePosition());
            if (isSuccess) {
                data.setTagIconResId(RecommendItemData.TAG_ICON_NEXT);
            } else {
                data.setTagIconResId(RecommendItemData.TAG_ICON_LOADING_FAIL);
            }
            if (data != null) {
                adapter.loadTagImage(data, iv_tag_img);
            }
        }
    }

    @Override
    public void stopLoadMore(int position) {
        RecommendMainAdapter.RecommendViewHolder viewHolder = adapter.getViewHolder(getPresenter().getViewData().getLastLoadMorePosition());
        if (viewHolder != null) {
            ViewGroup tags_9 = viewHolder.tagsViewHolder.tag9;
            ImageView iv_tag_img = (ImageView) ((ViewGroup) tags_9.getChildAt(0)).getChildAt(0);
            ObjectAnimator animator = (ObjectAnimator) iv_tag_img.getTag(R.id.anim_tag_loading);
            if (animator != null) {
                animator.cancel();
            }
            RecommendItemData data = viewHolder.data;
            if (data != null) {
                adapter.loadTagImage(data, iv_tag_img);
            }
        }
    }

    @Override
    public void stopRefresh(boolean isSuccess) {
        RecommendMainAdapter.RecommendViewHolder viewHolder = adapter.getViewHolder(0);
        if (viewHolder != null) {
            ViewGroup tags_1 = viewHolder.tagsViewHolder.tag1;
            ImageView iv_tag_img = (ImageView) ((ViewGroup) tags_1.getChildAt(0)).getChildAt(0);
            ObjectAnimator animator = (ObjectAnimator) iv_tag_img.getTag(R.id.anim_tag_loading);
            if (animator != null) {
                animator.cancel();
            }
            RecommendItemData data = viewHolder.data;
            if (isSuccess) {
                data.randomTagIconResId();
            } else {
                data.setTagIconResId(RecommendItemData.TAG_ICON_LOADING_FAIL);
            }
            if (data != null) {
                adapter.loadTagImage(data, iv_tag_img);
            }
        }
    }

    @Override
    public void updateWatchCount(int position) {
        RecommendMainAdapter.RecommendViewHolder viewHolder = adapter.getViewHolder(position);
        RecommendItemData model = adapter.getData().get(position);
        if (viewHolder != null && model != null) {
            switch (model.getType()) {
                case RecommendItemData.TYPE_NORMAL:
                case RecommendItemData.TYPE_MOVIE:
                    viewHolder.normalViewHolder.tvPlayCount.setText(model.getPlayCountStr());
                    break;
            }
        }
    }

    @Override
    public void updateList() {
        adapter.setData(getPresenter().getViewData().getItemDatas());
        getPresenter().getViewData().getCurrentPosition();
        vpRecommend.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (vpRecommend != null && adapter != null) {
                    vpRecommend.getViewTreeObserver().removeOnPreDrawListener(this);
                    getPresenter().onItemChanged(vpRecommend.getCurrentItem(), adapter.getViewHolder(vpRecommend.getCurrentItem()), false, false);
                }
                // Returning true lets the frame draw.
                return true;
            }
        });
    }

    @Override
    public EmptyDisplayView getEmptyView() {
        return emptyDisplayLayout;
    }


}
