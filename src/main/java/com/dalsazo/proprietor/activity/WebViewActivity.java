/*
 * Shows one web page under a title bar. start() packs the title and URL into intent extras, and
 * onCreate reads them back, sets the title text, configures the WebView and loads the URL.
 * BaseActivity.onCreate runs first and sets the layout and view bindings, so tvTitleName and
 * wvContain are already set when this code uses them. The back icon finishes the activity.
 */
package com.dalsazo.proprietor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.base.BaseActivity;
import com.dalsazo.proprietor.utils.NetworkUtils;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.wv_contain)
    WebView wvContain;
    WebSettings webSettings;

    private String url;
    private String title;

    /**
     * The extra keys "url" and "title" must match the keys readExtras reads; a missing extra comes
     * back as null.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // NEW_TASK lets a context that is not an Activity, such as the application context, start
        // this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("title", title);

        Log.d("gy", "url = " +url);
        context.startActivity(intent);
    }

    /**
     * The cache mode is chosen once, from the network state at creation. With a network, normal
     * HTTP cache rules apply; offline, cached copies are used even when they are stale.
     */
    private void initWebSettings() {
        webSettings = wvContain.getSettings();
        webSettings.setTextZoom(100);
        if (NetworkUtils.isNetworkAvailable(this)) {
            //根据cache-control获取数据
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //没网，则从本地获取，即离线加载
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);
    }

    private void loadPage() {

        wvContain.loadUrl(url);

        wvContain.setWebViewClient(new WebViewClient());
        wvContain.setWebChromeClient(new WebChromeClient());
        wvContain.setWebViewClient(new WebViewClient());
    }

    private void readExtras() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readExtras();
        tvTitleName.setText(title);
        initWebSettings();
        loadPage();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
