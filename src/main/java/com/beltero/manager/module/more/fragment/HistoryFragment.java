/*
 * History screen that shows the presenter's history list in a vertical RecyclerView, or an
 * empty-state layout instead. The presenter chooses which state to show by calling updateMainList
 * or noMainList. setViews must run before those callbacks, because updateMainList uses the adapter
 * that setViews creates. Item taps go back to the presenter by position, and the clear action
 * reaches it only through a dialog.
 */
package com.beltero.manager.module.more.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.beltero.manager.R;
import com.beltero.manager.core.Starter;
import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.adapter.OnItemClickListener;
import com.beltero.manager.core.base.mvp.BaseMVPFragment;
import com.beltero.manager.core.image.ImageLoader;
import com.beltero.manager.core.image.ImageRequest;
import com.beltero.manager.core.utils.DialogUtil;
import com.beltero.manager.core.utils.analytics.AnalyticsUtils;
import com.beltero.manager.core.widget.TitleBar;
import com.beltero.manager.module.more.activitys.SettingBaseActivity;
import com.beltero.manager.module.more.adapter.HistoryAdapter;
import com.beltero.manager.module.more.mvp.presenter.HistoryPresenter;
import com.beltero.manager.module.more.mvp.view.HistoryView;

public class HistoryFragment extends BaseMVPFragment<HistoryPresenter> implements HistoryView {

    @Bind(R.id.recyclerview) RecyclerView recyclerview;
    @Bind(R.id.empty) RelativeLayout empty;

    HistoryAdapter historyAdapter;
    ImageRequest.RequestManager requestManager;

    public static void goPage(Starter starter) {
        Intent intent = SettingBaseActivity.createIntent(starter,
                HistoryFragment.class);
        starter.startActivityForResult(intent, 0);
    }

    @Override
    protected void setViews() {
        getTitleBar().setBarBackground(R.color.color2);
        getTitleBar().setTitleText(getString(R.string.my_history));
        getTitleBar().setListener(new TitleBar.SimpleTitleBarListener() {
            @Override
            public void onBtnRightClick(View v) {
                // The right button opens the clear dialog only when the list is non-null and has
                // at least one entry, so tapping it on an empty history does nothing.
                if (getPresenter().getViewData().getHistoryList() != null
                        && getPresenter().getViewData().getHistoryList().size() > 0){
                   showClearDialog();
                }
            }
        });
        // A single image request manager built from this fragment is passed to the adapter for
        // loading row images.
        requestManager = ImageLoader.with(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(layoutManager);
        historyAdapter = new HistoryAdapter(requestManager);
        historyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {
                // The position is passed on unchanged, so it must match the index in the
                // presenter's history list that was last given to the adapter.
                getPresenter().onItemDetailClick(position);
            }
        });
        recyclerview.setAdapter(historyAdapter);
    }

    private void showClearDialog() {
        // The analytics event is logged as soon as the dialog is shown, before the user makes any
        // choice.
        AnalyticsUtils.clearHistory();
        DialogUtil.showDialog(getActivity(), getResources().getString(R.string.confirm_history_clear), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing runs only when the dialog invokes this listener, never directly from
                // the title bar tap.
                getPresenter().clearClick();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more_history;
    }

    @Override
    public void updateMainList() {
        // The right button's text is set here rather than in setViews, so it reads as clear only
        // once there is a list to show.
        getTitleBar().setBtnRightText(getString(R.string.clear));
        empty.setVisibility(View.GONE);
        recyclerview.setVisibility(View.VISIBLE);
        // The adapter gets the list straight from the presenter's view data each time this
        // callback runs.
        historyAdapter.setData(getPresenter().getViewData().getHistoryList());
    }

    @Override
    public void noMainList() {
        // This hides the right button instead of changing its text, so no clear action is
        // reachable while the empty state is shown.
        getTitleBar().setBtnRightVisibility(View.GONE);
        recyclerview.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
    }
}
