/*
 * Opens the address passed as the linkValue extra in a JavaScript-enabled WebView. The screen
 * title comes from the title extra, or from the loaded page's own title when that extra is null or
 * empty. The title field is read once in onCreate and checked again each time the page reports a
 * title, so a title passed by the caller is never overwritten.
 */
package com.garvotra.jurenrich.view.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.view.BaseActivity;

/**
 * 广告详情页面:显示 linkValue 地址的网页或图片,标题为 title,没有 title 时取网页的标题
 */
public class HomeBannerDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private WebView webView;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_banner_detail);
        title = getIntent().getStringExtra("title");
        String linkValue = getIntent().getStringExtra("linkValue");

        findViewById(R.id.tv_left).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // 图片按屏幕宽度显示
        webView.getSettings().setUseWideViewPort(true);
        // Together with the wide viewport, overview mode zooms the content out so its width fits
        // the screen; for example, an image wider than the display is shown whole.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String receivedTitle) {
                super.onReceivedTitle(view, receivedTitle);
                if (TextUtils.isEmpty(title)) {
                    tvTitle.setText(receivedTitle);
                }
            }
        });
        // With no linkValue, nothing is loaded and the WebView stays blank.
        if (!TextUtils.isEmpty(linkValue)) {
            webView.loadUrl(linkValue);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_left) {
            finish();
        }
    }
}
