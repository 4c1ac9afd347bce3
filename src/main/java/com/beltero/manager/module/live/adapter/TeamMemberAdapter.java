/*
 * Lists team members as rows showing an avatar and a name taken from LiveTeamData.
 * onCreateViewHolder inflates item_team_member and wraps it in a TeamMemberViewHolder bound
 * through ButterKnife. onBindViewHolder sets the name and loads the picture URL through the shared
 * RequestManager, center-cropped at a fixed 60 by 60 request size.
 */
package com.beltero.manager.module.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltero.manager.R;
import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.image.ImageRequest;
import com.beltero.manager.core.widget.roundImageview.RoundedRatioImageView;
import com.beltero.manager.module.live.mvp.model.LiveTeamData;

public class TeamMemberAdapter extends BaseRecyclerViewAdapter<LiveTeamData> {
    ImageRequest.RequestManager requestManager;

    public TeamMemberAdapter(ImageRequest.RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_member, parent, false);
        return new TeamMemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, LiveTeamData data, int position) {
        // The cast holds because onCreateViewHolder only creates TeamMemberViewHolder.
        TeamMemberViewHolder holder = (TeamMemberViewHolder) viewHolder;
        holder.tvName.setText(data.getName());

        // Asks the loader for a fixed 60 by 60 size instead of the view's measured size, so every
        // avatar is requested at the same dimensions.
        requestManager.load(data.getPicUrl())
                .centerCrop()
                .size(60, 60)
                .into(holder.ivImg);
    }

    /**
     * The image field is a RoundedRatioImageView, which the generated binder casts to.
     */
    static class TeamMemberViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
        @Bind(R.id.iv_img)
        RoundedRatioImageView ivImg;
        @Bind(R.id.tv_name)
        TextView tvName;

        TeamMemberViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
