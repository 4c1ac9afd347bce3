/*
 * Shows search results in one of two row styles, picked once by the type given to the constructor.
 * Type 1 builds panorama rows with name, intro and image, and any other type builds movie rows
 * with director, cast, genre, area and a play button. Images load through the shared request
 * manager with center crop. Row clicks come from the base adapter, while play clicks travel from
 * the movie holder through the OnRecyclerViewListener, carrying the position saved at bind time.
 */
package com.beltero.manager.module.search.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltero.manager.R;
import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.image.ImageRequest;
import com.beltero.manager.core.utils.StrUtil;
import com.beltero.manager.module.search.bean.SearchResponse;

public class SearchResultAdapter extends BaseRecyclerViewAdapter<SearchResponse.DataBean> {
    private ImageRequest.RequestManager requestManager;
    /**
     * Fixed for the adapter's life; the viewType argument of onCreateViewHolder is ignored, so
     * every row in one adapter has the same style.
     */
    private int type;

    private OnRecyclerViewListener onRecyclerViewListener;

    public SearchResultAdapter(ImageRequest.RequestManager requestManager, int type) {
        this.requestManager = requestManager;
        this.type = type;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder mHolder;
        if (type == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pano_search, parent, false);
            mHolder = new PanoViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_search, parent, false);
            mHolder = new MovieViewHolder(itemView);
        }
        return mHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, SearchResponse.DataBean data, int position) {
        // Choosing by holder class rather than by type keeps binding consistent with whatever
        // onCreateViewHolder built.
        if (holder instanceof PanoViewHolder) {
            PanoViewHolder viewHolder = (PanoViewHolder) holder;
            viewHolder.position=position;
            viewHolder.tv_name.setText(data.getTitle());
            viewHolder.tv_intro.setText(data.getDesc());
            requestManager.load(data.getIcon1()).centerCrop().into(viewHolder.iv_img);
        } else {
            MovieViewHolder viewHolder = (MovieViewHolder) holder;
            viewHolder.position=position;
            viewHolder.tv_name.setText(data.getTitle());
            // Director and tags arrive as lists that StrUtil joins into one string, while cast and
            // area are appended as they come.
            viewHolder.tv_director.setText("导演: " + StrUtil.listToString(data.getDirector()));
            viewHolder.tv_cast.setText("主演: " + data.getCast());
            viewHolder.tv_type.setText("类型: " + StrUtil.listToString(data.getTags()));
            viewHolder.tv_area.setText("地区: " + data.getArea());
            String pic = data.getIcon2();
            // Movie rows prefer icon2 and fall back to icon1 when icon2 is null or empty; for
            // example, icon2 "" and icon1 "a.jpg" loads a.jpg.
            if (TextUtils.isEmpty(pic)) {
                pic = data.getIcon1();
            }
            requestManager.load(pic).centerCrop().into(viewHolder.iv_img);
        }
    }

    public class PanoViewHolder extends ViewHolder {
        @Bind(R.id.iv_img)
        public ImageView iv_img;
        @Bind(R.id.tv_name)
        public TextView tv_name;
        @Bind(R.id.tv_intro)
        public TextView tv_intro;
        int position;

        PanoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class MovieViewHolder extends ViewHolder {

        @Bind(R.id.iv_img)
        public ImageView iv_img;
        @Bind(R.id.tv_name)
        public TextView tv_name;
        @Bind(R.id.tv_director)
        public TextView tv_director;
        @Bind(R.id.tv_cast)
        public TextView tv_cast;
        @Bind(R.id.tv_type)
        public TextView tv_type;
        @Bind(R.id.tv_area)
        public TextView tv_area;
        @Bind(R.id.btn_play)
        public Button btn_play;
        int position;

        MovieViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.btn_play)
        public void onClick(View view) {
            // A play click that comes before a listener is registered is dropped; the position
            // reported is the one saved in onBindViewHolder.
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onPlayClick(position);
            }
        }

    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    public void setOnRecyclerViewListener(SearchResultAdapter.OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public interface OnRecyclerViewListener {
        void onPlayClick(int position);
    }
}
