/*
 * Shows a mixed list of live items in two row styles, chosen per item by LiveLookItemData.type.
 * getItemViewType returns that type. onCreateViewHolder picks the single-item layout for
 * TYPE_SINGLE and the plate layout for every other type. onBindViewHolder branches on the same
 * field, so each layout is always filled by its matching binder. Single rows show a ContentBean's
 * title, intro and picture. Other rows show a PlateBean's subtitle, topic count and picture.
 */
package com.beltero.manager.module.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltero.manager.R;
import com.beltero.manager.VRApplication;
import com.beltero.manager.bean.ContentBean;
import com.beltero.manager.bean.PlateBean;
import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.image.ImageRequest;
import com.beltero.manager.module.live.mvp.model.LiveLookItemData;

import net.soulwolf.widget.ratiolayout.widget.RatioImageView;

public class LiveLookAdapter extends BaseRecyclerViewAdapter<LiveLookItemData> {
    /**
     * Caller-supplied image loader used by both row types.
     */
    ImageRequest.RequestManager requestManager;

    public LiveLookAdapter(ImageRequest.RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's own type code, so RecyclerView recycles holders only between
        // items of the same layout.
        LiveLookItemData itemData = getData().get(position);
        return itemData.type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.item_live_look;

        // Any type value other than TYPE_SINGLE falls back to item_live_look.
        if (viewType == LiveLookItemData.TYPE_SINGLE) {
            layoutId = R.layout.item_live_single_look;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, LiveLookItemData data, int position) {
        if (data.type == LiveLookItemData.TYPE_SINGLE) { // 单独的一个view
            onBindSingle(holder, data.data);
        } else { // 列表
            // Only this branch receives the position, because the plate row needs it to decide
            // whether to show its divider.
            onBindMaim(holder,data.dataBean,position);
        }
    }

    /**
     * Views are fetched from the generic holder by id. This only works on rows inflated from
     * item_live_single_look.
     */
    private void onBindSingle(ViewHolder holder, ContentBean contentBean) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvSubtitle = holder.getView(R.id.tv_subtitle);
        RatioImageView ivImg = holder.getView(R.id.iv_img);

        tvTitle.setText(contentBean.getTitle());
        tvSubtitle.setText(contentBean.getIntro());
        requestManager.load(contentBean.getTitlepic()).centerCrop().into(ivImg);
    }

    private void onBindMaim(ViewHolder holder, PlateBean dataBean, int position) {
        View viewLine = holder.getView(R.id.view_line);
        TextView tvSubtitle = holder.getView(R.id.tv_subtitle);
        TextView tvTotal = holder.getView(R.id.tv_total);
        ImageView ivImg = holder.getView(R.id.iv_img);

        // Position 0 hides the divider and every later row shows it, so lines appear only between
        // rows. Both branches set the visibility so recycled holders stay correct.
        if (position == 0) {
            viewLine.setVisibility(View.GONE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
        }

        tvSubtitle.setText(dataBean.getSubtitle());
        // Fills the text_total_count format string with the plate's topic number. For example, a
        // format of "%s topics" with a topic number of 12 gives "12 topics".
        tvTotal.setText(String.format(VRApplication.getContext().getString(R.string.text_total_count), dataBean.getTopicnum()));
        requestManager.load(dataBean.getTitlepic()).centerCrop().into(ivImg);
    }
}
