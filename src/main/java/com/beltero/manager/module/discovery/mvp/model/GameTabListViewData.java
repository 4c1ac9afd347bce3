/*
 * Turns a game tab's raw server list into display rows and keeps each row's download-button label
 * in step with download state. convert builds GameItemData rows from the DataContentBean list,
 * registers a finished DownloadBean for apps already installed, publishes the rows and then fills
 * every label. updateDownloadBeanMap folds one status change into downloadBeanMap and returns the
 * row to redraw, while updateDownloadAll relabels every row. Labels are read from
 * DownloadDataManager, not from downloadBeanMap. Map and list work locks on
 * GameTabListViewData.class, so all instances share one lock.
 */
package com.beltero.manager.module.discovery.mvp.model;

import com.beltero.manager.R;
import com.beltero.manager.VRApplication;
import com.beltero.manager.bean.GameBannerResponse;
import com.beltero.manager.bean.game.DataContentBean;
import com.beltero.manager.core.base.mvp.model.RefreshListViewData;
import com.beltero.manager.core.event.EventController;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.module.db.DownloadBean;
import com.beltero.manager.module.download.DownloadDataManager;
import com.beltero.manager.module.download.event.DownloadProgressChangeEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GameTabListViewData extends RefreshListViewData<DataContentBean> implements Serializable{
    private String classId;
    private int position;
    private List<GameBannerResponse.DataBean.ListBean> bannerDatas;
    private List<GameItemData> dataList;
    private int mCurrectPage;
    /**
     * 专门用来记录所有数据库里的下载数据
     */
    private Map<String, DownloadBean> downloadBeanMap = new HashMap<>();
    private String title;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void clearDownloadBeanMap() {
        downloadBeanMap.clear();
    }
    public Map<String, DownloadBean> getDownloadBeanMap() {
        return downloadBeanMap;
    }

    /**
     * Swaps the whole map reference without the class lock, unlike the list overload below, which
     * merges into the current map.
     */
    public void setDownloadBeanMap(Map<String, DownloadBean> downloadBeanMap) {
        this.downloadBeanMap = downloadBeanMap;
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Merges into the current map: a bean whose itemid is already present overwrites it, and
     * entries not in itemDatas stay. itemDatas must not be null.
     */
    public void setDownloadBeanMap(List<DownloadBean> itemDatas) {
        synchronized (GameTabListViewData.class){
            for (Iterator<DownloadBean> iter = itemDatas.iterator(); iter.hasNext();) {
                DownloadBean bean = iter.next();
                downloadBeanMap.put(bean.itemid, bean);
            }
        }
    }

    /**
     * Does nothing until convert has published dataList.
     */
    public void updateDownloadAll() {
        synchronized (GameTabListViewData.class) {
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    updateItemDownloadText(i);
                }
            }
        }
    }

    /**
     * 监听到內容的下载状态改变，更新內容的下载map
     */
    public int updateDownloadBeanMap(DownloadBean bean) {
        synchronized (GameTabListViewData.class) {
            // Status 5 removes a known item and any other status stores the new bean; a bean whose
            // itemid is not yet in the map is stored whatever its status, including 5.
            if (downloadBeanMap.containsKey(bean.itemid)) {
                // 5: deleted download
                if (bean.status == 5) {
                    downloadBeanMap.remove(bean.itemid);
                } else {
                    downloadBeanMap.put(bean.itemid, bean);
                }
            } else {
                downloadBeanMap.put(bean.itemid, bean);
            }
            // The index lets the caller redraw one row; -1 means the item is not in dataList or
            // dataList is not built yet.
            return getItemPosition(bean.itemid);
        }
    }

    /**
     * Linear search where the first match wins, so itemid must be non-null. It takes no lock
     * itself and runs inside the lock when called from updateDownloadBeanMap.
     */
    public int getItemPosition(String itemid) {
        if (dataList == null) {
            return -1;
        }
        for (int i = 0; i < dataList.size(); i++) {
            GameItemData bean = dataList.get(i);
            if (itemid.equals(bean.getSid())) {
                return i;
            }
        }
        return -1;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<GameBannerResponse.DataBean.ListBean> getBannerDatas() {
        return bannerDatas;
    }

    public void setBannerDatas(List<GameBannerResponse.DataBean.ListBean> bannerDatas) {
        this.bannerDatas = bannerDatas;
    }

    public List<GameItemData> getDataList() {
        return dataList;
    }

    public void setDataList(List<GameItemData> dataList) {
        this.dataList = dataList;
    }

    public int getmCurrectPage() {
        return mCurrectPage;
    }

    public void setmCurrectPage(int mCurrectPage) {
        this.mCurrectPage = mCurrectPage;
    }

    @Override
    public boolean isRefreshDataOnShow() {
        return true;
    }

    @Override
    public boolean isShowEmptyView() {
        // Both checks read the raw server list, not the converted dataList, so they hold even
        // before convert runs.
        return getListDatas() == null || getListDatas().size() <= 0;
    }

    @Override
    public boolean isNoData() {
        return getListDatas() == null || getListDatas().size() <= 0;
    }

    /**
     * position must lie within dataList. Status and bean are both looked up in DownloadDataManager
     * by the row's sid.
     */
    public void updateItemDownloadText(int position) {
        GameItemData data = getDataList().get(position);
        int status = DownloadDataManager.getInstance().getStatus(data.getSid());
        DownloadBean bean = DownloadDataManager.getInstance().getDownloadBeanByID(data.getSid());
        // -1 and 0 give the download label, 1 waiting, 2 a percentage, 3 and 6 continue, 4 done or
        // install depending on bean.type (1 gives done), and 7 done.
        switch (status) {
            case -1:
            case 0:
                data.setDownloadText(VRApplication.getContext().getString(R.string.status_download));
                break;
            case 1:
                data.setDownloadText(VRApplication.getContext().getString(R.string.status_waiting));
                break;
            case 2:
                // Progress is scaled by 100 and truncated: 0.456F gives 45.6, cast to 45, shown as
                // "45%".
                data.setDownloadText((int) (bean.getProgress() * 100.0F) + "%");
                break;
            case 3:
            case 6:
                data.setDownloadText(VRApplication.getContext().getString(R.string.status_continue));
                break;
            case 4:
                if (bean.type == 1) {
                    data.setDownloadText(VRApplication.getContext().getString(R.string.status_done));
                } else {
                    data.setDownloadText(VRApplication.getContext().getString(R.string.status_install));
                }
                break;
            case 7:
                data.setDownloadText(VRApplication.getContext().getString(R.string.status_done));
                break;
            // Any other status leaves the label as it was, such as the done label convert set for
            // an installed app.
            default:
                break;
        }
    }
    /**
     * 后台请求数据成功之后，做数据转换，中间数据为ViewData，例如加入判定是否显示下载状态，添加了下载事件
     */
    public void convert(){
        synchronized (GameTabListViewData.class){
            // A null or empty server list leaves dataList as it was.
            if (getListDatas() != null && getListDatas().size() > 0) {
                // Built aside and published whole: the main thread reads dataList while this runs.
                List<GameItemData> items = new ArrayList<>();
                for (DataContentBean bean : getListDatas()) {
                    // Only a non-numeric version string is absorbed here; "12a" leaves versionCode
                    // at 0.
                    int versionCode = 0;
                    try {
                        versionCode = Integer.parseInt(bean.getTypedata().getVersionCode().getValue());
                    } catch (NumberFormatException e) {
                    }
                    // Broad catches make a missing or empty resource list yield url "" and size 0
                    // instead of aborting the whole conversion; a size of "2048" parses to 2048.
                    String url = "";
                    try {
                        url = bean.getResource().get(0).getDownlink();
                    } catch (Exception e) {
                    }
                    long size = 0;
                    try {
                        size = Long.parseLong(bean.getResource().get(0).getSize());
                    } catch (Exception e) {
                    }
                    // The displayed size string comes from typedata while the numeric size comes
                    // from the first resource, so the two can differ.
                    GameItemData itemdata = new GameItemData(bean.getTitle(),
                            bean.getHots(), bean.getTypedata().getSize().getValue(),
                            bean.getContent(), bean.getTitlepic(), bean.getMid(),
                            url, bean.getTypedata().getPackageX().getValue(),
                            bean.getTypedata().getVersionName().getValue(), versionCode,
                            size);
                    // Installed apps get the done label and a synthetic DownloadBean at status 7
                    // with full progress and current size equal to total, saved in
                    // DownloadDataManager and announced by event, so the later
                    // updateItemDownloadText pass reads status 7 and keeps the done label.
                    if (Util.checkAppInstalled(VRApplication.getContext(), itemdata.getPackageName())) {
                        itemdata.setDownloadText(VRApplication.getContext().getResources().getString(R.string.status_done));
                        itemdata.setInstalled(true);
                        //在本地生成DownLoadBean数据
                        DownloadBean downlioadBean = DownloadBean.create(itemdata);
                        downlioadBean.status = 7;
                        downlioadBean.progress = 100.0F;
                        downlioadBean.currentSize = downlioadBean.totalSize;
                        DownloadDataManager.getInstance().updateNewDownload(downlioadBean);
                        EventController.postEvent(new DownloadProgressChangeEvent(downlioadBean));
                    }
                    items.add(itemdata);
                }
                dataList = items;
                // updateItemDownloadText indexes dataList, so it runs once the list is published.
                for (int i = 0; i < items.size(); i++) {
                    updateItemDownloadText(i);
                }
            }
        }
    }
}
