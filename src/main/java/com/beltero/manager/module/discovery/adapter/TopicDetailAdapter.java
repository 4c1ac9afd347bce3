/*
 * Shows topic content items as rows with title, duration and cover image. onCreateViewHolder
 * builds the nested ViewHolder, whose constructor binds its fields, and onBindViewHolder casts the
 * base holder back to it, so both must keep using the same holder type.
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
import com.beltero.manager.bean.ContentBean;
import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.image.ImageRequest;
import com.beltero.manager.core.utils.Util;

public class TopicDetailAdapter extends BaseRecyclerViewAdapter<ContentBean> {

    ImageRequest.RequestManager requestManager;

    public TopicDetailAdapter(ImageRequest.RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.ViewHolder holder, ContentBean data, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.name.setText(data.getTitle());

        // Duration is shown only when both the whaley data and its metadata exist; otherwise the
        // text is cleared so a reused row drops its old value.
        if(data.getWhaleydata() != null && data.getWhaleydata().getMetadata() != null){
            // Appending "000" scales the value as text before Util.toMinute sees it: a duration of
            // 95 becomes "95000".
            viewHolder.daration.setText(Util.toMinute(data.getWhaleydata().getMetadata().getDuration() + "000"));
        }else{
            viewHolder.daration.setText("");
        }

        requestManager.load(data.getTitlepic()).size(480, 480).fitCenter().into(viewHolder.pic);
    }

    @Override
    public BaseRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_more,parent,false);
        return new ViewHolder(view);
    }

    static class ViewHolder  extends BaseRecyclerViewAdapter.ViewHolder  {
        @Bind(R.id.iv_piv)
        ImageView pic;

        @Bind(R.id.tv_name)
        TextView name;

        @Bind(R.id.tv_duration)
        TextView daration;

        ViewHolder(View view) {
            super(view);
            // Binding in the constructor fills pic, name and daration once per inflated view,
            // before any bind call reads them.
            ButterKnife.bind(this, view);
        }
    }

}
