package com.beltero.manager.module.more.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltero.manager.R;
import com.beltero.manager.core.image.ImageRequest;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.module.db.DownloadBean;
import com.beltero.manager.module.more.mvp.presenter.DownLoadPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a download page: picture, name, size and the button whose text follows the
 * status; in edit mode each row has a check box instead of its button.
 */
public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.ViewHolder> {

    public interface OnRecyclerViewListener {
        void onBtnClick(int position);
    }

    private final ImageRequest.RequestManager requestManager;
    private final DownLoadPresenter presenter;
    private OnRecyclerViewListener listener;
    private List<DownloadBean> datas = new ArrayList<>();

    public DownloadAdapter(ImageRequest.RequestManager requestManager, DownLoadPresenter presenter) {
        this.requestManager = requestManager;
        this.presenter = presenter;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener listener) {
        this.listener = listener;
    }

    public void setData(List<DownloadBean> datas) {
        this.datas = datas != null ? datas : new ArrayList<DownloadBean>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final DownloadBean bean = datas.get(position);
        holder.tvName.setText(bean.name);
        holder.tvSize.setText(Util.formatFileSize(presenter.getTotalSize(position)));
        holder.btnDownload.setText(presenter.getDownloadText(position));
        requestManager.load(bean.pic).centerCrop().into(holder.ivPic);
        boolean edit = presenter.getViewData().isShowEdit();
        holder.btnDownload.setVisibility(edit ? View.GONE : View.VISIBLE);
        holder.cbCheck.setVisibility(edit ? View.VISIBLE : View.GONE);
        holder.cbCheck.setOnCheckedChangeListener(null);
        holder.cbCheck.setChecked(presenter.getViewData().isChecked(bean.getItemid()));
        holder.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.check(bean.getItemid(), isChecked);
            }
        });
        holder.btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onBtnClick(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter.getViewData().isShowEdit()) {
                    holder.cbCheck.toggle();
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView ivPic;
        public final TextView tvName;
        public final TextView tvSize;
        public final TextView btnDownload;
        public final CheckBox cbCheck;

        ViewHolder(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvSize = (TextView) itemView.findViewById(R.id.tv_size);
            btnDownload = (TextView) itemView.findViewById(R.id.btn_download);
            cbCheck = (CheckBox) itemView.findViewById(R.id.cb_check);
        }
    }
}
