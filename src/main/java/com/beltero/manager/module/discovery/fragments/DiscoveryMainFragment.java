/*
 * Shows a discovery screen as a 12-column grid whose first row is an image banner.
 * createListAdapter builds the banner and wraps DiscoveryMainAdapter in a BaseHeadFootAdapter with
 * the banner as header, so adapter position p maps to data index p-1. The span lookup and item
 * decoration then read each item's spanSize and outRect flag from that data. Clicks on items, hot
 * entries and banner pages go to the presenter. updateList copies the presenter's view data into
 * both the banner and the adapter. Banner auto-scrolling starts and stops with the fragment's
 * start/stop and its user-visible hint.
 */
package com.beltero.manager.module.discovery.fragments;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.beltero.manager.R;
import com.beltero.manager.bean.ContentBean;
import com.beltero.manager.core.adapter.BaseHeadFootAdapter;
import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.adapter.ListAdapter;
import com.beltero.manager.core.adapter.OnItemClickListener;
import com.beltero.manager.core.base.mvp.RefreshListFragment;
import com.beltero.manager.core.image.ImageLoader;
import com.beltero.manager.core.image.ImageRequest;
import com.beltero.manager.module.discovery.adapter.DiscoveryMainAdapter;
import com.beltero.manager.module.discovery.mvp.model.DiscoveryMainItemData;
import com.beltero.manager.module.discovery.mvp.model.DiscoveryMainViewData;
import com.beltero.manager.module.discovery.mvp.presenter.DiscoveryMainPresenter;
import com.beltero.manager.module.discovery.mvp.view.DiscoveryMainView;

public class DiscoveryMainFragment extends RefreshListFragment<DiscoveryMainPresenter> implements DiscoveryMainView{

    DiscoveryMainAdapter adapter;
    Object lock=new Object();
    ConvenientBanner bannerView;
    ImageRequest.RequestManager requestManager;
    public static Fragment newInstance(int type) {
        DiscoveryMainFragment fragment = new DiscoveryMainFragment();
        Bundle bundle = new Bundle();
        // The type is stored under the "video_type" argument key.
        bundle.putInt("video_type", type);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Twelve spans let items take fractions of a row: an item with spanSize 4 sits three to a
        // row, and one with 6 sits two to a row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 12);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Defaults to the full 12 spans. This covers the banner header at position 0, an
                // empty or null data list, and the position one past the last item. For example,
                // with 5 items, positions 1..5 read indices 0..4, and position 6 gives index 5 ==
                // size, so it never calls get() out of range.
                int size=12;
                if (position>0&&adapter.getData()!=null&&adapter.getData().size()>0&&position-1!=adapter.getData().size()){
                    DiscoveryMainItemData data = adapter.getData().get(position-1);
                    size=data.spanSize;
                }

                return size;

            }
        });
        // Adds a 1-pixel horizontal gap on the side or sides named by each item's outRect flag,
        // using the same header offset and guards as the span lookup.
        rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Converts the child view back to its adapter position so it can be matched to the
                // data index position-1.
                int position = rvList.getLayoutManager().getPosition(view);

                if (position>0&&adapter.getData()!=null&&adapter.getData().size()>0&&position-1!=adapter.getData().size()){
                    DiscoveryMainItemData data = adapter.getData().get(position-1);
                    if (data.outRect==DiscoveryMainItemData.RECT_LEFT){
                        outRect.left=1;
                    }else if (data.outRect==DiscoveryMainItemData.RECT_RIGHT){
                        outRect.right=1;
                    }else if (data.outRect==DiscoveryMainItemData.RECT_LEFT_AND_RIGHT){
                        outRect.left=1;
                        outRect.right=1;
                    }
                }


            }
        });
        return layoutManager;
    }

    @Override
    public ListAdapter createListAdapter() {
        // Must run before addHeader below, which needs bannerView to exist.
        initBanner();
        adapter = new DiscoveryMainAdapter(requestManager);
        // The wrapper puts the banner ahead of the data items, which is why both the span lookup
        // and the decoration subtract one from the position.
        BaseHeadFootAdapter headFootAdapter = new BaseHeadFootAdapter(adapter);
        headFootAdapter.addHeader(bannerView);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder view, int position) {

                   getPresenter().onItemClick(position);
            }
        });
        adapter.setOnHotClick(new DiscoveryMainAdapter.OnHotClickListener() {
            @Override
            public void onHotClick(BaseRecyclerViewAdapter.ViewHolder viewHolder, int itemPosition, int position) {
                getPresenter().onHotItemClick(itemPosition,position);
            }
        });
        // The wrapper, not the inner adapter, goes to the list, so the header is shown.
        return headFootAdapter;
    }


    @Override
    protected boolean isShouldLoadMore() {
        // The whole list arrives through updateList, so paging on scroll is turned off.
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setViews() {

        isBottomBar=true;
        // Assigned before super.setViews(). createListAdapter passes this manager to the adapter
        // and the banner holders load images through it, so it must already be set.
        requestManager = ImageLoader.with(this);
        super.setViews();

    }

    @Override
    public void onStart() {
        super.onStart();

        // Auto-scrolls every 2500 ms, but only while the fragment is user-visible and the banner
        // has been built. setUserVisibleHint also calls this method, so both paths meet here.
        synchronized (lock){
            if (getUserVisibleHint()&&bannerView!=null){
                bannerView.startTurning(2500);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops regardless of visibility, so a hidden or stopped fragment does not keep paging.
        if (bannerView!=null){
            bannerView.stopTurning();

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can be set before the fragment is attached. Until an activity exists, nothing
        // is forwarded.
        if (getActivity()!=null){
            if (isVisibleToUser){
                // The presenter is told each time the page becomes visible. onStart/onStop are
                // then reused to resume or halt the banner.
                getPresenter().onDiscoeryClick();
                onStart();
            }else {
                onStop();
            }

        }

    }

    private void initBanner() {
        // Inflated against the RecyclerView with attachToRoot false, so it gets matching layout
        // params but is only added when it is registered as a header.
        bannerView = (ConvenientBanner) LayoutInflater.from(getContext()).inflate(R.layout.item_discovery_banner_layout, getRecyclerView(), false);
        bannerView.setPageIndicator(new int[]{R.mipmap.page_indicator_unfocused, R.mipmap.page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        bannerView.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                getPresenter().onBannerItemClick(position);
            }
        });
    }
    @Override
    public void updateList() {
        // Rebuilds the banner pages from the presenter's banner list, creating one
        // LocalImageHolderView per page.
        bannerView.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, getPresenter().getViewData().getBannerDatas());

        adapter.setData(getPresenter().getViewData().getItemDatas());
    }


    /**
     * Banner page view that takes its content from the presenter's current banner list at the
     * given position, not from the data argument.
     */
    public class LocalImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<ContentBean> {

        private ImageView imageView;
        private TextView tv_title;

        @Override
        public View createView(Context context) {
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_banner_view,null);

            imageView = (ImageView) itemView.findViewById(R.id.iv_banner);
            tv_title = (TextView) itemView.findViewById(R.id.banner_title);
            return itemView;
        }

        @Override
        public void UpdateUI(Context context, int position, ContentBean data) {

            // The size check skips positions past the end of the banner list. The image is
            // requested at 720x720 and fitted centred.
            if (getPresenter().getViewData().getBannerDatas() != null && getPresenter().getViewData().getBannerDatas().size() > position)
                requestManager.load(getPresenter().getViewData().getBannerDatas().get(position).getTitlepic())
                        .size(720,720).fitCenter().into(imageView);

            // The title is set only for a non-null entry within range.
            if (getPresenter().getViewData().getBannerDatas() != null && getPresenter().getViewData().getBannerDatas().size() > position
                    && null != getPresenter().getViewData().getBannerDatas().get(position)) {
                tv_title.setText(getPresenter().getViewData().getBannerDatas().get(position).getTitle());
            }
        }
    }

}
