/*
 * A screen of links that only send the user elsewhere. The underlined text opens an explanatory
 * dialog, the charge area opens a dialog that asks the user to call customer service, and the
 * title bar's right link starts MallActivity. It keeps no state beyond its views, which initView
 * wires up after the layout is set.
 */
package com.garvotra.jurenrich.view.discover;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.view.BaseActivity;

public class JrbChargeActivity extends BaseActivity {

    private TextView tvLeft;
    private TextView tvRight;
    private FrameLayout frameLayoutCharge;
    private TextView tvHqjrb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jrb_charge);

        initView();
    }

    private void initView() {
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvHqjrb = (TextView) findViewById(R.id.tv_rh_get_jrb);
        // setFlags replaces all of the paint's flags, so anti-aliasing has to be turned back on in
        // the next line.
        tvHqjrb.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvHqjrb.getPaint().setAntiAlias(true);

        tvHqjrb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showAboutJrbDialog(JrbChargeActivity.this);
            }
        });

        frameLayoutCharge = (FrameLayout) findViewById(R.id.fl_ljtz);
        frameLayoutCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog only shows the message and a number; the charge itself is not done on
                // this screen.
                DialogUtil.showErrorMsgWithClick(JrbChargeActivity.this, "请联系客服执行该操作", "客服电话:13000000000", "", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        });

        tvRight = (TextView) findViewById(R.id.tv_right);
        // The mall link in the title bar; it takes touches only while visible.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without startActivityForResult, so this screen is not told when the mall
                // closes.
                Intent intent = new Intent(JrbChargeActivity.this, MallActivity.class);
                startActivity(intent);

            }
        });

    }

}
