package com.beltero.manager.core.base.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.beltero.manager.core.base.activitys.BaseActivity;
import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.base.mvp.view.BaseMVPView;
import com.beltero.manager.core.widget.emptylayout.EmptyDisplayView;

/**
 * Activity with a presenter made from its generic argument. The presenter is created, attached and
 * given the Intent extras before setViews, and follows the activity's life cycle.
 */
public abstract class BaseMVPActivity<P extends BasePresenter> extends BaseActivity implements BaseMVPView {
    private P presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        presenter = BaseMVPFragment.newPresenter(getClass());
        presenter.attatchActivity(this);
        presenter.attatchMVPView(this);
        presenter.onCreate(getIntent().getExtras(), savedInstanceState);
        super.onCreate(savedInstanceState);
        presenter.onViewCreated();
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public EmptyDisplayView getEmptyView() {
        return null;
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
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        presenter.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestoryedView();
        presenter.onDestory();
        presenter.dettatchMVPView();
        presenter.dettatchActivity();
        super.onDestroy();
    }
}
