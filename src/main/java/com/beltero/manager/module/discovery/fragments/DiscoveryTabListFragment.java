/*
 * Shows one category list as a grid of 3 columns, or of 2 otherwise, with the count taken from the
 * presenter's view data when the layout manager is created. A banner header is added lazily: the
 * first updateBanner call inflates it and registers it on the BaseHeadFootAdapter that wraps
 * SmallTypeItemAdapter. Span sizes and left gaps depend on whether that header is present and on
 * the view data's position, so item columns shift by one once a banner exists. Loading more is
 * enabled only when that position is above zero. Banner auto-scrolling follows resume, pause and
 * the user-visible hint.
 */
package com.beltero.manager.module.discovery.fragments;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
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
import com.beltero.manager.VRApplication;
import com.beltero.manager.bean.HotRecommendResponse;
import com.beltero.manager.core.adapter.BaseHeadFootAdapter;
import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.adapter.ListAdapter;
import com.beltero.manager.core.adapter.OnItemClickListener;
import com.beltero.manager.core.base.mvp.RefreshListFragment;
import com.beltero.manager.core.image.ImageLoader;
import com.beltero.manager.core.image.ImageRequest;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.module.discovery.adapter.SmallTypeItemAdapter;
import com.beltero.manager.module.discovery.mvp.model.DiscoveryTabListViewData;
import com.beltero.manager.module.discovery.mvp.presenter.DiscoveryTabListPresenter;
import com.beltero.manager.module.discovery.mvp.view.DiscoveryTabListView;

public class DiscoveryTabListFragment extends RefreshListFragment<DiscoveryTabListPresenter> implements DiscoveryTabListView {
    SmallTypeItemAdapter adapter;
    ConvenientBanner bannerView;
    View view;
    BaseHeadFootAdapter headFootAdapter;
    ImageRequest.RequestManager requestManager;
    /**
     * code is stored under the "str_code" key; the keys must match what the presenter reads.
     */
    public static Fragment newInstance(String code, int category, int type, String title) {
        DiscoveryTabListFragment fragment = new DiscoveryTabListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("str_category",category);
        bundle.putString("str_code" , code);
        bundle.putInt("str_type",type);
        bundle.putString("str_title",title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setViews() {
        isBottomBar = true;
        // Set before super.setViews() because createListAdapter passes it to SmallTypeItemAdapter,
        // and the banner holders load through it.
        requestManager = ImageLoader.with(this);
        super.setViews();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // The column count is read once here, so the presenter's view data must already hold it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), getPresenter().getViewData().getSpanCount());
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 spans the full width only when banner data is non-empty and the view
                // data's position is 0. Every other cell takes one span.
                return null != getPresenter().getViewData().getBannerDatas() && getPresenter().getViewData().getBannerDatas().size() > 0 && getPresenter().getViewData().getPosition() == 0 && position == 0 ? getPresenter().getViewData().getSpanCount() : 1;
            }
        });
        rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = rvList.getLayoutManager().getPosition(view);
                // Gives every cell that is not in the first column a 1dp left gap. In the branches
                // with no header, column = position % columns. With a header at 0, items start at
                // 1, so the column is (position-1) % columns.
                if (getPresenter().getViewData().getSpanCount() == 3) {
                    if (getPresenter().getViewData().getPosition() > 0 || null == bannerView) {
                        if (position % 3 != 0) {
                            outRect.left = Util.dip2px(VRApplication.getContext(), 1);
                        }
                    } else {
                        // (position+2) % 3 equals (position-1) % 3. For example, position 1 gives
                        // 0 (first column, no gap) and position 2 gives 1 (gap). Position 0 is the
                        // header and is skipped.
                        if ((position + 2) % 3 != 0 && position != 0) {
                            outRect.left = Util.dip2px(VRApplication.getContext(), 1);
                        }
                    }

                } else {
                    if (getPresenter().getViewData().getPosition() > 0 || null == bannerView) {
                        // With no header, odd positions form the second column: position 1 gives
                        // (1+1) % 2 == 0, so it gets the gap.
                        if ((position + 1) % 2 == 0) {
                            outRect.left = Util.dip2px(VRApplication.getContext(), 1);
                        }

                    } else {
                        // With the header at 0, item indices shift by one, so even positions 2, 4,
                        // and so on are the second column.
                        if (position % 2 == 0 && position != 0) {
                            outRect.left = Util.dip2px(VRApplication.getContext(), 1);
                        }
                    }

                }


            }
        });
        return gridLayoutManager;
    }

    @Override
    public ListAdapter createListAdapter() {
        // The adapter is told whether the grid uses three columns.
        adapter = new SmallTypeItemAdapter(getPresenter().getViewData().getSpanCount() == 3, requestManager);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder view, int position) {
                getPresenter().onItemClick(position);
            }
        });
        // Kept in a field so updateBanner can add the header later.
        headFootAdapter = new BaseHeadFootAdapter(adapter);

        return headFootAdapter;
    }

    @Override
    protected boolean isShouldLoadMore() {
        // Paging is enabled only for a view-data position above zero, the case where the span
        // lookup and the decoration treat the list as having no header.
        return getPresenter().getViewData().getPosition() > 0;
    }


    @Override
    public void updateList() {
        adapter.setData(getPresenter().getViewData().getmItemList());
    }

    @Override
    public void updateBanner() {
        // The banner is built and added as a header only on the first call. Later calls reuse it
        // and just replace its pages.
        if (null == bannerView) {
            // The wrapper layout, not the ConvenientBanner inside it, becomes the header view.
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_banner, getRecyclerView(), false);
            bannerView = (ConvenientBanner) view.findViewById(R.id.bannerView);
            bannerView.setPageIndicator(new int[]{R.mipmap.page_indicator_unfocused, R.mipmap.page_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
            bannerView.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    getPresenter().onBannerItemClick(position);
                }
            });
            headFootAdapter.addHeader(view);
        }

        bannerView.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, getPresenter().getViewData().getBannerDatas());
        // Starts scrolling every 2000 ms without checking visibility. notifyDataSetChanged then
        // makes the list show the new header.
        bannerView.startTurning(2000);
        headFootAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts scrolling only for a user-visible fragment that already has a banner.
        if (null != bannerView && getUserVisibleHint()) {
            bannerView.startTurning(2000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != bannerView) {
            bannerView.stopTurning();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Until the fragment is attached to an activity, the hint is not acted on.
        if (null != getActivity()) {
            if (isVisibleToUser) {
                // The presenter's getBuried runs each time the tab becomes visible. onResume and
                // onPause are called directly to resume or halt the banner.
                getPresenter().getBuried();
                onResume();
            } else {
                onPause();
            }
        }

    }

    /**
     * Banner page view for HotRecommendResponse.DataBean entries, read from the presenter's banner
     * list by position.
     */
    public class LocalImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<HotRecommendResponse.DataBean> {
        private ImageView imageView;
        private TextView tv_title;

        @Override
        public View createView(Context context) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_banner_view, null);

            imageView = (ImageView) inflate.findViewById(R.id.iv_banner);
            tv_title = (TextView) inflate.findViewById(R.id.banner_title);
            return inflate;
        }

        @Override
        public void UpdateUI(Context context, int position, HotRecommendResponse.DataBean data) {
            // Within range, the image is centre-cropped. The title is replaced only when it is
            // non-null; otherwise the text view keeps what it showed before.
            if (getPresenter().getViewData().getBannerDatas() != null && getPresenter().getViewData().getBannerDatas().size() > position) {
                requestManager.load(getPresenter().getViewData().getBannerDatas().get(position).getImage()).centerCrop().into(imageView);
                if (null != getPresenter().getViewData().getBannerDatas().get(position).getTitle())
                    tv_title.setText(getPresenter().getViewData().getBannerDatas().get(position).getTitle());
            }
        }
    }
}
