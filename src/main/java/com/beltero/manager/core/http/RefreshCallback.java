/*
 * Callback for paged list requests: on a pool thread it writes each page into the presenter's view
 * data, replacing the list and page on refresh and appending otherwise, then updates the list
 * view, the has-more flag and the refresh or load-more indicator. Error paths run the base
 * handling and then stop that indicator as failed.
 */
package com.beltero.manager.core.http;

import com.beltero.manager.core.base.mvp.presenter.RefreshListPresenter;
import com.beltero.manager.core.base.mvp.view.RefreshView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class RefreshCallback<T extends ListResponse> extends NormalCallback<T>
{

    /**
     * Same presenter as the base class keeps, held here as RefreshListPresenter for list and page
     * access.
     */
    private RefreshListPresenter presenter;
    /**
     * True loads the first page; false loads the next page.
     */
    private boolean isRefresh;

    public RefreshCallback(RefreshListPresenter presenter, boolean isRefresh, boolean isGetCache) {
        super(presenter, isGetCache);
        this.presenter = presenter;
        this.isRefresh = isRefresh;
    }

    public RefreshCallback(RefreshListPresenter presenter, boolean isRefresh) {
        // Load-more responses are therefore also never saved to the cache.
        super(presenter, isRefresh);//下拉加载不从缓存获取,只有第一次加载才从缓存拿数据显示
        this.presenter = presenter;
        this.isRefresh = isRefresh;
    }

    public RefreshCallback(boolean isRefresh){
        // Without a presenter, data handling and indicator updates are all skipped.
        this(null, isRefresh);
    }

    @Override
    public void onSuccess(Call<T> call, T body) {
        super.onSuccess(call, body);
        if (presenter != null) {
            onSuccess(body);
        }
    }

    @Override
    protected void covertDataOnAsync(T body) {
        super.covertDataOnAsync(body);
        if (presenter == null) {
            return;
        }
        List dataList = body.getList();
        if (dataList != null && dataList.size() > 0) {
            if (isRefresh) {
                presenter.getViewData().setListDatas(dataList);
                presenter.getViewData().setPage(1);
            } else {
                // Appends to a copy, so the list the view holds is not changed off the UI thread.
                List everList = new ArrayList(presenter.getViewData().getListDatas());
                everList.addAll(dataList);
                presenter.getViewData().setListDatas(everList);
                presenter.getViewData().setPage(presenter.getViewData().getPage() + 1);
            }
        }
        presenter.getViewData().setHasMore(checkHasMore(dataList));
    }

    /**
     * 是否还有更多数据
     */
    protected boolean checkHasMore(List dataList) {
        // Any non-empty page counts as more data; subclasses may compare against page size
        // instead.
        return dataList != null && dataList.size() > 0;
    }

    /**
     * Runs after covertDataOnAsync, so the view data is already updated; the list is only redrawn
     * when the page had items.
     */
    protected void onSuccess(T body) {
        stopUI(true);
        List dataList = body.getList();
        if (dataList != null && dataList.size() > 0&&presenter.getMvpview()!=null) {
            presenter.getMvpview().updateList();
        }
        if (presenter.getMvpview() != null) {
            presenter.getMvpview().setHasMore(presenter.getViewData().isHasMore());
        }
    }

    protected void stopUI() {
        stopUI(true);
    }

    /**
     * The flag picks which indicator stops, following the request type rather than the result.
     */
    protected void stopUI(boolean isSucess) {
        if (getRefreshView() != null) {
            if (isRefresh) {
                getRefreshView().stopRefresh(isSucess);
            } else {
                getRefreshView().stopLoadMore(isSucess);
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        super.onFailure(call, t);
        // Runs after the base handling, so the error is shown before the indicator stops.
        stopUI(false);
    }

    @Override
    public void onStatusError(Call<T> call, T body) {
        super.onStatusError(call, body);
        stopUI(false);
    }

    // 刷新视图
    private RefreshView getRefreshView() {
        return presenter == null ? null : presenter.getMvpview();
    }
}
