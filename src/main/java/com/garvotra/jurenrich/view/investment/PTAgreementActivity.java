/*
 * Shows the transfer agreement screen filled with the projectId and amount extras, leaving a blank
 * line in place of any amount that is not a positive BigDecimal.
 */
package com.garvotra.jurenrich.view.investment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.view.BaseActivity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 收益权转让协议页面:显示某个项目、某个金额的协议
 * 参数 projectId (String),amount (int 0 或 BigDecimal,可以没有)
 */
public class PTAgreementActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pt_agreement);
        findViewById(R.id.tv_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.transfer_of_property_agreement_));

        String projectId = getIntent().getStringExtra("projectId");
        Serializable amount = getIntent().getSerializableExtra("amount");
        // The underscores are a blank to fill in by hand. An int amount such as 0, a missing
        // amount, or a zero or negative BigDecimal keeps it.
        String amountStr = "________";
        if (amount instanceof BigDecimal && ((BigDecimal) amount).signum() > 0) {
            // Trailing zeros are dropped and plain notation avoids an exponent: 1000.00 becomes
            // 1000, not 1E+3.
            amountStr = ((BigDecimal) amount).stripTrailingZeros().toPlainString();
        }
        ((TextView) findViewById(R.id.tv_project_id)).setText("项目编号:" + (projectId == null ? "" : projectId));
        ((TextView) findViewById(R.id.tv_amount)).setText("转让金额:" + amountStr);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_left) {
            finish();
        }
    }
}
