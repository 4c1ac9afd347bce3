/*
 * Hosts a web page in a title-bar activity. setViews reads the title and URL from the launching
 * intent, enables JavaScript, registers a share bridge named jsShare2, and loads the page while
 * the empty layout moves from loading to content or error. Links open in the same web view, and
 * back presses go through the page history first. A share request posted by the page is parsed and
 * handed to ShareModel. umShareListener then reports the outcome back to the page through
 * window.jsShareResult, and onDestroyView detaches and destroys the web view.
 */
package com.beltero.manager.module.discovery.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.beltero.manager.R;
import com.beltero.manager.VRApplication;
import com.beltero.manager.core.Starter;
import com.beltero.manager.core.base.activitys.TitleBarActivity;
import com.beltero.manager.core.base.fragments.BaseFragment;
import com.beltero.manager.core.widget.emptylayout.EmptyDisplayLayout;
import com.beltero.manager.module.share.model.ShareModel;
import com.beltero.manager.module.share.model.ShareResultModel;
import com.beltero.manager.module.share.model.ShareWebModel;
import com.beltero.manager.module.user.util.GsonUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * webview页面
 */

public class WebViewFragment extends BaseFragment {


    @Bind(R.id.webview)
    WebView webview;

    @Bind(R.id.emptyLayout)
    EmptyDisplayLayout emptyLayout;

    /**
     * Intent extra keys written by goPage and read back in setViews.
     */
    public static final String WEBVIEW_URL = "webview_url";
    public static final String WEBVIEW_TITLE = "webview_title";
    public static final String WEBVIEW_URL_HTTP = "http://";
    public static final String WEBVIEW_URL_HTTPS = "https://";

    /**
     * Starts the hosting TitleBarActivity with the url and title stored under WEBVIEW_URL and
     * WEBVIEW_TITLE, using request code 0.
     */
    public static void goPage(Starter starter, String url, String title) {
        Intent intent = TitleBarActivity.createIntent(starter, WebViewFragment.class);
        intent.putExtra(WEBVIEW_URL, url);
        intent.putExtra(WEBVIEW_TITLE, title);
        starter.startActivityForResult(intent, 0);

    }

    @Override
    protected void setViews() {
        getTitleBar().setTitleText(getActivity().getIntent().getStringExtra(WEBVIEW_TITLE));
        webview.getSettings().setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new PayJavaScriptInterface(), "jsShare2");
        // Extends the default user agent string with an extra token instead of replacing it.
        webview.getSettings().setUserAgentString(webview.getSettings().getUserAgentString() + " whaleyvrapp");
        // LOAD_NO_CACHE makes every load fetch from the network rather than the cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Loading stays visible until onPageFinished or onReceivedError switches the layout.
        emptyLayout.showLoading("正在载入中...");

        webview.setWebViewClient(new WebViewClient() {
            // Set by a failed load, so the page-finished call that follows keeps the error shown.
            boolean failed;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The string form is routed to the fragment's public method, so URL handling can
                // be changed there.
                return WebViewFragment.this.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new page start clears the flag, so a later successful load can show content
                // again.
                failed = false;

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                failed = true;
                // emptyLayout is set to null on unbind, and web callbacks can still arrive after
                // that.
                if (emptyLayout != null) {
                    emptyLayout.showError(new Throwable(description));
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (emptyLayout != null && !failed) {
                    emptyLayout.showContent();
                }

            }
        });
        final String url = getActivity().getIntent().getStringExtra(WEBVIEW_URL);

        webview.loadUrl(url);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview;
    }


    /**
     * Loads every intercepted URL in this same web view and returns true to claim the navigation.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public boolean onBackpress() {
        boolean isPress;
        // Back moves through the web history first. Only when there is no earlier page does the
        // base fragment decide, and its answer is returned as whether the press was consumed.
        if (webview.canGoBack()) {
            webview.goBack();
            isPress = true;
        } else {
            isPress = super.onBackpress();
        }

        return isPress;
    }

    @Override
    public void onDestroyView() {
        if (webview != null) {
            // The web view is removed from its parent before destroy. Its history, child views and
            // loading are then cleared, and super runs only after this cleanup.
            ViewParent parent = webview.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webview);
            }

            webview.clearHistory();
            webview.removeAllViews();
            webview.stopLoading();
            webview.destroy();
        }
        super.onDestroyView();
    }

    //js传递值
    private class PayJavaScriptInterface {

        /**
         * Called from page script as jsShare2.postMessage with a JSON string. Bridge calls arrive
         * off the main thread, so parsing into ShareWebModel and starting the share are posted to
         * the main looper.
         */
        @JavascriptInterface
        public void postMessage(final String data) {

            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ShareWebModel newsModel = GsonUtil.getGson().fromJson(data, ShareWebModel.class);
                    ShareModel shareModel = new ShareModel();
                    shareModel.shareNews(getActivity(), newsModel, umShareListener);
                }
            });

        }


    }

    /**
     * Success shows a toast and reports true to the page; error and cancel both report false
     * without a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast(getString(R.string.share_success));
            setWebJs(platform, true);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            setWebJs(platform, false);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            setWebJs(platform, false);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // pass the result on to the share SDK
        UMShareAPI.get(VRApplication.getContext()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * WebView calls must run on the UI thread, so this work is posted to the main looper. It
     * builds a ShareResultModel from the status and a platform code, then passes it as JSON to
     * window.jsShareResult. For example, a cancelled WEIXIN share sends status false with platform
     * 3, and any platform other than QQ, SINA or WEIXIN gets 4.
     */
    private void setWebJs(final SHARE_MEDIA platform, final boolean isResult) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                ShareResultModel shareResultModel = new ShareResultModel();
                shareResultModel.setStatus(isResult);
                int type;
                if (platform == SHARE_MEDIA.QQ) {
                    type = 1;
                } else if (platform == SHARE_MEDIA.SINA) {
                    type = 2;
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                    type = 3;
                } else {
                    type = 4;
                }
                shareResultModel.setPlatform(type);
                // The Gson output is placed directly into a javascript: URL as the call's
                // argument.
                webview.loadUrl("javascript:window.jsShareResult(" + GsonUtil.getGson().toJson(shareResultModel) + ");");
            }
        });

    }
}
