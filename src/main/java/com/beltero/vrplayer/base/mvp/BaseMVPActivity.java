package com.beltero.vrplayer.base.mvp;

import android.content.Intent;
import android.os.Bundle;

import com.beltero.vrplayer.base.activity.BaseActivity;
import com.beltero.vrplayer.base.mvp.presenter.BasePresenter;
import com.beltero.vrplayer.base.mvp.view.BaseMVPView;

import java.lang.reflect.ParameterizedType;

/**
 * Activity driven by its presenter (the type argument, made by its public no-argument
 * constructor). The presenter gets the Intent's extras before the views are set, the view once
 * they are, and the activity's lifecycle after that.
 */
public abstract class BaseMVPActivity<P extends BasePresenter> extends BaseActivity implements BaseMVPView {
    private P presenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Class<?> cls = getClass();
        while (cls.getSuperclass() != BaseMVPActivity.class) cls = cls.getSuperclass();
        try {
            presenter = ((Class<P>) ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[0]).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create the presenter of " + getClass().getName(), e);
        }
        presenter.attatchActivity(this);
        presenter.onCreate(getIntent().getExtras(), savedInstanceState);
        super.onCreate(savedInstanceState);
        presenter.attatchMVPView(this);
        presenter.onViewCreated();
    }

    protected P getPresenter() {
        return presenter;
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        presenter.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestoryedView();
        presenter.onDestory();
        presenter.dettatchMVPView();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenter.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        if (!presenter.onBackPressed()) super.onBackPressed();
    }
}
