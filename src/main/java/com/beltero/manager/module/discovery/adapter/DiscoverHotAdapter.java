/*
 * Fills the horizontal list of hot items inside a DiscoveryMainAdapter row, one title and picture
 * per item from hot_gallery_item. The constructor does not set the image loader;
 * DiscoveryMainAdapter sets it through setRequestManager before it hands over the data.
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
import com.beltero.manager.core.widget.viewpageRecyclerView.CardAdapterHelper;

public class DiscoverHotAdapter extends BaseRecyclerViewAdapter<ContentBean> {

    private int count;
    ImageRequest.RequestManager requestManager;

    /**
     * Must be called before any row is bound, since onBindViewHolder calls load on this field.
     */
    public void setRequestManager(ImageRequest.RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();

    @Override
    public BaseRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_gallery_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.ViewHolder holder, ContentBean data, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null entry skips binding, so a recycled row keeps the title and image it showed last.
        if (data != null) {
            viewHolder.name.setText(data.getTitle());
            requestManager.load(data.getTitlepic())
                    .size(480,480)
                    .fitCenter()
                    .into(viewHolder.pic);
        }
    }


    /**
     * ButterKnife fills these views in the constructor, and onBindViewHolder casts to this type.
     */
    static class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

        @Bind(R.id.pic)
        ImageView pic;
        @Bind(R.id.name)
        TextView name;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
