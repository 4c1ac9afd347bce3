/*
 * Turns the loaded list of plates into the flat list of grid items that the discovery page shows.
 * It also keeps the banner contents apart from that list and keeps per-title lists of items held
 * back behind an expand button. convert lays out the ordinary page and convert3d the 3D page. Each
 * call rebuilds itemDatas from getListDatas(). The grid can then be changed step by step:
 * addItemDatas inserts held-back items and reduceRemainItem removes them from their stored list.
 */
package com.beltero.manager.module.discovery.mvp.model;

import com.beltero.manager.bean.ContentBean;
import com.beltero.manager.bean.PlateBean;
import com.beltero.manager.core.base.mvp.model.RefreshListViewData;
import com.beltero.manager.module.discovery.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoveryMainViewData extends RefreshListViewData<PlateBean> implements Constants, Serializable {
    private List<DiscoveryMainItemData> itemDatas;
    private List<ContentBean> bannerDatas;
    /**
     * Set by convert for every plate that gets a button row. Each such plate gets a fresh list, so
     * after convert the field holds the last such plate's list, while the map holds all of them.
     */
    public List<DiscoveryMainItemData> remainDatas;
    /**
     * Keyed by plate title. A duplicate title overwrites the earlier entry, and convert does not
     * clear the map between calls.
     */
    private Map<String, List<DiscoveryMainItemData>> map = new HashMap<>();

    private int videoType;

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public Map<String, List<DiscoveryMainItemData>> getMap() {
        return map;
    }

    public void setMap(Map<String, List<DiscoveryMainItemData>> map) {
        this.map = map;
    }

    @Override
    public boolean isRefreshDataOnShow() {
        return true;
    }

    @Override
    public boolean isShowEmptyView() {
        // Empty or no-data only when no plates are loaded, even if every plate turns out to be a
        // banner or game plate.
        return getListDatas() == null || getListDatas().size() <= 0;
    }

    @Override
    public boolean isNoData() {
        return getListDatas() == null || getListDatas().size() <= 0;
    }

    @Override
    public boolean isHasMore() {
        // All plates arrive at once, so there is never another page to load.
        return false;
    }

    /**
     * Walks the plates in order and appends items for each plate. Banner plates only set
     * bannerDatas, and game plates add nothing. Both projectid and displaytype must be numeric
     * strings; otherwise Integer.valueOf throws and the whole conversion stops.
     */
    public void convert(int VideoType) {
        if (getListDatas() == null || getListDatas().size() <= 0) {
            itemDatas = null;
            return;
        }

        itemDatas = new ArrayList<>();
        for (int i = 0; i < getListDatas().size(); i++) {
            PlateBean dataBean = getListDatas().get(i);
            String displaytype = dataBean.getDisplaytype();
            int projectid = Integer.valueOf(dataBean.getProjectid());
            int displayType = Integer.valueOf(displaytype);
            switch (displayType) {
                case TYPE_DISCOVERY_BANNER:
                    bannerDatas = dataBean.getList();
                    break;
                case TYPE_DISCOVERY_GAME:
                    break;
                // Top and advice plates add one full-width item per content bean and no title row.
                case TYPE_DISCOVERY_TOP:
                    for (int j = 0; j < dataBean.getList().size(); j++) {
                        ContentBean bean = dataBean.getList().get(j);
                        DiscoveryMainItemData dataItem = new DiscoveryMainItemData(DiscoveryMainItemData.TYPE_TOP, dataBean.getTitle(), bean, 0, "", VideoType);
                        itemDatas.add(dataItem);
                    }
                    break;
                case TYPE_DISCOVERY_ADVICE:
                    for (int j = 0; j < dataBean.getList().size(); j++) {
                        ContentBean bean = dataBean.getList().get(j);
                        DiscoveryMainItemData dataItem = new DiscoveryMainItemData(DiscoveryMainItemData.TYPE_ADVICE, dataBean.getTitle(), bean, 0, "", VideoType);
                        itemDatas.add(dataItem);
                    }
                    break;
                default:
                    DiscoveryMainItemData dataItem;
                    // The button text stays "进入频道" unless the plate has more than four items.
                    String btnString = "进入频道";
                    //标题
                    dataItem = new DiscoveryMainItemData(DiscoveryMainItemData.TYPE_TITLE, dataBean.getTitle(), null, 0, "", VideoType);
                    dataItem.dataBean = dataBean;
                    itemDatas.add(dataItem);
                    // A hot plate becomes a title row plus one row that carries a copy of all its
                    // beans.
                    if (displayType == TYPE_DISCOVERY_HOT) {
                        List<ContentBean> contentBeanList = new ArrayList<>();
                        for (ContentBean bean : dataBean.getList()) {
                            contentBeanList.add(bean);
                        }
                        dataItem = new DiscoveryMainItemData(DiscoveryMainItemData.TYPE_HOT, dataBean.getTitle(), null, 0, "", VideoType);
                        dataItem.contentBeanList = contentBeanList;
                        itemDatas.add(dataItem);
                    } else {
                        remainDatas = new ArrayList<>();
                        for (int j = 0; j < dataBean.getList().size(); j++) {
                            ContentBean bean = dataBean.getList().get(j);
                            int type;

                            // Plates with project id 56 use brand tiles; every other project uses
                            // ordinary tiles.
                            if (projectid == 56) {
                                type = DiscoveryMainItemData.TYPE_BRAND;
                            } else {
                                type = DiscoveryMainItemData.TYPE_OTHERS;
                            }
                            // Even indices are marked RECT_RIGHT and odd ones RECT_LEFT, so the
                            // tiles alternate across the two-per-row layout.
                            int rect = (j % 2 == 0) ? DiscoveryMainItemData.RECT_RIGHT : DiscoveryMainItemData.RECT_LEFT;
                            // Only the first four beans are shown. From the fifth on, items go to
                            // remainDatas and the button text switches. For example, 6 beans show
                            // indices 0 to 3 as R, L, R, L, hold back 4 and 5, and label the
                            // button "展开更多".
                            if (j < 4) {
                                dataItem = new DiscoveryMainItemData(type, dataBean.getTitle(), bean, rect, "", VideoType);
                                itemDatas.add(dataItem);
                            } else {
                                btnString = "展开更多";
                                dataItem = new DiscoveryMainItemData(type, dataBean.getTitle(), bean, rect, "", VideoType);
                                remainDatas.add(dataItem);
                            }
                        }
                        // Every non-hot plate of this kind ends with a button row, even when
                        // nothing is held back. Its held-back list, which may be empty, is stored
                        // under the plate title.
                        DiscoveryMainItemData buttonItem = new DiscoveryMainItemData(DiscoveryMainItemData.TYPE_BUTTON, dataBean.getTitle(), null, 0, btnString, VideoType);
                        buttonItem.dataBean = dataBean;
                        itemDatas.add(buttonItem);
                        map.put(dataBean.getTitle(), remainDatas);
                    }
                    break;
            }
        }
    }

    /**
     * 3D page layout. Banner plates again only set bannerDatas. Every other plate adds a title
     * row, except top plates, which skip it, followed by one item per bean. Nothing is held back,
     * and no button rows are added.
     */
    public void convert3d(int VideoType) {
        if (getListDatas() == null || getListDatas().size() <= 0) {
            itemDatas = null;
            return;
        }

        itemDatas = new ArrayList<>();
        for (int i = 0; i < getListDatas().size(); i++) {
            PlateBean dataBean = getListDatas().get(i);
            String displaytype = dataBean.getDisplaytype();
            // parsed for validation only; a malformed projectid throws here
            Integer.valueOf(dataBean.getProjectid());
            int displayType = Integer.valueOf(displaytype);
            switch (displayType) {
                case TYPE_DISCOVERY_BANNER:
                    bannerDatas = dataBean.getList();
                    break;
                default:
                    //标题
                    DiscoveryMainItemData dataItem;
                    if (displayType != TYPE_DISCOVERY_TOP) {
                        dataItem = new DiscoveryMainItemData(DiscoveryMainItemData.TYPE_TITLE, dataBean.getTitle(), null, 0, "", VideoType);
                        dataItem.dataBean = dataBean;
                        itemDatas.add(dataItem);
                    }
                    for (int j = 0; j < dataBean.getList().size(); j++) {
                        int rect;
                        // Items cycle through three positions by index: 0 is RIGHT, 1 is
                        // LEFT_AND_RIGHT and 2 is LEFT, then the cycle repeats at 3.
                        switch (j % 3) {
                            case 0:
                                rect = DiscoveryMainItemData.RECT_RIGHT;
                                break;
                            case 1:
                                rect = DiscoveryMainItemData.RECT_LEFT_AND_RIGHT;
                                break;
                            default:
                                rect = DiscoveryMainItemData.RECT_LEFT;
                                break;
                        }
                        ContentBean bean = dataBean.getList().get(j);
                        DiscoveryMainItemData item;
                        // The plate's displayType is used directly as the item type, so the item's
                        // spanSize depends on which DiscoveryMainItemData TYPE_ constant, if any,
                        // that number equals.
                        item = new DiscoveryMainItemData(displayType, dataBean.getTitle(), bean, rect, "", VideoType);
                        itemDatas.add(item);
                    }
                    break;
            }
        }
    }

    public void setItemDatas(List<DiscoveryMainItemData> itemDatas) {
        this.itemDatas = itemDatas;
    }

    /**
     * Inserts the given items at index i. itemDatas must be non-null, which needs a prior convert
     * with data, and i must be within 0..size.
     */
    public void addItemDatas(int i, List<DiscoveryMainItemData> itemData) {
        this.itemDatas.addAll(i, itemData);
    }

    /**
     * Removes the given items from the held-back list stored under that title and stores the
     * shorter list back under the same key. DiscoveryMainItemData does not override equals, so
     * only the same instances are removed. The title must already have an entry in the map.
     */
    public void reduceRemainItem(String dataBean, List<DiscoveryMainItemData> itemData) {
        List<DiscoveryMainItemData> list = map.get(dataBean);
        list.removeAll(itemData);
        map.remove(dataBean);
        map.put(dataBean, list);
    }

    public List<DiscoveryMainItemData> getItemDatas() {
        return itemDatas;
    }

    public List<ContentBean> getBannerDatas() {
        return bannerDatas;
    }

    public void setBannerDatas(List<ContentBean> bannerDatas) {
        this.bannerDatas = bannerDatas;
    }
}
