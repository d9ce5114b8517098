/*
 * Shows the result screen after a purchase, with the icon and text chosen by whether it was a
 * transfer item. The back key is swallowed, so the screen is left through one of its two buttons.
 * "Continue investing" returns to MainActivity with an extra of mainid 2 and sets the
 * MY_INVESTMEMT preference. "View details" opens MyInvestmentActivity and passes on the currency
 * received in the intent.
 */
package com.garvotra.jurenrich.view.investment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.utils.PreferencesUtils;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.MainActivity;
import com.garvotra.jurenrich.view.my.MyInvestmentActivity;

public class InvestmentSuccessActivity extends BaseActivity implements View.OnClickListener {



    private LinearLayout llMyInvestment;
    private FrameLayout flJxtz, flCkxq, flJxTz;
    private TextView tvTitle, tvLeft, tvRight, tvTime, tvProjectName;
    private String projectName, investmentId, currencyUnit;
    private int time = 10;
    private boolean isTranferInvestment;
    private ImageView ivGm;//购买标的
    private TextView tvGm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investment_success);
        projectName = getIntent().getStringExtra("projectname");
        currencyUnit = getIntent().getStringExtra("country_status");
        // Defaults to false when the extra is missing, so the new-listing "投资成功" variant is shown.
        isTranferInvestment = getIntent().getBooleanExtra("isTransferInvestment", false);//true为转让标的
        investmentId = getIntent().getStringExtra("investmentId");
        initView();
    }

    private void initView() {
        flJxtz = (FrameLayout) findViewById(R.id.fl_jxtz);
        flCkxq = (FrameLayout) findViewById(R.id.fl_ckxq);
        flCkxq.setOnClickListener(this);
        flJxtz.setOnClickListener(this);
        ivGm = (ImageView) findViewById(R.id.iv_gmbd);
        tvGm = (TextView) findViewById(R.id.tv_gm);
        if (isTranferInvestment) {
            //转让标的
            ivGm.setImageResource(R.mipmap.goumaizr);
            tvGm.setText("购买成功");
        } else {
            //最新标的
            ivGm.setImageResource(R.mipmap.goumaibd);
            tvGm.setText("投资成功");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Empty on purpose in effect: back does nothing, so leaving requires one of the two buttons.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        Intent intentXq;
        Intent intent;
        switch (v.getId()) {
            case R.id.fl_jxtz:
                intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP reuses an existing MainActivity in the task and drops the activities
                // above it, including this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("mainid", 2);
                startActivity(intent);
                // Set before this screen finishes, so the flag is already stored when MainActivity
                // comes forward.
                PreferencesUtils.getInstance().putSharePre(PreferencesUtils.MY_INVESTMEMT, true);
                finish("");
                break;
            case R.id.fl_ckxq:
                //结束该界面并且启动我的投资页面
                intentXq = new Intent(this, MyInvestmentActivity.class);
                intentXq.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Forwards the currency received under the same key, so the details page opens on
                // the purchase's currency.
                intentXq.putExtra("country_status", currencyUnit);
                startActivity(intentXq);
                finish("");
                break;
        }
    }
}
