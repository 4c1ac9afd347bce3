/*
 * Loads the viewing history from the local database on a background task, newest first, and keeps
 * it in the view data so the view can show the list or an empty state. The list comes from
 * initData, and the later click handlers read that same in-memory list. Clearing empties the list
 * and deletes every stored row. Item clicks are throttled to one per second and open a live or
 * discovery detail page depending on the row's type.
 */
package com.beltero.manager.module.more.mvp.presenter;

import android.support.v4.app.FragmentActivity;

import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.task.Task;
import com.beltero.manager.core.utils.analytics.AnalyticsUtils;
import com.beltero.manager.module.db.HistoryBean;
import com.beltero.manager.module.db.HistoryBeanDao;
import com.beltero.manager.module.db.manager.HistoryDatabseManager;
import com.beltero.manager.module.discovery.fragments.DiscoveryDetailFragment;
import com.beltero.manager.module.live.fragments.LiveDetailFragment;
import com.beltero.manager.module.more.mvp.model.HistoryViewDate;
import com.beltero.manager.module.more.mvp.view.HistoryView;

import java.util.List;

public class HistoryPresenter extends BasePresenter<HistoryView, HistoryViewDate> {
    /**
     * Starts at 0, so the first click always passes the throttle because the current epoch time is
     * far more than 1000 ms past it.
     */
    private long mLastClick = 0;
    private static final int MIN_CLICK_INTERVAL = 1000;

    @Override
    protected void initData() {
        super.initData();
        getHistory();
    }

    private void getHistory() {
        Task<String, String, List<HistoryBean>> task = new Task<String, String, List<HistoryBean>>() {
            @Override
            public List<HistoryBean> onStarting(String... params) throws Exception {
                // The raw query is only an ordering suffix, so every row is returned, sorted by
                // the Dateline column with the highest values first.
                return HistoryDatabseManager.getInstance().queryRaw(" order by " +
                        HistoryBeanDao.Properties.Dateline.columnName + " DESC");
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // The view may already be detached when the task fails, so it is checked before
                // the empty state is shown.
                if (getMvpview() != null) {
                    getMvpview().noMainList();
                }
            }

            @Override
            public void onFinish(List<HistoryBean> historyBeanList) {
                // The result is stored even if it is null; the check below treats null and an
                // empty list the same way.
                getViewData().setHistoryList(historyBeanList);
                if (getMvpview() != null) {
                    if (getViewData().getHistoryList() != null && getViewData().getHistoryList().size() > 0) {
                        getMvpview().updateMainList();
                    } else {
                        getMvpview().noMainList();
                    }
                }
            }
        };
        // Ties the task to the hosting activity's lifecycle; the cast expects that activity to be
        // a FragmentActivity.
        task.bindLifeCycle((FragmentActivity) getActivity());
        task.execute();
    }


    /**
     * Expects the history list to have been loaded, because it is cleared directly. The in-memory
     * list and the database are both emptied before the view switches to its empty state.
     */
    public void clearClick() {
        AnalyticsUtils.confirmHistory();
        getViewData().getHistoryList().clear();
        HistoryDatabseManager.getInstance().deleteAll();
        getMvpview().noMainList();
    }


    public void onItemDetailClick(int position) {
        //防止连续点击
        if (System.currentTimeMillis() - mLastClick < MIN_CLICK_INTERVAL) {
            return;
        } else {
            mLastClick = System.currentTimeMillis();
        }
        // The position must be inside the loaded list, otherwise get throws.
        HistoryBean bean = getViewData().getHistoryList().get(position);
        if (bean != null) {
            AnalyticsUtils.videoHistory(bean.getName());
            // Type 2 opens the live detail page with only the item id; every other type opens the
            // discovery detail page with the type, item id and code.
            if (bean.getType() != 2) {
                DiscoveryDetailFragment.goPage(getStater(), bean.getType(), bean.getItemid(), bean.getCode());
            } else {
                LiveDetailFragment.goPage(getStater(), bean.getItemid());
            }
        }
    }
}
