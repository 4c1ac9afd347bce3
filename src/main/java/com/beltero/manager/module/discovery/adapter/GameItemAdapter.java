/*
 * Binds game list entries into rows of a RecyclerView: each row shows the title, a
 * popularity-and-size line, a description, a cover image loaded through the shared image request
 * manager, and a download button whose label comes from the item. Taps on that button are
 * forwarded by row position to a listener that callers register with setOnRecyclerViewListener.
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
import com.beltero.manager.module.discovery.mvp.model.GameItemData;
import com.beltero.manager.module.discovery.mvp.presenter.GameListPresenter;
import com.beltero.manager.widget.LargeTouchableAreasButton;

public class GameItemAdapter extends BaseRecyclerViewAdapter<GameItemData> {
    private GameListPresenter presenter;

    private ImageRequest.RequestManager requestManager;
    public GameItemAdapter( ImageRequest.RequestManager requestManager,GameListPresenter presenter) {
        this.requestManager = requestManager;
        this.presenter = presenter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,int viewType){

        // Inflating against parent with attachToRoot false gives the row its layout params while
        // leaving the attaching to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_listview,parent,false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final GameItemData data, final int position){
        final TextView game_name = (TextView) holder.getView(R.id.game_name);
        final TextView game_hot_size = (TextView)holder.getView(R.id.game_hot_size);
        final TextView game_content = (TextView) holder.getView(R.id.game_content);
        final ImageView game_pic = (ImageView)holder.getView(R.id.game_pic);
        final LargeTouchableAreasButton game_download = (LargeTouchableAreasButton) holder.getView(R.id.game_download);

        // Text Content
        game_name.setText(data.title);
        // For hot 120 and size "35MB" the line reads 热度120  |  35MB, with two spaces on each side
        // of the bar.
        game_hot_size.setText("热度" + data.hot + "  |  " + data.size);
        game_content.setText(data.content);

        //Image Content
        requestManager.load(data.titlePic).size(480, 480).fitCenter().into(game_pic);

        // Button Content
        game_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured here is the one from this bind; with no listener
                // registered the tap does nothing.
                if (onRecyclerViewListener != null) {
                    onRecyclerViewListener.onBtnClick(position);
                }
            }
        });
        game_download.setText(data.getDownloadText());


    }

    private OnRecyclerViewListener onRecyclerViewListener;

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    /**
     * Receives the bound row position of a tapped download button.
     */
    public interface OnRecyclerViewListener {
       void onBtnClick(int position);
    }
}
