/*
 * Binds brand entries into rows inflated from item_brand_layout, showing a title, an intro, a
 * resource count, an optional first tag, a large picture and a circular icon. Images load through
 * the RequestManager passed to the constructor, which must not be null because every bind calls
 * it. The brand rows of DiscoveryMainAdapter fill the same fields the same way.
 */
package com.beltero.manager.module.discovery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltero.manager.R;
import com.beltero.manager.bean.ContentBean;
import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.image.ImageRequest;

public class BrandItemAdapter extends BaseRecyclerViewAdapter<ContentBean> {

    private ImageRequest.RequestManager requestManager;

    public BrandItemAdapter(ImageRequest.RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ContentBean data, int position) {
        TextView tv_name = holder.getView(R.id.video_name);
        TextView tv_intro = holder.getView(R.id.video_intro);
        TextView tv_video_count = holder.getView(R.id.tv_video_count);
        ImageView iv_img = holder.getView(R.id.iv_img);
        ImageView title_pic = holder.getView(R.id.title_pic);
        TextView tv_tag = holder.getView(R.id.tv_tag);

        tv_name.setText(data.getTitle());
        tv_intro.setText(data.getIntro());
        // The count is followed by a space and "部", so 12 shows as "12 部".
        tv_video_count.setText(data.getResource_num() + " 部");

        // Only the first tag's text is shown. A null or empty tag list hides the label with GONE
        // so it takes no space, which also clears a tag left over on a recycled row.
        if (data.getTitlepic_tag() != null && data.getTitlepic_tag().size() > 0) {
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText(data.getTitlepic_tag().get(0).getText());
        } else {
            tv_tag.setVisibility(View.GONE);
        }

        requestManager.load(data.getTitlepic())
                .size(480,480)
                .fitCenter()
                .into(iv_img);
       requestManager.load(data.getIcon())
                .size(100,100)
                .circle()
                .fitCenter()
                .into(title_pic);
    }


}
