/*
 * Lists downloads of one type in a RecyclerView and offers an edit mode for checking and deleting
 * them. The presenter holds the data in getViewData() and drives the screen through the
 * DownLoadView methods: updateList, noList, updateMainList, showEdit, cancelEdit, updateCheck and
 * remove. This fragment renders that data and passes clicks back. Inside a LocalTabFragment it
 * borrows the parent's title bar for the Edit/Cancel button and the red points, and it slides the
 * check panel with select-all, count and delete in and out. checkAllListener and updateCheck keep
 * the select-all box and the per-item counts in step.
 */
package com.beltero.manager.module.more.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.beltero.manager.R;
import com.beltero.manager.core.adapter.BaseHeadFootAdapter;
import com.beltero.manager.core.base.mvp.BaseMVPFragment;
import com.beltero.manager.core.image.ImageLoader;
import com.beltero.manager.core.image.ImageRequest;
import com.beltero.manager.core.utils.DisplayUtil;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.core.widget.TitleBar;
import com.beltero.manager.module.db.DownloadBean;
import com.beltero.manager.module.more.adapter.DownloadAdapter;
import com.beltero.manager.module.more.mvp.model.DownLoadViewDate;
import com.beltero.manager.module.more.mvp.presenter.DownLoadPresenter;
import com.beltero.manager.module.more.mvp.view.DownLoadView;
import com.beltero.manager.widget.NoAlphaItemAnimator;

import java.util.List;

public class DownLoadFragment extends BaseMVPFragment<DownLoadPresenter>
        implements DownLoadView{
    @Bind(R.id.empty)
    RelativeLayout empty;
    @Bind(R.id.btn_delete)
    ImageButton btnDelete;
    @Bind(R.id.layout_check)
    RelativeLayout layoutCheck;
    @Bind(R.id.cb_check_all)
    CheckBox cbCheckAll;
    @Bind(R.id.lv_download)
    RecyclerView lvDownload;
    @Bind(R.id.tv_check_num)
    TextView tvCheckNum;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * The parent's title bar, assigned in updateList; it is null until then or outside a
     * LocalTabFragment, hence the null checks.
     */
    TitleBar titleBar;

    DownloadAdapter adapter;
    /**
     * Time of the last accepted item button click. A click less than MIN_CLICK_INTERVAL (500 ms)
     * after it is ignored: after one accepted at t=1000, a tap at 1300 is dropped and one at 1500
     * goes through.
     */
    private long mLastClick = 0;
    private final static int MIN_CLICK_INTERVAL = 500;

    ImageRequest.RequestManager requestManager;

    /**
     * Stores type in the fragment arguments under the key str_type.
     */
    public static Fragment newInstance(int type) {
        Fragment fragment = new DownLoadFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("str_type", type);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Runs when the tab becomes visible or hidden. On show, the left title button appears only if
     * the list has items, and it reads Cancel when edit mode is on. On hide, it is reset to Edit
     * and hidden. Nothing happens while titleBar is still null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (titleBar != null) {
                if (getPresenter().getViewData().getItemDatas() != null
                        && getPresenter().getViewData().getItemDatas().size() > 0) {
                    if (getPresenter().getViewData().isShowEdit()) {
                        titleBar.setBtnLeftText(getString(R.string.cancel));
                    }
                    titleBar.setBtnLeftTextVisibility(View.VISIBLE);
                }
            }
        } else {
            if (titleBar != null) {
                titleBar.setBtnLeftText(getString(R.string.edit));
                titleBar.setBtnLeftTextVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void setViews() {
        requestManager = ImageLoader.with(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        lvDownload.setLayoutManager(layoutManager);
        lvDownload.setItemAnimator(new NoAlphaItemAnimator());
        adapter = new DownloadAdapter(requestManager, getPresenter());
        adapter.setOnRecyclerViewListener(new DownloadAdapter.OnRecyclerViewListener() {
            @Override
            public void onBtnClick(int position) {
                if (System.currentTimeMillis() - mLastClick >= MIN_CLICK_INTERVAL) {
                    mLastClick = System.currentTimeMillis();
                    getPresenter().onItemClick(position);
                }
            }
        });
        cbCheckAll.setOnCheckedChangeListener(checkAllListener);
        // The download adapter is wrapped so that the bottom bar layout can be added as a footer.
        BaseHeadFootAdapter headFootAdapter = new BaseHeadFootAdapter(adapter);
        headFootAdapter.addFooter(LayoutInflater.from(getContext()).inflate(R.layout.view_bottom_bar, lvDownload, false));
        lvDownload.setAdapter(headFootAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more_download;
    }

    @Override
    public void updateList() {
        // titleBar is fetched from the parent on each call, and the left button is changed only
        // while this tab is visible to the user.
        if (getParentFragment() instanceof LocalTabFragment) {
            LocalTabFragment fragment = (LocalTabFragment) getParentFragment();
            titleBar = fragment.getTitlebar();
        }
        List<DownloadBean> list = getPresenter().getViewData().getItemDatas();
        if (list != null && list.size() > 0) {
            if (titleBar != null && getUserVisibleHint()) {
                titleBar.setBtnLeftTextVisibility(View.VISIBLE);
            }
        } else {
            if (titleBar != null && getUserVisibleHint()) {
                titleBar.setBtnLeftTextVisibility(View.GONE);
                titleBar.setBtnLeftText(getString(R.string.edit));
            }
        }
        // The count label takes the form (checked/total); for example, 2 of 5 checked gives (2/5).
        tvCheckNum.setText("(" + getPresenter().getViewData().getCheckNum() + "/" + getPresenter().getViewData().getTotalNum() + ")");

        adapter.setData(list);
    }


    @Override
    public void showEdit() {
        if (getParentFragment() instanceof LocalTabFragment) {
            // The panel is made visible first, and the slide-in waits for the next global layout.
            // This way the end value layoutCheck.getTop() is read after the panel has been laid
            // out, not while it was still GONE.
            layoutCheck.setVisibility(View.VISIBLE);
            ViewTreeObserver vto = layoutCheck.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed on its first call, so the animation starts only once
                    // per showEdit.
                    layoutCheck.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    startAnimator(true);
                }
            });
        }
    }

    /**
     * Slides layoutCheck vertically between DisplayUtil.screenH and its laid-out top over 300 ms.
     * All state changes are made in onAnimationStart, except hiding layoutCheck, which waits for
     * the animation to end.
     */
    private void startAnimator(final boolean isShow) {
        AnimatorSet set = new AnimatorSet();
        // With screenH 1920 and a laid-out top of 1700, showing animates y from 1920 to 1700 and
        // hiding from 1700 to 1920.
        ObjectAnimator ivLogoAnim1 = ObjectAnimator.ofFloat(layoutCheck, "y", new float[]{isShow ? DisplayUtil.screenH : layoutCheck.getTop(), isShow ? layoutCheck.getTop() : DisplayUtil.screenH});
        set.play(ivLogoAnim1);
        set.setDuration(300);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (isShow) {
                    // These casts rely on showEdit and cancelEdit starting the animation only when
                    // the parent is a LocalTabFragment.
                    LocalTabFragment fragment = (LocalTabFragment) getParentFragment();
                    fragment.getTitlebar().setBtnLeftText(getString(R.string.cancel));
                    tvCheckNum.setText("(" + getPresenter().getViewData().getCheckNum() + "/" + getPresenter().getViewData().getTotalNum() + ")");
                } else {
                    LocalTabFragment fragment = (LocalTabFragment) getParentFragment();
                    TitleBar titleBar = fragment.getTitlebar();
                    DownLoadViewDate downLoadViewDate = getPresenter().getViewData();
                    List<DownloadBean> list = downLoadViewDate.getItemDatas();
                    if (list != null && list.size() > 0) {
                        if (titleBar != null && getUserVisibleHint()) {
                            titleBar.setBtnLeftTextVisibility(View.VISIBLE);
                            titleBar.setBtnLeftText(getString(R.string.edit));
                        }
                    } else {
                        if (titleBar != null && getUserVisibleHint()) {
                            titleBar.setBtnLeftTextVisibility(View.GONE);
                        }
                    }
                    // If the box was checked, this fires checkAllListener, which unchecks every
                    // item in the view data and refreshes the count.
                    cbCheckAll.setChecked(false);
                }
                // Rebinds every row after the mode change.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Not when edit mode was entered again while the panel slid out.
                if (!isShow && !getPresenter().getViewData().isShowEdit()) {
                    layoutCheck.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    @Override
    public void cancelEdit() {
        if (getParentFragment() instanceof LocalTabFragment) {
            startAnimator(false);
        }
    }

    @Override
    public void updateDownloadText(int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not currently laid out,
        // so off-screen positions are skipped.
        RecyclerView.ViewHolder viewHolder = lvDownload.findViewHolderForAdapterPosition(position);
        if (viewHolder instanceof DownloadAdapter.ViewHolder) {
            DownloadAdapter.ViewHolder holder = (DownloadAdapter.ViewHolder) viewHolder;
            holder.btnDownload.setText(getPresenter().getDownloadText(position));
            String totalSize = Util.formatFileSize(getPresenter().getTotalSize(position));
            // The size text is replaced only when the formatted value differs from what is shown.
            if (!totalSize.equals(holder.tvSize.getText().toString())) {
                holder.tvSize.setText(totalSize);
            }
        }
    }

    @Override
    public void remove(int position) {
        // This only notifies the removal, so the list the adapter holds must already lack the
        // item, or the RecyclerView's item count goes out of step.
        adapter.notifyItemRemoved(position);
    }


    @OnClick({R.id.btn_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:
                getPresenter().onDeleteClick();//删除选中的
                break;
        }
    }

    /**
     * Keeps select-all in step with single checks, using isSelected as its own record. At checked
     * == total, only the selected state is set. Below it, the listener is detached around
     * setChecked(false) so that checkAllListener does not run unheckAll; going from 5/5 to 4/5
     * therefore keeps the four remaining checks. With zero items the count is 0/0, which counts as
     * all checked.
     */
    @Override
    public void updateCheck() {
        tvCheckNum.setText("(" + getPresenter().getViewData().getCheckNum() + "/" + getPresenter().getViewData().getTotalNum() + ")");
        if (getPresenter().getViewData().getCheckNum() == getPresenter().getViewData().getTotalNum()) {
            if (!cbCheckAll.isSelected()) {
                cbCheckAll.setSelected(true);
            }
        } else {
            if (cbCheckAll.isSelected()) {
                cbCheckAll.setSelected(false);
                cbCheckAll.setOnCheckedChangeListener(null);
                cbCheckAll.setChecked(false);
                cbCheckAll.setOnCheckedChangeListener(checkAllListener);
            }
        }
    }

    /**
     * Type 1 sets the parent's video red point and any other type the game one. The parent is cast
     * without a check, so it must be a LocalTabFragment here.
     */
    @Override
    public void setRedPointVisible(boolean visible) {
        LocalTabFragment fragment = (LocalTabFragment) getParentFragment();
        if (getPresenter().getViewData().getType() == 1) {
            fragment.setVideoRedPointVisible(visible);
        } else {
            fragment.setGameRedPointVisible(visible);
        }
    }

    private void updateEmptyText() {
        if (getPresenter().getViewData().getType() == 1) {
            tvEmpty.setText(getString(R.string.no_download_videos));
        } else {
            tvEmpty.setText(getString(R.string.no_download_games));
        }
    }

    /**
     * noList and updateMainList both refresh the empty text and the list, then show either the
     * empty view or the RecyclerView.
     */
    @Override
    public void noList() {
        updateEmptyText();
        updateList();

        empty.setVisibility(View.VISIBLE);
        lvDownload.setVisibility(View.GONE);
    }

    @Override
    public void updateMainList() {
        updateEmptyText();
        updateList();

        empty.setVisibility(View.GONE);
        lvDownload.setVisibility(View.VISIBLE);
    }

    /**
     * Checking asks the presenter for allDownload and then marks every item checked in the view
     * data; unchecking only clears the marks. Either way, the count label and all rows are
     * refreshed.
     */
    CompoundButton.OnCheckedChangeListener checkAllListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                getPresenter().allDownload();
                cbCheckAll.setSelected(isChecked);
                getPresenter().getViewData().checkAll();
            } else {
                cbCheckAll.setSelected(isChecked);
                getPresenter().getViewData().unheckAll();
            }
            tvCheckNum.setText("(" + getPresenter().getViewData().getCheckNum() + "/" + getPresenter().getViewData().getTotalNum() + ")");

            adapter.notifyDataSetChanged();
        }
    };


}
