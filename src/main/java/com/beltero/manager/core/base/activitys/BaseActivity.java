package com.beltero.manager.core.base.activitys;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.beltero.manager.core.Starter;
import com.beltero.manager.core.base.LoadingView;
import com.beltero.manager.core.base.ToastView;

/**
 * Base of every screen: sets the layout, binds the views, then lets the subclass fill them. Shows
 * toasts and a loading dialog for itself and its fragments.
 */
public abstract class BaseActivity extends FragmentActivity implements Starter, ToastView, LoadingView {
    protected static String TAG;
    private Handler handler;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        TAG = getClass().getSimpleName();
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
        setViews();
    }

    @Override
    protected void onDestroy() {
        removeLoading();
        super.onDestroy();
        unBindViews();
    }

    protected abstract int getLayoutId();

    protected void initView(@Nullable Bundle savedInstanceState) {
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    protected abstract void setViews();

    protected void unBindViews() {
        ButterKnife.unbind(this);
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToastOnBackThread(final String text) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                showToast(text);
            }
        });
    }

    @Override
    public void showLoading(String msg) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void removeLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public Context getAttatchContext() {
        return this;
    }

    @Override
    public void transitionAnim(int enterAnim, int exitAnim) {
        overridePendingTransition(enterAnim, exitAnim);
    }
}
