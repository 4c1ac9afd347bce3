package com.beltero.manager.module.more.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beltero.manager.R;
import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.adapter.OnItemClickListener;
import com.beltero.manager.core.base.mvp.BaseMVPFragment;
import com.beltero.manager.core.image.ImageLoader;
import com.beltero.manager.module.more.adapter.LocalVideoAdapter;
import com.beltero.manager.module.more.mvp.presenter.LocalVideooRresenter;
import com.beltero.manager.module.more.mvp.view.LocalVideoView;

/**
 * The device's videos (from the MediaStore); a tap plays one.
 */
public class LocalVideoFragment extends BaseMVPFragment<LocalVideooRresenter> implements LocalVideoView {

    RecyclerView rvVideo;
    View empty;
    LocalVideoAdapter adapter;

    public static LocalVideoFragment newInstance() {
        return new LocalVideoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local_video;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        rvVideo = (RecyclerView) view.findViewById(R.id.rv_local_video);
        empty = view.findViewById(R.id.empty);
    }

    @Override
    protected void setViews() {
        rvVideo.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LocalVideoAdapter(ImageLoader.with(this));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder holder, int position) {
                getPresenter().onPlayerClick(position);
            }
        });
        rvVideo.setAdapter(adapter);
    }

    /**
     * The thumbnail of this row is ready (the presenter set the row's picture path).
     */
    @Override
    public void updateImage(int position, String uri) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void updateDate() {
        adapter.setData(getPresenter().getViewData().getLocalVideoBeanList());
        empty.setVisibility(View.GONE);
        rvVideo.setVisibility(View.VISIBLE);
    }

    @Override
    public void noDate() {
        adapter.setData(null);
        empty.setVisibility(View.VISIBLE);
        rvVideo.setVisibility(View.GONE);
    }
}
