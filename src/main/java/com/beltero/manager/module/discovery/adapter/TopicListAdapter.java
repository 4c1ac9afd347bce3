/*
 * Lists topic content items as rows with cover image, amount text, title and intro, plus a play
 * button. Each bind stores the row position on the holder and installs two click listeners that
 * report that position to the registered OnRecyclerViewListener: one for the play button and one
 * for the whole row. Exceptions in the content part are caught and printed so the listeners are
 * still attached.
 */
package com.beltero.manager.module.discovery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltero.manager.R;
import com.beltero.manager.bean.ContentBean;
import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.image.ImageRequest;
import com.beltero.manager.core.utils.StrUtil;

public class TopicListAdapter extends BaseRecyclerViewAdapter<ContentBean> {

    ImageRequest.RequestManager requestManager;

    public TopicListAdapter(ImageRequest.RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ContentBean data, final int position) {
        // The cast holds because onCreateViewHolder only returns LiveViewHolder.
        LiveViewHolder viewHolder = (LiveViewHolder) holder;
        viewHolder.position = position;
        // Steps run in order, so an exception at any of them skips the text fields after it; the
        // catch prints it and binding continues to the listeners.
        try {
            requestManager.load(data.getTitlepic()).size(480, 480).fitCenter().into(viewHolder.pic);
            viewHolder.amount.setText(StrUtil.getAmountString(data));
            viewHolder.intro.setText(data.getIntro());
            viewHolder.name.setText(data.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // New listeners replace the old ones on each bind, so a reused row reports its current
        // position rather than a stale one.
        viewHolder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewListener != null) {
                    onRecyclerViewListener.onPlayClick(position);
                }
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewListener != null) {
                    // Fires for a tap anywhere on the row outside the play button, which handles
                    // its own clicks.
                    onRecyclerViewListener.onDetailItemClick(position);
                }
            }
        });
    }

    @Override
    public LiveViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_list,parent,false);
        return new LiveViewHolder(view);
    }

    static class LiveViewHolder  extends BaseRecyclerViewAdapter.ViewHolder  {
        @Bind(R.id.pic)
        ImageView pic;

        @Bind(R.id.play)
        ImageButton play;

        @Bind(R.id.amount)
        TextView amount;

        @Bind(R.id.name)
        TextView name;

        @Bind(R.id.intro)
        TextView intro;

        LiveViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private OnRecyclerViewListener onRecyclerViewListener;

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public interface OnRecyclerViewListener {
        void onPlayClick(int position);

        void onDetailItemClick(int position);
    }

}
