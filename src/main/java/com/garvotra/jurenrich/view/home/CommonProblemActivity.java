/*
 * Loads the common questions page, BASE_URL joined with COMMONPROBLEM from ReqUrls, into a
 * WebView; clicking tv_left closes the screen.
 */
package com.garvotra.jurenrich.view.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.network.ReqUrls;
import com.garvotra.jurenrich.view.BaseActivity;

/**
 * 常见问题页面:显示服务器上的常见问题网页
 */
public class CommonProblemActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_problem);
        findViewById(R.id.tv_left).setOnClickListener(this);
        WebView webView = (WebView) findViewById(R.id.webview);
        // A plain WebViewClient makes links and redirects load inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(ReqUrls.BASE_URL + ReqUrls.COMMONPROBLEM);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_left) {
            finish();
        }
    }
}
