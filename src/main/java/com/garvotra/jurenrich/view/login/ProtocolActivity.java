/*
 * Displays the page at the address passed through startActivity in a WebView and sets the screen
 * title to each title the page reports.
 */
package com.garvotra.jurenrich.view.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.view.BaseActivity;

/**
 * 协议页面:显示传入地址的协议(如 file:///android_asset/fwxy.htm),标题取页面的标题
 */
public class ProtocolActivity extends BaseActivity implements View.OnClickListener {

    private static final String KEY_URL = "url";
    private TextView tvTitle;
    private WebView webView;

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra(KEY_URL, url);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform may reject the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        findViewById(R.id.tv_left).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        webView = (WebView) findViewById(R.id.webview);
        // A plain WebViewClient keeps link clicks inside this WebView instead of opening a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Every reported title replaces the header text, so following a link inside the
                // page also changes the header.
                tvTitle.setText(title);
            }
        });
        String url = getIntent().getStringExtra(KEY_URL);
        // A null url, for example when the screen is started without KEY_URL, leaves the WebView
        // empty.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_left) {
            finish();
        }
    }
}
