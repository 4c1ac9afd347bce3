/*
 * Retrofit callback that turns a response into presenter and view updates: a body that passes its
 * own status check is converted on a pool thread, then handed to onSuccess, optionally saved to
 * the offline cache, and used to switch the empty view. A failing status, a null body or a thrown
 * exception goes to onStatusError or onFailure instead, which show an empty-view error or a toast
 * and remove the loading view. When caching is on, checkGetCache sends cached data through the
 * same onResponse path, flagged as cache. Once such data is shown, later errors no longer toast.
 */
package com.beltero.manager.core.http;

import com.orhanobut.logger.Logger;
import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.base.mvp.view.BaseMVPView;
import com.beltero.manager.core.cache.CacheManager;
import com.beltero.manager.core.http.exception.NetworkErrorException;
import com.beltero.manager.core.http.exception.ResponseErrorException;
import com.beltero.manager.core.task.Task;
import com.beltero.manager.core.utils.StrUtil;
import com.beltero.manager.module.user.activities.LoginActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;

public class NormalCallback<T extends Response> implements retrofit2.Callback<T> {
    private final BasePresenter presenter;
    /**
     * Shared by every conversion task of this callback, so a cached body and a network body never
     * run covertDataOnAsync at the same time.
     */
    private Object lock = new Object();
    /**
     * Decides both whether the cache is read and whether a successful body is saved; checkGetCache
     * clears it for account URLs.
     */
    private boolean isGetCache;
    /**
     * Set once a cached body reached onSuccess; from then on, status and network errors show no
     * toast.
     */
    private AtomicBoolean isCacheShow = new AtomicBoolean();

    public NormalCallback(BasePresenter presenter, boolean isGetCache) {
        this.presenter = presenter;
        this.isGetCache = isGetCache;
    }

    public NormalCallback(BasePresenter presenter) {
        this(presenter, true);
    }

    public NormalCallback() {
        this(null);
    }

    /**
     * Reads the type argument from the generic superclass, so it only yields a type when the
     * caller subclasses, e.g. new NormalCallback<FooResponse>(presenter){}, which gives
     * FooResponse; a plain instance gives null.
     */
    private Type getType() {
        Type sup = getClass().getGenericSuperclass();
        if (sup instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) sup).getActualTypeArguments();
            return args[0];
        }
        return null;
    }

    //判断接口是否可使用离线缓存
    public boolean checkGetCache(final Call call) {
        boolean hasCache = false;
        if (isGetCache) {
            String url = call.request().url().url().toString();

            // Clearing the flag here also stops the later network response from being saved.
            if (url.contains(BaseUrls.WHALEY_ACCOUNT)){
                // 该域名下无缓存
                isGetCache = false;
                return hasCache;
            }

            CacheManager.getInstance().get(url, getType(), new CacheManager.CacheGetter<T>() {
                @Override
                public void onGetCache(T cacheData) {
                    cacheData.setCache(true);
                    NormalCallback.this.onResponse(call, retrofit2.Response.success(cacheData));
                }
            });
            hasCache = CacheManager.getInstance().checkHasCache(url);
        }
        return hasCache;
    }

    @Override
    public final void onResponse(final Call<T> call, final retrofit2.Response<T> response) {
        if (presenter != null) {
            presenter.requests.remove(call);
        }
        try {
            final T body = response.body();
            if (body != null) {

                if (!body.checkStatus()) {
                    onStatusError(call, body);
                    return;
                } else {
                    // Read before the task starts, so the empty view is switched by the state at
                    // response time.
                    final boolean isShowEmpty = isShowEmpty();

                    new Task() {

                        @Override
                        public Object onStarting(Object[] params) throws Exception {
                            synchronized (lock) {
                                NormalCallback.this.covertDataOnAsync(body);
                            }
                            return null;
                        }

                        @Override
                        public void onFinish(Object object) {
                            super.onFinish(object);
                            try {
                                NormalCallback.this.onSuccess(call, body);
                                // Saved only after onSuccess returned, keyed by the full request
                                // URL.
                                if (isGetCache) {
                                    CacheManager.getInstance().save(call.request().url().url().toString(), body);
                                }
                                Logger.d("onSuccess调用完成");
                                NormalCallback.this.changeEmptyShowByNoData(isShowEmpty);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.executeOnExecutor(Task.getFixThreadPool());
                }
            } else {
                // Shows up in onFailure as the "数据返回错误" toast when the empty view is not in use.
                onFailure(call, new ResponseErrorException("Response body is Null"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(call, e);
        }

    }

    protected void changeEmptyShowByNoData(boolean isShowEmpty) {
        // 有可能是空白页面切换
        if (isShowEmpty && getView() != null && getView().getEmptyView() != null) {
            // A non-null view implies a non-null presenter, so getViewData is reached safely here.
            if (presenter.getViewData().isNoData()) {
                getView().getEmptyView().showError(new Throwable("数据为空..."));
                Logger.d("showError 调用");
            } else {
                getView().getEmptyView().showContent();
                Logger.d("showContent 调用");
            }
        } else {
            Logger.d("isShowEmpty 为false");
        }
    }

    /**
     * 便于子类扩展
     */
    protected boolean checkStatus(int status) {
        // Accepts exactly 1 or 200; e.g. 0 or 500 gives false.
        return status == 1 || status == 200;
    }

    /**
     * 切换到子线程里面
     */
    protected void covertDataOnAsync(T body) {

    }

    /**
     * Subclasses call this first, so the cache flag and loading removal happen before their own
     * updates.
     */
    public void onSuccess(Call<T> call, T body) {
        if (body.isCache()) {
            isCacheShow.set(true);
        }
        removeLoading();
        Logger.d("onSuccess", body);
    }

    public void onStatusError(Call<T> call, T body) {
        Logger.d("onStatusError status=" + body.getStatus());
        // The empty-view error takes priority; the server message is only toasted when no empty
        // view is in use.
        if (isShowEmpty()) {
            showEmptyError(new Throwable("获取数据失败了," + body.getMsg()));
        } else {
            if (!isCacheShow.get()&& getView() != null && body != null&&!StrUtil.isEmpty(body.getMsg())) {
                showToast(body.getMsg());
            }
        }
        // A rejected body with status 1 sends the user to LoginActivity whenever the presenter has
        // a stater.
        if (body.getStatus() == 1 && presenter != null && presenter.getStater() != null) {
            LoginActivity.toLogin(presenter.getStater());
        }
        removeLoading();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Logger.d("onFailure", t.getMessage());
        if (presenter != null) {
            presenter.requests.remove(call);
        }
        removeLoading();
        if (isShowEmpty()) {
            // Cancelled or closed sockets leave the empty view as it is instead of showing an
            // error.
            if (!"Canceled".equals(t.getMessage()) && !"socket closed".equals(t.getMessage())) {
                showEmptyError(t);
            }
        } else {
            if (!isCacheShow.get()&& getView() != null) {
                // Only these two error types toast; any other Throwable is silent outside the
                // empty view.
                if (t instanceof ResponseErrorException) {
                    showToast("数据返回错误");
                } else if (t instanceof NetworkErrorException) {
                    showToast("当前网络不可用");
                }
            }
        }
    }

    /**
     * 显示空白view错误
     *
     * @param throwable 错误
     */

    protected void showEmptyError(Throwable throwable) {
        getView().getEmptyView().showError(throwable);
    }

    public void showToast(String message) {
        if (getView() != null) {
            getView().showToast(message);
        }
    }


    /**
     * 是否显示空白
     */
    protected boolean isShowEmpty() {
        // True only with a presenter whose view data asks for an empty view and a view that has
        // one.
        return presenter != null && presenter.getViewData().isShowEmptyView() && getView() != null && getView().getEmptyView() != null;
    }

    public void removeLoading() {
        if (getView() != null) {
            getView().removeLoading();
        }
    }

    private BaseMVPView getView() {
        // Null whenever there is no presenter, which turns every view update into a no-op.
        return presenter != null ? presenter.getMvpview() : null;
    }
}
