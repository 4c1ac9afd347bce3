/*
 * Binds small type items into grid cells, choosing at construction between a horizontal and a
 * vertical cell layout through layout_flag. Every cell gets a title and a 480 by 480 fit-centered
 * image; only the horizontal layout also gets the intro text.
 */
package com.beltero.manager.module.discovery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltero.manager.R;
import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.image.ImageRequest;
import com.beltero.manager.module.discovery.mvp.model.SmallTypeItemData;

public class SmallTypeItemAdapter extends BaseRecyclerViewAdapter<SmallTypeItemData> {
    private ImageRequest.RequestManager requestManager;
    public SmallTypeItemAdapter( ImageRequest.RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public SmallTypeItemAdapter(boolean layout_flag, ImageRequest.RequestManager requestManager) {
        this.layout_flag = layout_flag;
        this.requestManager = requestManager;
    }

    /**
     * Field initializers run before the constructor body, so the two-argument constructor's value
     * overrides this false default, while the one-argument constructor keeps it.
     */
    private boolean layout_flag = false;//true: 竖屏的，false:横屏的

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,int viewType){

        // Defaults to the horizontal grid layout; list_ver_gridview replaces it only when
        // layout_flag is true.
        int layout_id = R.layout.list_hor_gridview;
        if (layout_flag) {
            layout_id = R.layout.list_ver_gridview;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(layout_id,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final SmallTypeItemData data, final int position) {
        final TextView tv_name = (TextView) holder.getView(R.id.video_name);
        final ImageView iv_img = (ImageView)holder.getView(R.id.img_video);

        if (!layout_flag) {//横屏
            // tv_content is looked up only here, so the vertical layout need not contain it; with
            // a null intro the text view is left as it was.
            if (data.item_intro != null) {
                final TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                tv_content.setText(data.item_intro);
                }
        }


        //Image Content
        tv_name.setText(data.item_title);
        requestManager.load(data.item_pic).size(480, 480).fitCenter().into(iv_img);

    }


}
