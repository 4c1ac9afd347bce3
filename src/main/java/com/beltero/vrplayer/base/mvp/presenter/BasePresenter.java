package com.beltero.vrplayer.base.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beltero.vrplayer.base.mvp.model.ViewData;
import com.beltero.vrplayer.base.mvp.view.BaseMVPView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Presenter of the player's hosts. onCreate makes the view data (the second type argument, by its
 * public no-argument constructor) before the subclass reads it; onViewCreated loads the data.
 */
public class BasePresenter<V extends BaseMVPView, D extends ViewData> implements PanelPresenter<V> {
    protected Activity activity;
    private V mvpView;
    private D viewData;

    @Override
    public void attatchActivity(Activity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <A extends Activity> A getActivity() {
        return (A) activity;
    }

    @Override
    public void attatchMVPView(V view) {
        mvpView = view;
    }

    @Override
    public void dettatchMVPView() {
        mvpView = null;
    }

    public V getMvpview() {
        return mvpView;
    }

    public D getViewData() {
        return viewData;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle intent, Bundle savedInstanceState) {
        Type type = getClass().getGenericSuperclass();
        Class<?> cls = getClass().getSuperclass();
        while (!(type instanceof ParameterizedType && cls == BasePresenter.class)) {
            type = cls.getGenericSuperclass();
            cls = cls.getSuperclass();
        }
        try {
            viewData = ((Class<D>) ((ParameterizedType) type).getActualTypeArguments()[1]).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create the view data of " + getClass().getName(), e);
        }
    }

    protected void initData() {
    }

    @Override
    public void onViewCreated() {
        initData();
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestory() {
    }

    @Override
    public void onAttatch() {
    }

    @Override
    public void onDettatch() {
    }

    @Override
    public void onDestoryedView() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }
}
