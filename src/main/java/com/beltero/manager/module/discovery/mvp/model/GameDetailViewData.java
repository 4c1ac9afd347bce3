package com.beltero.manager.module.discovery.mvp.model;

import com.beltero.manager.bean.GameDetailResponse;
import com.beltero.manager.core.base.mvp.model.ViewData;

/**
 * Game detail state: the item id asked for, its reply, the summary line, the package and whether
 * it is installed, and the download progress as text ("45%").
 */
public class GameDetailViewData implements ViewData {
    private String itemId;
    private GameDetailResponse.DataBean dataBean;
    private String amount;
    private String packageName;
    private boolean installed;
    private String progress;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public GameDetailResponse.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(GameDetailResponse.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    /**
     * The progress ring's value, 0 to 100, read from the progress text.
     */
    public float getRoundProgress() {
        try {
            return Float.parseFloat(progress.replace("%", ""));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @Override
    public boolean isNoData() {
        return dataBean == null;
    }

    @Override
    public boolean isShowEmptyView() {
        return dataBean == null;
    }

    @Override
    public boolean isRefreshDataOnShow() {
        return true;
    }
}
