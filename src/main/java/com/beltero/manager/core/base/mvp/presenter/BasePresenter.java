/*
 * Base presenter that holds the host activity, the attached view and a view data object, and turns
 * host lifecycle calls into setup and teardown. onCreate records the class name as TAG, builds API
 * instances, then makes the view data from the subclass's second generic type argument;
 * onViewCreated repeats that if it is still null and calls initData when the view data asks for a
 * refresh on show. request sends Retrofit calls, showing loading indicators, and keeps each
 * enqueued call in requests so that onDestory can cancel them all and drop the event registration.
 * Most other lifecycle hooks are empty for subclasses to override.
 */
package com.beltero.manager.core.base.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.orhanobut.logger.Logger;
import com.beltero.manager.core.Starter;
import com.beltero.manager.core.base.mvp.model.ViewData;
import com.beltero.manager.core.base.mvp.view.BaseMVPView;
import com.beltero.manager.core.event.EventController;
import com.beltero.manager.core.http.NormalCallback;
import com.beltero.manager.core.http.exception.NetworkErrorException;
import com.beltero.manager.core.utils.AnnotationUtil;
import com.beltero.manager.core.utils.NetworkUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public abstract class BasePresenter<MVPVIEW extends BaseMVPView, VIEWDATA extends ViewData> implements PanelPresenter<MVPVIEW> {

    /**
     * Static, so it is shared by every presenter; each onCreate overwrites it with its own class
     * name, and the last one created wins.
     */
    protected static String TAG;
    protected Activity activity;
    protected MVPVIEW mvpview;
    protected VIEWDATA viewdata;

    public VIEWDATA getViewData() {
        return viewdata;
    }

    protected void setViewdata(VIEWDATA viewdata) {
        this.viewdata = viewdata;
    }

    public MVPVIEW getMvpview() {
        return mvpview;
    }

    public <ACTIVITY extends Activity> ACTIVITY getActivity() {
        // Unchecked cast to whatever type the caller expects, so a wrong type surfaces as a
        // ClassCastException at the call site.
        return activity != null ? (ACTIVITY) activity : null;
    }
    public Starter getStater() {
        return activity != null && activity instanceof Starter ? (Starter) activity : null;
    }

    public void attatchActivity(Activity activity) {
        this.activity = activity;
    }

    public void dettatchActivity() {
        activity = null;
    }

    public void attatchMVPView(MVPVIEW mvpview) {
        this.mvpview = mvpview;
    }

    public void dettatchMVPView() {
        mvpview = null;
    }

    public void onCreate(Bundle arguments, Bundle saveInstanceState) {
        // Set before createAPIInstances so its error log carries this presenter's name.
        TAG = this.getClass().getSimpleName();
        createAPIInstances();
        createViewData();
    }

    private void createViewData() {
        // Only fills in missing view data, so data already set, for example restored from saved
        // state, is kept.
        if (getViewData() == null) {
            setViewdata(onCreateViewData());
        }
    }

    public void onViewCreated() {
        createViewData();
        checkNoDataOnViewCreated();
    }

    protected void checkNoDataOnViewCreated() {
        // initData, empty here, runs only when the view data asks for a refresh each time the view
        // is shown.
        if(this.getViewData() != null && getViewData().isRefreshDataOnShow()){
            initData();
        }
    }

    protected void initData() {

    }

    public void onDestoryedView() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onStop() {
    }

    public void onDestory() {
        // Cancels every call still tracked in requests, and drops event subscriptions of a closed screen.
        cancelAllRequest();
        unRegist();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onAttatch() {
    }

    public void onDettatch() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    public boolean onBackPressed() {
        return false;
    }

    protected void regist() {
        EventController.regist(this);
    }

    protected void unRegist() {
        EventController.unRegist(this);
    }

    /**
     * 发起请求，不显示加载框
     *
     * @param call
     * @param callback
     */
    public void request(Call call, Callback callback) {
        request(call, callback, false);
    }

    /**
     * 发起请求，无网络且无缓存时直接回调失败
     *
     * @param call
     * @param callback
     * @param isShowLoading
     */
    public void request(Call call, Callback callback, boolean isShowLoading) {
        // getViewData must not be null here, because the empty-view check dereferences it.
        if (isShowLoading && getMvpview() != null) {
            getMvpview().showLoading(null);
        }
        if (getViewData().isShowEmptyView() && getMvpview() != null && getMvpview().getEmptyView() != null) {
            getMvpview().getEmptyView().showLoading(null);
        }
        boolean hasCache = false;
        // Only a NormalCallback is asked about cached data; any other callback counts as having no
        // cache.
        if (callback != null && callback instanceof NormalCallback) {

            NormalCallback normalCallback = (NormalCallback) callback;
            hasCache = normalCallback.checkGetCache(call);
        }
        // Online, the call is enqueued and tracked for later cancelling; offline with cache,
        // nothing is sent and no failure is reported; offline without cache, onFailure runs at
        // once with a NetworkErrorException.
        if (NetworkUtils.isNetworkAvailable()) {

            call.enqueue(callback);
            requests.add(call);
        } else {
            if(!hasCache){
                callback.onFailure(call, new NetworkErrorException("Network is unAvailable"));
            }
        }
    }

    protected void cancelSingleRequest(Call call) {
        // Cancels only a call that was already started and not yet cancelled.
        if (call != null && call.isExecuted() && !call.isCanceled()) {
            call.cancel();
        }
    }

    protected void cancelAllRequest() {
        Iterator<Call> iterator = requests.iterator(); //迭代器,用于循环list
        while (iterator.hasNext()) {
            Call call = iterator.next();
            cancelSingleRequest(call);
        }
        // Calls stay in the list after they finish; it is emptied only here.
        requests.clear();
    }

    public List<Call> requests = new ArrayList<>();

    public void doRefresh() {
    }

    /**
     * Only stored and returned; this class reads it nowhere else.
     */
    private boolean mUserVisibleHint;

    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.mUserVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return this.mUserVisibleHint;
    }


    protected void createAPIInstances() {

        try {
            // An IllegalAccessException is logged and swallowed, so the presenter carries on
            // without the API instances.
            AnnotationUtil.createAPIInstance(this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Logger.e(TAG, e, "createAPIInstances");
        }
    }

    protected VIEWDATA onCreateViewData() {
        // Reads the second type argument of the direct generic superclass: FooPresenter extends
        // RefreshListPresenter<FooView, FooData> gives FooData, built with its no-arg constructor.
        // If the superclass is not parameterized, the cast throws; if construction fails, null is
        // returned.
        Type type = this.getClass().getGenericSuperclass();
        ParameterizedType pt = (ParameterizedType) type;
        Class<VIEWDATA> entityClass = (Class<VIEWDATA>) pt.getActualTypeArguments()[1];
        VIEWDATA viewdata = null;
        try {
            viewdata = entityClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }
        return viewdata;
    }

}
