/*
 * Shows the about screen with the installed app's version name, prefixed with V, in tv_version;
 * clicking tv_left closes the screen.
 */
package com.garvotra.jurenrich.view.home;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.view.BaseActivity;

/**
 * 关于我们页面
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        findViewById(R.id.tv_left).setOnClickListener(this);
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        try {
            // The version comes from this package's own PackageInfo. If the lookup throws
            // NameNotFoundException, the stack trace is printed and tv_version keeps its layout
            // text.
            tvVersion.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_left) {
            finish();
        }
    }
}
