/*
 * Fills rows of a live-event list, each row built from a LiveItemData that wraps a
 * LiveDetailResponse plus a separate liveType label. onCreateViewHolder inflates the live_list
 * layout, and the ViewHolder binds its fields through ButterKnife. onBindViewHolder sets the title
 * and address. It uses the playing status to decide whether the oval marker and the type label
 * appear. Finally it loads the cover image into ivPic through the RequestManager passed in at
 * construction.
 */
package com.beltero.manager.module.live.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltero.manager.R;
import com.beltero.manager.bean.live.LiveDetailResponse;
import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.global.Constants;
import com.beltero.manager.core.image.ImageRequest;
import com.beltero.manager.module.live.ConstantsLive;
import com.beltero.manager.module.live.mvp.model.LiveItemData;

public class LiveAdapter extends BaseRecyclerViewAdapter<LiveItemData> implements Constants {
    /**
     * Image loader supplied by the caller and shared by every row bound by this adapter.
     */
    private ImageRequest.RequestManager requestManager;

    public LiveAdapter(ImageRequest.RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public LiveAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so that the RecyclerView, not the inflater, adds the
        // row to the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_list, parent, false);
        return new LiveAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.ViewHolder holder, LiveItemData liveItemData, int position) {
        // The cast holds because onCreateViewHolder only ever creates LiveAdapter.ViewHolder
        // instances.
        LiveAdapter.ViewHolder viewHolder = (LiveAdapter.ViewHolder) holder;
        LiveDetailResponse data = liveItemData.data;

        viewHolder.tvTitle.setText(data.getTitle());
        viewHolder.tvLocation.setText(data.getAddress());

        // States 1 and 2 set their own oval and label. For LIVE_STATE_AFTER or any other value,
        // ivOval and tvLiveType are hidden so a recycled holder shows no stale state.
        switch (data.getPlaying_status()) {
            case ConstantsLive.LIVE_STATE_BEFORE:
                viewHolder.ivOval.setVisibility(View.GONE);

                // An event that has not started hides the label when liveType is null or empty, so
                // a blank badge never shows.
                if (TextUtils.isEmpty(liveItemData.liveType)) {
                    viewHolder.tvLiveType.setVisibility(View.GONE);
                } else {
                    viewHolder.tvLiveType.setVisibility(View.VISIBLE);
                    viewHolder.tvLiveType.setText(liveItemData.liveType);
                }

                break;
            case ConstantsLive.LIVE_STATE_BEING:
                // A live event always shows both the oval and the label, even when liveType is
                // empty.
                viewHolder.ivOval.setVisibility(View.VISIBLE);
                viewHolder.tvLiveType.setVisibility(View.VISIBLE);
                viewHolder.tvLiveType.setText(liveItemData.liveType);

                break;
            default:
                viewHolder.ivOval.setVisibility(View.GONE);
                viewHolder.tvLiveType.setVisibility(View.GONE);

                break;
        }

        // The image is center-cropped into ivPic on every bind, so a recycled holder gets the new
        // item's picture.
        requestManager.load(data.getImage())
                .centerCrop()
                .into(viewHolder.ivPic);
    }

    /**
     * Views are injected by LiveAdapter$ViewHolder$$ViewBinder when ButterKnife.bind runs in the
     * constructor.
     */
    static class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
        @Bind(R.id.iv_pic)
        ImageView ivPic;
        @Bind(R.id.iv_oval)
        ImageView ivOval;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_location)
        TextView tvLocation;
        @Bind(R.id.tv_live_type)
        TextView tvLiveType;

        public ViewHolder(View convertView) {
            super(convertView);

            ButterKnife.bind(this, convertView);
        }
    }
}
