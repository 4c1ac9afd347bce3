/*
 * Supplies the tabs of the local section pager. initData builds three titles into the view data
 * and tells the view to refresh. The pager adapter methods then read those titles for the count
 * and labels and build one fragment per position.
 */
package com.beltero.manager.module.more.mvp.presenter;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.beltero.manager.core.base.mvp.model.TabItemViewData;
import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.module.more.fragment.DownLoadFragment;
import com.beltero.manager.module.more.fragment.LocalTabFragment;
import com.beltero.manager.module.more.fragment.LocalVideoFragment;
import com.beltero.manager.module.more.mvp.model.LocalTabViewData;
import com.beltero.manager.module.more.mvp.view.LocalTabView;

import java.util.ArrayList;
import java.util.List;

public class LocalTabPresenter extends BasePresenter<LocalTabView, LocalTabViewData>
        implements LocalTabFragment.TabAdapter {

    @Override
    protected void initData() {
        super.initData();
        getTitles();
    }

    protected void getTitles() {
        List<TabItemViewData> itemViewDatas = new ArrayList();
        // The three titles, in order, read offline cache, local video and game download, and they
        // line up with positions 0, 1 and 2 in getItem.
        TabItemViewData itemData_0 = new TabItemViewData("离线缓存", "");
        TabItemViewData itemData_1 = new TabItemViewData("本地视频", "");
        TabItemViewData itemData_2 = new TabItemViewData("游戏下载", "");
        itemViewDatas.add(itemData_0);
        itemViewDatas.add(itemData_1);
        itemViewDatas.add(itemData_2);
        getViewData().setTitles(itemViewDatas);
        if (getMvpview() != null) {
            getMvpview().updateTabs();
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment =null;
        if(position == 0){
            // Positions 0 and 2 both use DownLoadFragment, told apart by the argument 1 or 2. Any
            // position outside 0 to 2 returns null.
            fragment = DownLoadFragment.newInstance(1);
        }else if(position == 1){
            fragment = LocalVideoFragment.newInstance();
        }else if(position == 2){
            fragment = DownLoadFragment.newInstance(2);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The count follows the title list, so it is 0 until getTitles has run and 3 after it.
        return getViewData().getTitles() != null ? getViewData().getTitles().size() : 0;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Returns null for a position past the end of the titles instead of throwing.
        return getViewData().getTitles() != null && getViewData().getTitles().size() > position ?
                getViewData().getTitles().get(position).getTitle() : null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("lzs", "isVisibleToUser2 : " + isVisibleToUser);
    }
}
