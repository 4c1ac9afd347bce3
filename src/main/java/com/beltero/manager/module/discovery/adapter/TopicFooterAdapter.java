/*
 * Shows plate items in a gallery row as a title and a cover image fetched at 480 by 480 with
 * fit-center scaling. The nested ViewHolder binds its views once in its constructor, and
 * onBindViewHolder relies on onCreateViewHolder having made that type when it casts the base
 * holder.
 */
package com.beltero.manager.module.discovery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltero.manager.R;
import com.beltero.manager.bean.PlateBean;
import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.image.ImageRequest;

public class TopicFooterAdapter extends BaseRecyclerViewAdapter<PlateBean> {

    ImageRequest.RequestManager requestManager;

    public TopicFooterAdapter(ImageRequest.RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public BaseRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_gallery_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.ViewHolder holder, PlateBean data, int position) {
        // The cast holds because onCreateViewHolder above only returns this nested ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.name.setText(data.getTitle());

        requestManager.load(data.getTitlepic()).size(480, 480).fitCenter().into(viewHolder.pic);


    }

    static class ViewHolder  extends BaseRecyclerViewAdapter.ViewHolder  {
        @Bind(R.id.pic)
        ImageView pic;

        @Bind(R.id.name)
        TextView name;

        ViewHolder(View view) {
            super(view);
            // Fills pic and name from the inflated row once, so each bind only sets content.
            ButterKnife.bind(this, view);
        }
    }

}
