/*
 * Shows a plain list of ContentBean items in the item_live_single_look layout, the same layout
 * LiveLookAdapter uses for its single rows. onCreateViewHolder inflates the row and wraps it in a
 * LiveLookViewHolder whose fields ButterKnife fills. onBindViewHolder copies the title and intro
 * into the text views and loads the title picture with center crop through the RequestManager
 * given to the constructor.
 */
package com.beltero.manager.module.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltero.manager.R;
import com.beltero.manager.bean.ContentBean;
import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.image.ImageRequest;

import net.soulwolf.widget.ratiolayout.widget.RatioImageView;

public class LiveSingleLookAdapter extends BaseRecyclerViewAdapter<ContentBean> {
    ImageRequest.RequestManager requestManager;

    public LiveSingleLookAdapter(ImageRequest.RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses one layout for every position, so the viewType parameter is never consulted.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_single_look, parent, false);
        return new LiveLookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ContentBean data, int position) {
        // Safe to cast because onCreateViewHolder returns only LiveLookViewHolder.
        LiveLookViewHolder viewHolder = (LiveLookViewHolder) holder;
        viewHolder.tvTitle.setText(data.getTitle());
        viewHolder.tvSubtitle.setText(data.getIntro());
        // Loading on every bind replaces any picture left from a recycled row.
        requestManager.load(data.getTitlepic()).centerCrop().into(viewHolder.ivImg);
    }

    /**
     * Its fields are filled by LiveSingleLookAdapter$LiveLookViewHolder$$ViewBinder through
     * ButterKnife.bind.
     */
    static class LiveLookViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
        @Bind(R.id.iv_img)
        RatioImageView ivImg;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_subtitle)
        TextView tvSubtitle;

        LiveLookViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
