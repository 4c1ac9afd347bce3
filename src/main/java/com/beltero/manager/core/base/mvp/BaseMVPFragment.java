package com.beltero.manager.core.base.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.beltero.manager.core.base.fragments.BaseFragment;
import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.base.mvp.view.BaseMVPView;
import com.beltero.manager.core.widget.emptylayout.EmptyDisplayView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Fragment with a presenter made from its generic argument. The presenter gets the arguments in
 * onCreate, before the views are made, and follows the fragment's life cycle; back presses and new
 * Intents of the host reach it too. Fragments are retained, so the presenter survives rotation.
 */
public abstract class BaseMVPFragment<P extends BasePresenter> extends BaseFragment implements BaseMVPView {
    private P presenter;

    /**
     * Creates the presenter named by the first type argument found walking up from clazz.
     */
    static <P> P newPresenter(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    try {
                        return (P) ((Class<?>) arg).newInstance();
                    } catch (Exception e) {
                        throw new IllegalStateException("cannot create presenter " + arg, e);
                    }
                }
            }
        }
        throw new IllegalStateException("no presenter type on " + clazz);
    }

    /**
     * Subclasses whose presenter class is only known at run time override this.
     */
    protected P createPresenter() {
        return newPresenter(getClass());
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public EmptyDisplayView getEmptyView() {
        return null;
    }

    public void doRefresh() {
        if (presenter != null) {
            presenter.doRefresh();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (presenter != null) {
            presenter.attatchActivity(getActivity());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            presenter = createPresenter();
            presenter.attatchActivity(getActivity());
            presenter.attatchMVPView(this);
            presenter.onCreate(getArguments(), savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.attatchMVPView(this);
        presenter.onViewCreated();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a presenter that already exists hears it.
        if (presenter != null) {
            presenter.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            presenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onBackpress() {
        return presenter != null && presenter.onBackPressed();
    }

    @Override
    public void onNewIntent() {
        if (presenter != null && getActivity() != null) {
            presenter.onNewIntent(getActivity().getIntent());
        }
    }

    @Override
    public void onDestroyView() {
        presenter.onDestoryedView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestory();
        presenter.dettatchMVPView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.dettatchActivity();
    }
}
