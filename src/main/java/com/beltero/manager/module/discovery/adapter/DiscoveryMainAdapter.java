/*
 * Drives the mixed discovery list, where each DiscoveryMainItemData carries a type that picks both
 * the row layout and the bind routine. The row kinds are titles, a nested horizontal hot list,
 * movie, top, advice, brand and generic cards, and a load-more button. getItemViewType returns
 * that type, onCreateViewHolder maps it to a layout, and onBindViewHolder maps it to the matching
 * onBind method, so a new type needs a case in both switches. Every image loads through the
 * constructor's RequestManager, which is also handed to the nested hot adapter, and taps inside
 * the hot list go to the listener set through setOnHotClick.
 */
package com.beltero.manager.module.discovery.adapter;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltero.manager.R;
import com.beltero.manager.VRApplication;
import com.beltero.manager.bean.ContentBean;
import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.adapter.OnItemClickListener;
import com.beltero.manager.core.image.ImageRequest;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.core.utils.analytics.AnalyticsUtils;
import com.beltero.manager.module.discovery.mvp.model.DiscoveryMainItemData;

import java.util.List;

public class DiscoveryMainAdapter extends BaseRecyclerViewAdapter<DiscoveryMainItemData> {

    /**
     * Used by every bind method for image loads and passed on to each nested DiscoverHotAdapter.
     */
    private ImageRequest.RequestManager requestManager;

    public void setOnHotClick(OnHotClickListener onHotClick) {
        this.onHotClick = onHotClick;
    }

    /**
     * May stay null; the hot-list click handler checks it before calling.
     */
    private OnHotClickListener onHotClick;

    public DiscoveryMainAdapter(ImageRequest.RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the item's own type as the view type keeps each recycled holder on the layout it
        // was inflated with.
        return getData().get(position).type;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, DiscoveryMainItemData data, int position) {

        // Each branch reads only the fields its row type uses. Titles use title and videoType, the
        // hot row uses contentBeanList, the button uses btnString, and the rest use data; unknown
        // types fall through to onBindOthers.
        switch (data.type) {

            case DiscoveryMainItemData.TYPE_TITLE:
                onBindTitle(holder, data.title, data.videoType);
                break;
            case DiscoveryMainItemData.TYPE_HOT:

                onBindHot(holder, data.contentBeanList, position);
                break;

            case DiscoveryMainItemData.TYPE_MOVIE:
                onBindMovie(holder, data.data, position);
                break;
            case DiscoveryMainItemData.TYPE_TOP:
                onBindVideoTop(holder, data.data, position);
                break;
            case DiscoveryMainItemData.TYPE_BRAND:
                onBindBrand(holder, data.data, position);
                break;
            case DiscoveryMainItemData.TYPE_BUTTON:
                onBindLoadMoreButton(holder, data.btnString, data);
                break;
            case DiscoveryMainItemData.TYPE_ADVICE:
                onBindVideoAdvice(holder, data.data, position);
                break;
            default:
                onBindOthers(holder, data.data, position);
                break;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        // Mirrors the bind switch. Any type not listed gets item_discovery_others_layout, which
        // onBindOthers reads tv_des, iv_img, tv_tag and tv_content from.
        switch (viewType) {

            case DiscoveryMainItemData.TYPE_TITLE:
                layoutId = R.layout.item_discoverytitle_layout;
                break;
            case DiscoveryMainItemData.TYPE_HOT:
                layoutId = R.layout.item_discovery_hot;
                break;
            case DiscoveryMainItemData.TYPE_MOVIE:
                layoutId = R.layout.item_discovery_movie_layout;
                break;
            case DiscoveryMainItemData.TYPE_TOP:
                layoutId = R.layout.item_discover_top;
                break;
            case DiscoveryMainItemData.TYPE_BUTTON:
                layoutId = R.layout.item_discover_button;
                break;
            case DiscoveryMainItemData.TYPE_ADVICE:
                layoutId = R.layout.item_discover_advice;
                break;
            case DiscoveryMainItemData.TYPE_BRAND:
                layoutId = R.layout.item_brand_layout;
                break;
            default:
                layoutId = R.layout.item_discovery_others_layout;
                break;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    private void onBindTitle(ViewHolder holder, String title, int videoType) {
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView iv_arrow = holder.getView(R.id.iv_arrow);
        View viewLine = holder.getView(R.id.view_line);
        tv_title.setText(title);
        // videoType 1 is checked first, so such titles hide the arrow even when their text would
        // match a later case.
        if (videoType == 1) {
            iv_arrow.setVisibility(View.GONE);
            viewLine.setVisibility(View.VISIBLE);
        } else if (title.contains("热门频道")) {
            iv_arrow.setVisibility(View.INVISIBLE);
            viewLine.setVisibility(View.GONE);
        } else if (title.contains("独家全景")) {
            iv_arrow.setVisibility(View.GONE);
            viewLine.setVisibility(View.VISIBLE);
        } else {
            iv_arrow.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        }
    }

    private void onBindLoadMoreButton(ViewHolder holder, String str, DiscoveryMainItemData data) {
        LinearLayout layoutMore = holder.getView(R.id.layout_more);
        TextView tv_more = holder.getView(R.id.tv_more);
        // A null or empty label, or a missing item, collapses the row to zero height as well as
        // hiding it, so it leaves no gap in the list.
        if (str == null || str.isEmpty() || data == null) {
            layoutMore.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            layoutMore.setVisibility(View.GONE);
        } else {
            // The event is sent on every bind that shows the button, including rebinds when the
            // row scrolls back into view.
            AnalyticsUtils.onEvent("discovery", "more");
            // The height is set back to 40dp through Util.dip2px, which undoes the zero height a
            // recycled holder may still carry.
            layoutMore.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(VRApplication.getContext(), 40)));
            layoutMore.setVisibility(View.VISIBLE);
            tv_more.setText(str);
        }
    }

    /**
     * Top and advice rows show only a center-cropped title picture, and data must be non-null.
     */
    private void onBindVideoTop(ViewHolder holder, ContentBean data, int position) {
        ImageView imageView = holder.getView(R.id.iv_movice_top);
        requestManager.load(data.getTitlepic())
                .centerCrop()
                .into(imageView);
    }

    private void onBindVideoAdvice(ViewHolder holder, ContentBean data, int position) {
        ImageView imageView = holder.getView(R.id.iv_movice_ad);
        requestManager.load(data.getTitlepic())
                .centerCrop()
                .into(imageView);
    }


    /**
     * The nested adapter is created once per holder and cached on it under "DiscoverHotAdapter".
     * Rebinding a recycled holder therefore only swaps data, without stacking new layout managers,
     * listeners or decorations.
     */
    private void onBindHot(ViewHolder holder, List<ContentBean> datas, final int position) {
        final RecyclerView recyclerView = holder.getView(R.id.rv_hot);
        DiscoverHotAdapter adapter = (DiscoverHotAdapter) holder.getObj("DiscoverHotAdapter");
        if (adapter == null) {

            LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new DiscoverHotAdapter();
            // Capturing the holder, not the bind-time position, keeps clicks correct after the
            // holder is reused for another row.
            final ViewHolder rowHolder = holder;
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(ViewHolder holder, int postion) {
                    // Passes the outer row position stored on the holder at its latest bind,
                    // then the index tapped inside the hot list.
                    int rowPosition = (Integer) rowHolder.getObj("DiscoverHotPosition");
                    if (onHotClick != null) onHotClick.onHotClick(holder, rowPosition, postion);
                }
            });
            recyclerView.setAdapter(adapter);
            holder.putObj("DiscoverHotAdapter", adapter);
            // Gives every item except the first a 6dp left gap, so position 0 sits flush and
            // positions from 1 on are spaced. It is added only on creation, so the gaps do not
            // pile up on rebinds.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = recyclerView.getLayoutManager().getPosition(view);
                    if (position > 0) {
                        outRect.left = Util.dip2px(VRApplication.getContext(), 6);
                    }
                }
            });
        }
        // The loader is set before setData so the inner adapter has it whenever it binds rows.
        adapter.setRequestManager(requestManager);
        adapter.setData(datas);
        holder.putObj("DiscoverHotPosition", position);
    }

    /**
     * data must be non-null here; this fills the title, the picture and the coloured tag.
     */
    private void onBindMovie(ViewHolder holder, ContentBean data, int position) {
        TextView tv_des = holder.getView(R.id.tv_des);
        ImageView iv_img = holder.getView(R.id.iv_img);
        TextView tv_tag = holder.getView(R.id.tv_tag);
        tv_des.setText(data.getTitle());
        requestManager.load(data.getTitlepic())
                .size(480, 480)
                .fitCenter()
                .into(iv_img);
        setViewTag(data, tv_tag);


    }


    /**
     * A generic card with title, intro, picture and tag; a null item leaves the recycled views as
     * they were.
     */
    private void onBindOthers(ViewHolder holder, ContentBean data, int position) {
        TextView tv_des = holder.getView(R.id.tv_des);
        ImageView iv_img = holder.getView(R.id.iv_img);
        TextView tv_tag = holder.getView(R.id.tv_tag);
        TextView tv_content = holder.getView(R.id.tv_content);
        if (data != null) {
            tv_des.setText(data.getTitle());
            tv_content.setText(data.getIntro());
            requestManager.load(data.getTitlepic())
                    .size(480, 480)
                    .fitCenter()
                    .into(iv_img);
            setViewTag(data, tv_tag);
        }
    }

    /**
     * Repeats BrandItemAdapter's binding on the same item_brand_layout: the count plus " 部", the
     * first tag's text only, a large picture and a 100 by 100 circular icon.
     */
    private void onBindBrand(ViewHolder holder, ContentBean data, int position) {
        TextView tv_name = holder.getView(R.id.video_name);
        TextView tv_intro = holder.getView(R.id.video_intro);
        TextView tv_video_count = holder.getView(R.id.tv_video_count);
        ImageView iv_img = holder.getView(R.id.iv_img);
        ImageView title_pic = holder.getView(R.id.title_pic);
        TextView tv_tag = holder.getView(R.id.tv_tag);

        tv_name.setText(data.getTitle());
        tv_intro.setText(data.getIntro());
        tv_video_count.setText(data.getResource_num() + " 部");

        if (data.getTitlepic_tag() != null && data.getTitlepic_tag().size() > 0) {
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText(data.getTitlepic_tag().get(0).getText());
        } else {
            tv_tag.setVisibility(View.GONE);
        }

        requestManager.load(data.getTitlepic())
                .size(480, 480)
                .fitCenter()
                .into(iv_img);
        requestManager.load(data.getIcon())
                .size(100, 100)
                .circle()
                .fitCenter()
                .into(title_pic);

    }

    /**
     * Shows the first tag's text and colours its background by the tag's numeric key: 2 purple, 3
     * red, 4 orange, 5 yellow and anything else blue.
     */
    private void setViewTag(ContentBean data, TextView tv_tag) {
        int tag_key = 0;

        // A key that fails to parse, null included, since Integer.parseInt throws
        // NumberFormatException for it, is logged and leaves tag_key at 0. For example, the key
        // "x" gives blue.
        try {
            if (data.getTitlepic_tag() != null && !data.getTitlepic_tag().isEmpty()) {
                tag_key = Integer.parseInt(data.getTitlepic_tag().get(0).getKey());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The background is still set when the tag list is empty and the label hidden, and in that
        // case it falls to blue.
        if (data.getTitlepic_tag() != null && !data.getTitlepic_tag().isEmpty()) {
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText(data.getTitlepic_tag().get(0).getText());

        } else {
            tv_tag.setVisibility(View.GONE);

        }
        if (tag_key == 4) {
            tv_tag.setBackgroundColor(tv_tag.getContext().getResources().getColor(R.color.orange));
        } else if (tag_key == 2) {
            tv_tag.setBackgroundColor(tv_tag.getContext().getResources().getColor(R.color.purple));

        } else if (tag_key == 3) {
            tv_tag.setBackgroundColor(tv_tag.getContext().getResources().getColor(R.color.red));

        } else if (tag_key == 5) {
            tv_tag.setBackgroundColor(tv_tag.getContext().getResources().getColor(R.color.yellow));
        } else {
            tv_tag.setBackgroundColor(tv_tag.getContext().getResources().getColor(R.color.blue));
        }
    }


    /**
     * Called for a tap in the hot list. position is the outer row index stored on the row holder,
     * postion is the tapped index inside the nested list, and holder is the inner row's holder.
     */
    public interface OnHotClickListener {

        void onHotClick(ViewHolder holder, int position, int postion);
    }

}
