package com.beltero.manager.module.more.mvp.model;

import com.beltero.manager.core.base.mvp.model.ViewData;
import com.beltero.manager.module.db.DownloadBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One download page: the downloads of its type (1 video, 2 game), the edit mode and the itemids
 * checked in it.
 */
public class DownLoadViewDate implements ViewData {

    private int type;
    private boolean showEdit;
    private boolean onCheck;
    private List<DownloadBean> itemDatas = new ArrayList<>();
    private final List<String> check = new ArrayList<>();

    @Override
    public boolean isNoData() {
        return itemDatas.isEmpty();
    }

    @Override
    public boolean isShowEmptyView() {
        return false;
    }

    @Override
    public boolean isRefreshDataOnShow() {
        return false;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShowEdit() {
        return showEdit;
    }

    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
    }

    public boolean isOnCheck() {
        return onCheck;
    }

    public void setOnCheck(boolean onCheck) {
        this.onCheck = onCheck;
    }

    public List<DownloadBean> getItemDatas() {
        return itemDatas;
    }

    /**
     * Keeps the downloads of this page's type only.
     */
    public void setItemDatas(List<DownloadBean> list) {
        itemDatas = new ArrayList<>();
        if (list != null) {
            for (DownloadBean bean : list) {
                if (bean.type == type) {
                    itemDatas.add(bean);
                }
            }
        }
    }

    public void check(String itemid, boolean isCheck) {
        check.remove(itemid);
        if (isCheck) {
            check.add(itemid);
        }
    }

    public boolean isChecked(String itemid) {
        return check.contains(itemid);
    }

    public void checkAll() {
        check.clear();
        for (DownloadBean bean : itemDatas) {
            check.add(bean.getItemid());
        }
    }

    public void unheckAll() {
        check.clear();
    }

    public List<String> getCheck() {
        return check;
    }

    public int getCheckNum() {
        return check.size();
    }

    public int getTotalNum() {
        return itemDatas.size();
    }
}
