/*
 * Shows a web page in a WebView hosted in SettingBaseActivity, opened through goPage with a URL
 * and title as intent extras. setViews puts the presenter's title in the title bar and configures
 * the WebView. It then loads the presenter's URL after passing it through HttpManager.resolveUrl.
 * A WebViewClient keeps link navigation inside the WebView, and on a load error it hides the
 * WebView and shows the reset layout instead.
 */
package com.beltero.manager.module.more.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.beltero.manager.R;
import com.beltero.manager.core.Starter;
import com.beltero.manager.core.base.mvp.BaseMVPFragment;
import com.beltero.manager.core.http.HttpManager;
import com.beltero.manager.module.more.activitys.SettingBaseActivity;
import com.beltero.manager.module.more.mvp.presenter.AboutWhaleyPresenter;
import com.beltero.manager.module.more.mvp.view.AboutWhaleyView;

public class AboutWhaleyFragment extends BaseMVPFragment<AboutWhaleyPresenter> implements AboutWhaleyView {


    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.loading_img)
    ImageView loadingImg;
    @Bind(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @Bind(R.id.reset_img)
    ImageView resetImg;
    @Bind(R.id.reset_tv)
    TextView resetTv;
    @Bind(R.id.reset_btn)
    ImageButton resetBtn;
    @Bind(R.id.reset_layout)
    RelativeLayout resetLayout;


    /**
     * Builds the host activity's intent for this fragment and stores url and title under the keys
     * webview_url and webview_title. It then starts the activity for a result with request code 0.
     */
    public static void goPage(Starter starter, String url, String title) {
        Intent intent = SettingBaseActivity.createIntent(starter, AboutWhaleyFragment.class);
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", title);
        starter.startActivityForResult(intent, 0);
    }

    @Override
    protected void setViews() {
        getTitleBar().setTitleText(getPresenter().getViewData().getTitle());
        webview.getSettings().setJavaScriptEnabled(true);
        // With JavaScript on and LOAD_NO_CACHE, each load is fetched from the network instead of
        // from the WebView cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setWebViewClient(new WebViewClient() {

            //Web视图
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false means the WebView loads each clicked link itself rather than
                // passing it to another app.
                return false;
            }

            //开始加载网页
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            //网页加载出错
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // The callback can arrive after unbind has nulled the field or after the view has
                // left the window; only an attached WebView is hidden, and the reset view shown.
                if (webview != null && webview.isAttachedToWindow()){
                    webview.setVisibility(View.GONE);
                    resetLayout.setVisibility(View.VISIBLE);
                }

            }

            //完成加载网页
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });
        webview.loadUrl(HttpManager.resolveUrl(getPresenter().getViewData().getUrl()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more_about;
    }

}
