/*
 * Lists the user's investments in four tabs: all, holding, partly paid back and paid back. Each
 * tab is a MyInvestmentFragment that receives a status filter and the currency code taken from the
 * launching intent. The currency is also written to preferences under USER_TYPE before the tabs
 * are built. Both back paths return to MainActivity with mainid 4 instead of only finishing.
 * refreshHeadData replaces the four tab titles, which start with a count of 0.
 */
package com.garvotra.jurenrich.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.utils.PreferencesUtils;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.MainActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 我的投资列表
 */
public class MyInvestmentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bundle key under which each tab's fragment gets its status filter. The "all" tab passes an
     * empty string.
     */
    public static final String MY_INVESTMENT_STATUS = "my_investment_status";
    public static final String ALLTRANSFER = "ALLTRANSFER";
    public static final String PARTTRANSFER = "PARTTRANSFER";
    public static final String TRANSFERING = "TRANSFERING";
    public static final String BACKED = "BACKED";
    public static final String HOLD_IN = "HOLD_IN";
    /**
     * The value sent to the partly-paid-back tab is "PART_BACK".
     */
    public static final String PARTBACKED = "PART_BACK";

    private TextView tvLeft;
    private TextView tvRight;
    private TextView tvTitle;


    private TextView mTvnhyqsy;
    private TextView mTvpjnhsyl;
    private TextView mTvndtzje;

    private ViewPager mViewPager;
    private SmartTabLayout mSmartTabLayout;
    private FragmentPagerItems mPages;
    private FragmentPagerItemAdapter mAdapter;
    private String[] mDetailTitel;
    /**
     * Currency code passed to every tab and to MainActivity on back. It starts as "CNY" and is
     * replaced by the intent's "country_status" extra.
     */
    private String currencyUint = "CNY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_investment);
        Intent intent = getIntent();
        if (intent != null) {
            currencyUint = intent.getStringExtra("country_status");
        } else {
            currencyUint = "CNY";
        }
        // Stores the currency under USER_TYPE before initView builds the tabs.
        PreferencesUtils.getInstance().putSharePre(PreferencesUtils.USER_TYPE, currencyUint);
        initView();
    }

    private void initView() {
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvLeft.setText(R.string.back);
        tvTitle.setText(R.string.my_investment);
        tvRight.setVisibility(View.INVISIBLE);
        tvLeft.setOnClickListener(this);
        // The initial titles show 0 for each status. Their order must match the page order below,
        // and refreshHeadData later replaces them.
        mDetailTitel = new String[]{"全部 0", "持有中 0", "部分回款 0", "已回款 0"};
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mSmartTabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
        mPages = new FragmentPagerItems(this);
        // Each page gets its own Bundle holding its status and the currency. Pages 0 to 3 are all,
        // HOLD_IN, PART_BACK and BACKED.
        Bundle bundle1 = new Bundle();
        bundle1.putString(MY_INVESTMENT_STATUS, "");
        bundle1.putString("country_status", currencyUint);
        mPages.add(FragmentPagerItem.of(mDetailTitel[0], MyInvestmentFragment.class, bundle1));

        Bundle bundle2 = new Bundle();
        bundle2.putString(MY_INVESTMENT_STATUS, HOLD_IN);
        bundle2.putString("country_status", currencyUint);
        mPages.add(FragmentPagerItem.of(mDetailTitel[1], MyInvestmentFragment.class, bundle2));

        Bundle bundle3 = new Bundle();
        bundle3.putString(MY_INVESTMENT_STATUS, PARTBACKED);
        bundle3.putString("country_status", currencyUint);
        mPages.add(FragmentPagerItem.of(mDetailTitel[2], MyInvestmentFragment.class, bundle3));

        Bundle bundle4 = new Bundle();
        bundle4.putString(MY_INVESTMENT_STATUS, BACKED);
        bundle4.putString("country_status", currencyUint);
        mPages.add(FragmentPagerItem.of(mDetailTitel[3], MyInvestmentFragment.class, bundle4));

        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), mPages);

        mViewPager.setAdapter(mAdapter);
        // The tab strip is bound after the adapter is set so that it can build one tab per page.
        mSmartTabLayout.setViewPager(mViewPager);
        mTvnhyqsy = (TextView) findViewById(R.id.tv_nhyqsy);
        mTvpjnhsyl = (TextView) findViewById(R.id.tv_pjnhsyl);
        mTvndtzje = (TextView) findViewById(R.id.tv_ndtzje);
    }


    /**
     * The title back button clears activities above an existing MainActivity and reuses it
     * (CLEAR_TOP with SINGLE_TOP). It passes mainid 4 and the currency under USER_TYPE.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("mainid", 4);
                intent.putExtra(PreferencesUtils.USER_TYPE, currencyUint);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * System back also opens MainActivity with mainid 4, but it uses only CLEAR_TOP and sends no
     * currency extra.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("mainid", 4);
        startActivity(intent);
        finish();
    }

    /**
     * Needs at least four strings, and string i goes to tab i in the order all, holding, partly
     * paid back, paid back. Each tab view is cast to TextView, which holds for SmartTabLayout's
     * default tab views.
     */
    public void refreshHeadData(String[] titlle){
        TextView title1 = (TextView) mSmartTabLayout.getTabAt(0);
        TextView title2 = (TextView) mSmartTabLayout.getTabAt(1);
        TextView title3 = (TextView) mSmartTabLayout.getTabAt(2);
        TextView title4 = (TextView) mSmartTabLayout.getTabAt(3);
        title1.setText(titlle[0]);
        title2.setText(titlle[1]);
        title3.setText(titlle[2]);
        title4.setText(titlle[3]);
    }
}
