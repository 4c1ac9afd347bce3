/*
 * Lists the games of one category tab in a RecyclerView. A banner carousel is added as a list
 * header the first time banner data arrives. The presenter holds the game list, banner data and
 * paging position, and each update method copies them into the item adapter, the banner or a
 * single row. setViews creates the image manager first, because createListAdapter passes it to the
 * item adapter and the banner holders also use it. Banner auto-scrolling is started and stopped by
 * resume, pause and tab visibility.
 */
package com.beltero.manager.module.discovery.fragments;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.beltero.manager.R;
import com.beltero.manager.bean.GameBannerResponse;
import com.beltero.manager.core.adapter.BaseHeadFootAdapter;
import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.adapter.ListAdapter;
import com.beltero.manager.core.adapter.OnItemClickListener;
import com.beltero.manager.core.base.mvp.RefreshListFragment;
import com.beltero.manager.core.image.ImageLoader;
import com.beltero.manager.core.image.ImageRequest;
import com.beltero.manager.module.discovery.adapter.GameItemAdapter;
import com.beltero.manager.module.discovery.mvp.presenter.GameListPresenter;
import com.beltero.manager.module.discovery.mvp.view.GameTabListView;

public class GameTabListFragment extends RefreshListFragment<GameListPresenter> implements GameTabListView {
    ImageRequest.RequestManager requestManager;
    GameItemAdapter adapter;
    ConvenientBanner bannerView;
    /**
     * Holds the inflated banner header layout; bannerView is found inside it. Both stay null until
     * the first updateBanner call.
     */
    View view;
    /**
     * The list's wrapping adapter, which holds header views. Its header count shifts every item's
     * adapter position.
     */
    BaseHeadFootAdapter headFootAdapter;
    private long mLastClick = 0;
    private static final int MIN_CLICK_INTERVAL = 500;

    /**
     * Stores the class id and title as "str_classid" and "str_title" in the fragment's arguments.
     */
    public static Fragment newInstance(String code, String title) {
        GameTabListFragment fragment = new GameTabListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("str_classid", code);
        bundle.putString("str_title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setViews() {
        // Both fields are assigned before super.setViews runs.
        isBottomBar = true;
        requestManager = ImageLoader.with(this);
        super.setViews();
        // Casts the list's adapter to BaseHeadFootAdapter once super.setViews has run.
        // updateBanner and updateDownloadText depend on this reference.
        headFootAdapter = ((BaseHeadFootAdapter) rvList.getAdapter());
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Adds a decoration that leaves a 2-pixel gap below every row, the banner header included.
        rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                rvList.getLayoutManager().getPosition(view);
                outRect.bottom = 2;
            }
        });
        return linearLayoutManager;
    }

    @Override
    public void updateList() {
        adapter.setData(getPresenter().getViewData().getDataList());
    }

    @Override
    protected boolean isShouldLoadMore() {
        // Load-more is allowed only while the presenter's position is above 0.
        return getPresenter().getViewData().getPosition() > 0;
    }

    @Override
    public ListAdapter createListAdapter() {
        adapter = new GameItemAdapter(requestManager, getPresenter());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder vh, int position) {
                getPresenter().onItemClick(position);
            }
        });
        // All rows share one mLastClick. A tap on row 3 followed by a tap on row 5 within 500 ms
        // therefore drops the second tap.
        adapter.setOnRecyclerViewListener(new GameItemAdapter.OnRecyclerViewListener() {
            @Override
            public void onBtnClick(int position) {
                if (System.currentTimeMillis() - mLastClick >= MIN_CLICK_INTERVAL) {
                    mLastClick = System.currentTimeMillis();
                    getPresenter().onDownloadItemClick(position);
                }
            }

        }
        );
        return adapter;
    }


    @Override
    public void updateBanner() {
        // Only the first call inflates the banner and adds it as a header; later calls just
        // replace its pages. Inflating with attachToRoot false leaves placement to the header
        // adapter.
        if (bannerView == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_banner, getRecyclerView(), false);
            bannerView = (ConvenientBanner) view.findViewById(R.id.bannerView);
            //设置指示器的方向
            bannerView.
                    setPageIndicator(new int[]{R.mipmap.page_indicator_unfocused, R.mipmap.page_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
            bannerView.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    getPresenter().onBannerItemClick(position);
                }
            });
            headFootAdapter.addHeader(view);
        }

        // Each call installs a fresh holder creator over the presenter's current banner list.
        bannerView.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, getPresenter().getViewData().getBannerDatas());
        //开始自动翻页
        bannerView.startTurning(2000);
        // Refreshes the whole wrapped list so that a newly added header and its pages are shown.
        headFootAdapter.notifyDataSetChanged();
    }


    @Override
    public void updateDownloadText(int position) {
        // Item positions are shifted by the header count. With one banner header, game 0 sits at
        // adapter position 1. A row that is not on screen yields null, which fails the instanceof
        // check, so that row is skipped.
        RecyclerView.ViewHolder viewHolder = getRecyclerView().findViewHolderForAdapterPosition(headFootAdapter.getHeaderSize() + position);
        if (viewHolder instanceof BaseRecyclerViewAdapter.ViewHolder) {
            ((TextView) ((BaseRecyclerViewAdapter.ViewHolder) viewHolder).getView(R.id.game_download)).setText(getPresenter().getViewData().getDataList().get(position).getDownloadText());
        }
    }

    /**
     * Builds one banner page per data entry. createView inflates the page layout and keeps its
     * image and title views, and UpdateUI fills them.
     */
    public class LocalImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<GameBannerResponse.DataBean.ListBean> {
        private ImageView imageView;
        private TextView tv_title;

        @Override
        public View createView(Context context) {
            // Inflates from the fragment's activity with no parent, rather than from the context
            // that is passed in.
            View view = LayoutInflater.from(GameTabListFragment.this.getActivity()).inflate(R.layout.layout_banner_view, null);
            imageView = (ImageView) view.findViewById(R.id.iv_banner);
            tv_title = (TextView) view.findViewById(R.id.banner_title);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, GameBannerResponse.DataBean.ListBean data) {
            // The data argument is ignored and the entry is read from the presenter by position.
            // The null and size checks prevent an out-of-range read when the list has shrunk or is
            // missing.
            if (getPresenter().getViewData().getBannerDatas() != null && getPresenter().getViewData().getBannerDatas().size() > position) {
                // Banner images are requested at 720 by 720 and fit-centred.
                requestManager.load(getPresenter().getViewData().getBannerDatas().get(position).getTitlepic()).size(720, 720).fitCenter().into(imageView);
                tv_title.setText(getPresenter().getViewData().getBannerDatas().get(position).getTitle());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        if (bannerView != null) {
            // Auto-scroll restarts only while this tab is visible to the user.
            if (getUserVisibleHint())
                bannerView.startTurning(2000);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        if (bannerView != null)
            bannerView.stopTurning();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //判断是否继续轮播
        if (getActivity() == null) {
            return;
        }
        if (isVisibleToUser) {
            // Routing visibility through onResume and onPause makes the banner start or stop with
            // the tab. Those calls also run the base class's onResume and onPause.
            onResume();
        } else {
            onPause();
        }
    }
}
