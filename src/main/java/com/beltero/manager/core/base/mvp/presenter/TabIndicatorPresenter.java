/*
 * Supplies tab titles and the tab count to a tab indicator and keeps its view data across
 * recreation. onCreate first lets the base class build fresh view data, then replaces it with the
 * serialized copy stored under "save_state" when the saved bundle holds one, and
 * onSaveInstanceState writes that copy back. When the view is created, titles are fetched through
 * getTitles only if the view data reports no data; otherwise the view is told to update its tabs
 * from the data already held. getPageTitle and getCount read the titles list in the view data to
 * answer the tab adapter.
 */
package com.beltero.manager.core.base.mvp.presenter;

import android.os.Bundle;

import com.beltero.manager.core.base.mvp.TabIndicatorFragment;
import com.beltero.manager.core.base.mvp.model.TabIndicatorViewData;
import com.beltero.manager.core.base.mvp.model.TabItemViewData;
import com.beltero.manager.core.base.mvp.view.TabIndicatorView;

public abstract class TabIndicatorPresenter<VIEW extends TabIndicatorView, VIEWDATA extends TabIndicatorViewData> extends BasePresenter<VIEW, VIEWDATA> implements TabIndicatorFragment.TabAdapter {


    static final String STR_SAVE_STATE = "save_state";
    @Override
    public void onCreate(Bundle arguments, Bundle saveInstanceState) {
        super.onCreate(arguments, saveInstanceState);

        // Runs after super.onCreate, so restored data replaces the freshly built view data rather
        // than being skipped by the null check there.
        if (saveInstanceState != null) {
            TabIndicatorViewData viewData = (TabIndicatorViewData) saveInstanceState.getSerializable(STR_SAVE_STATE);
            if (viewData != null) {
                setViewdata((VIEWDATA) viewData);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getViewData() != null) {
            // The view data is stored with putSerializable, so its class must be Serializable for
            // saving and restoring to work.
            outState.putSerializable(STR_SAVE_STATE, getViewData());
        }
    }

    @Override
    protected void checkNoDataOnViewCreated() {
        // Replaces the base rule: it checks isNoData instead of isRefreshDataOnShow, and expects
        // the view data to be non-null.
        if (getViewData().isNoData()) {
            initData();
        }else{
            if(getMvpview() != null){
                getMvpview().updateTabs();
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        getTitles();
    }

    /**
     * 获取标签标题
     */
    protected abstract void getTitles();

    @Override
    public void onDestoryedView() {
        super.onDestoryedView();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Out-of-range positions give null: with three titles, position 3 returns null and
        // position 1 returns the title of the second item, which must be a TabItemViewData.
        return getViewData().getTitles()!= null && getViewData().getTitles().size()>position?((TabItemViewData) getViewData().getTitles().get(position)).getTitle():null;
    }

    @Override
    public int getCount() {
        // Zero when the titles list is null; otherwise the view data's own count, not the size of
        // that list.
        return getViewData().getTitles() != null ?getViewData().getCount():0;
    }

    @Override
    public VIEWDATA getViewData() {
        return super.getViewData();
    }

    @Override
    public VIEW getMvpview() {
        return super.getMvpview();
    }
}
