/*
 * Frame layout that stacks empty, loading and error views, inflated only when first needed, on top
 * of its own content, and removes them again in showContent. Each show method builds its view if
 * needed, lets an Editor fill in loading or error text, and hands the view to showView, which adds
 * it as the top child unless it already is. The empty and error screens inflate the same layout,
 * and both send their reload button to the OnRetryListener. showContent detaches any state views
 * and clears their references, so the next show call inflates fresh views and any view given
 * through the setters is dropped.
 */
package com.beltero.manager.core.widget.emptylayout;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.beltero.manager.R;
import com.beltero.manager.core.http.exception.NetworkErrorException;
import com.beltero.manager.core.http.exception.ResponseErrorException;
import com.zhy.autolayout.AutoFrameLayout;

public class EmptyDisplayLayout extends AutoFrameLayout implements EmptyDisplayView {

  /**
   * Null until setEditor is called or until the first showLoading or showError, which creates a
   * default.
   */
  private Editor editor;
  private OnRetryListener onRetryListener;

  private View emptyView;
  private View loadingView;
  private View errorView;

  private Animation anim;

  public EmptyDisplayLayout(Context context) {
    this(context, null);
  }

  public EmptyDisplayLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public EmptyDisplayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
  }

  /**
   * Unchecked cast to whatever type the caller assigns; returns null when the id is not found.
   */
  private <R extends View> R getView(View parent, @IdRes int id) {
    return (R) parent.findViewById(id);
  }

  public void setEditor(Editor editor) {
    this.editor = editor;
  }

  public void setOnRetryListener(OnRetryListener onRetryListener) {
    this.onRetryListener = onRetryListener;
  }


  /**
   * Fills in a default only when none was set, so an Editor passed to setEditor is kept.
   */
  private void initEditor() {
    if (editor == null) {
      editor = new Editor() {
        // The default leaves the loading view unchanged, so loadText is ignored.
        @Override
        public void changeLoadingShow(View loadingView , String loadText) {
        }

        @Override
        public void changeErrorShow(View errorView, Throwable error) {
          String text;
          // Order matters: a missing message comes first, so a ResponseErrorException with no
          // message shows the unknown-error text; typed errors with a message get fixed text, and
          // any other error shows its own message.
          if (error == null || error.getMessage() == null) {
            text = "未知错误";
          }
          else if (error instanceof ResponseErrorException) {
            text = "数据返回错误";
          } else if (error instanceof NetworkErrorException) {
            text = "当前网络不可用";
          } else {
            text = error.getMessage();
          }
          TextView tv_error = getView(errorView, R.id.tv_error);
          // A custom error view without tv_error simply gets no text.
          if (tv_error != null) {
            tv_error.setText(text);
          }
        }
      };
    }
  }


  private void initEmpty() {
    if (emptyView == null) {
      // attachToRoot is false so that showView decides when the view is added; the empty screen
      // reuses the error layout.
      emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_error, this, false);
      getView(emptyView, R.id.btn_reload).setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if (onRetryListener != null) {
            onRetryListener.onRetry();
          }
        }
      });
    }
  }

  private void initLoading() {
    if (loadingView == null) {
      loadingView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_loading, this, false);
    }
    // The animation restarts on every showLoading, even when the loading view is reused; a view
    // given to setLoadingView must contain iv_loading.
    View iv_loading = loadingView.findViewById(R.id.iv_loading);
    initAnim();
    iv_loading.clearAnimation();
    iv_loading.startAnimation(anim);
  }

  /**
   * 初始化动画方法
   */
  private void initAnim() {
    if (anim == null) {
      // Loaded once and shared; the linear interpolator keeps the rotation speed constant.
      anim = AnimationUtils.loadAnimation(getContext(), R.anim.page_loading);
      LinearInterpolator lin = new LinearInterpolator();
      anim.setInterpolator(lin);
    }
  }

  private void initError() {
    if (errorView == null) {
      errorView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_error, this, false);
      getView(errorView, R.id.btn_reload).setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if (onRetryListener != null) {
            onRetryListener.onRetry();
          }
        }
      });
    }
  }

  /**
   * Only the top child is compared; otherwise, when there are children, the view is detached from
   * any parent, this layout included, and added again last so it draws on top.
   */
  public void showView(View view) {
    if (getChildCount() > 0) {
      View child = getChildAt(getChildCount() - 1);
      if (child == view) {
        return;
      }
      ViewParent parent = view.getParent();
      if(parent!=null){
        ((ViewGroup)parent).removeView(view);
      }
    }
    this.addView(view);
  }

  @Override
  public void showEmpty() {
    initEmpty();
    showView(emptyView);
  }

  @Override
  public void showLoading(String loadtext) {
    // The view is built before the editor runs, because the editor is passed that view.
    initLoading();
    initEditor();
    editor.changeLoadingShow(loadingView,loadtext);
    showView(loadingView);
  }

  @Override
  public void showError(Throwable error) {
    initError();
    initEditor();
    editor.changeErrorShow(errorView, error);
    showView(errorView);
  }

  @Override
  public void showContent() {
    // Only the top child is removed directly, and the loading animation is stopped before its view
    // goes; the removeParent calls then detach any state views lower in the stack or under another
    // parent.
    if (getChildCount() > 0) {
      View child = getChildAt(getChildCount() - 1);
      if (child == emptyView) {
        removeView(emptyView);
      } else if (child == loadingView) {
        View iv_loading = loadingView.findViewById(R.id.iv_loading);
        iv_loading.clearAnimation();
        removeView(loadingView);
      } else if (child == errorView) {
        removeView(errorView);
      }
      // 去除附加在parent的所有view
      removeParent(emptyView);
      removeParent(loadingView);
      removeParent(errorView);
    }

    // Runs even when there are no children, so views given through the setters are discarded as
    // well.
    emptyView = null;
    loadingView = null;
    errorView = null;
  }

  private void removeParent(View view) {
    // Each call with a non-null view also stops the loading animation before detaching the view
    // from its parent.
    if (view != null) {
      View iv_loading = loadingView != null ? loadingView.findViewById(R.id.iv_loading) : null;
      if (iv_loading != null) {
        iv_loading.clearAnimation();
      }
      ViewParent parent = view.getParent();
      if (parent != null) {
        ((ViewGroup) parent).removeView(view);
      }
    }
  }


  public View getEmptyView() {
    return emptyView;
  }

  /**
   * A view set here skips the inflation in initEmpty, so its reload button gets no retry handler;
   * the same holds for setErrorView.
   */
  public void setEmptyView(View emptyView) {
    this.emptyView = emptyView;
  }

  public View getLoadingView() {
    return loadingView;
  }

  public void setLoadingView(View loadingView) {
    this.loadingView = loadingView;
  }

  public View getErrorView() {
    return errorView;
  }

  public void setErrorView(View errorView) {
    this.errorView = errorView;
  }

  /**
   * Called by the reload button on the inflated empty and error screens.
   */
  public interface OnRetryListener {
    void onRetry();
  }

  /**
   * Fills the state views with text; called on every showLoading and showError, before the view is
   * shown.
   */
  public interface Editor {
    void changeErrorShow(View errorView, Throwable error);

    void changeLoadingShow(View loadingView, String loadText);
  }
}
