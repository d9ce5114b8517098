/*
 * Shows transfer listings in three swipeable tabs, one TransferFragment per currency (CNY, AUD,
 * USD). Each fragment receives its currency code under the "country_status" argument. Every page
 * change saves the selected currency in preferences under CURRY_COUNTRY, and opening the screen
 * restores that page. Other code can replace the tab titles through refreshHeadData, such as the
 * zero counts in the initial labels.
 */
package com.garvotra.jurenrich.view.transfer;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.Currency;
import com.garvotra.jurenrich.utils.PreferencesUtils;
import com.garvotra.jurenrich.view.BaseActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 转让专区界面---分货币显示
 */
public class TransferAreaActivity extends BaseActivity {


    private TextView tvLeft, tvTitle, tvRight;

    private SmartTabLayout viewPagerTab;
    private ViewPager viewPager;
    /**
     * Placeholder titles with zero counts; refreshHeadData overwrites the shown tab text later.
     */
    private String[] detail_titel;
    private FragmentPagerItems pages;

    private FragmentPagerItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_area);

        initView();
    }

    private void initView() {

        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvTitle.setText("转让专区");
        // The right header button has an empty handler, so tapping it has no effect.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tvLeft.setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View v) {
                TransferAreaActivity.this.finish();
            }
        });

        // The order here fixes the page indexes: 0 is CNY, 1 is AUD and 2 is USD. The restore and
        // save code below depends on this order.
        detail_titel = new String[]{"国内 0", "澳洲 0", "美洲 0"};
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        pages = new FragmentPagerItems(this);
        Bundle bundle1 = new Bundle();
        bundle1.putString("country_status",Currency.CNY.getCode());
        pages.add(FragmentPagerItem.of(detail_titel[0],TransferFragment.class, bundle1));

        Bundle bundle2 = new Bundle();
        bundle2.putString("country_status",Currency.AUD.getCode());
        pages.add(FragmentPagerItem.of(detail_titel[1], TransferFragment.class, bundle2));

        Bundle bundle3 = new Bundle();
        bundle3.putString("country_status",Currency.USD.getCode());
        pages.add(FragmentPagerItem.of(detail_titel[2], TransferFragment.class, bundle3));


        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);

        // A limit of 2 keeps every page within two steps of the current one, so all three
        // fragments stay alive while swiping.
        viewPager.setOffscreenPageLimit(2);

        // The tab strip must be bound to the pager before refreshHeadData can look up tabs by
        // index.
        viewPagerTab.setViewPager(viewPager);

        // 按保存的币种选中对应页
        String sharePreStr = PreferencesUtils.getInstance().getSharePreStr(PreferencesUtils.CURRY_COUNTRY);
        // An empty or unknown saved code leaves the pager on page 0.
        if (TextUtils.isEmpty(sharePreStr)) {//未滑动选中初始

            viewPager.setCurrentItem(0);//默认停留在首页
        } else if (Currency.CNY.getCode().equals(sharePreStr)) {
            viewPager.setCurrentItem(0);
        } else if (Currency.AUD.getCode().equals(sharePreStr)) {
            viewPager.setCurrentItem(1);
        } else if (Currency.USD.getCode().equals(sharePreStr)) {
            viewPager.setCurrentItem(2);
        }
        // The listener is added after the restore above, so restoring the saved page does not
        // write the same value back.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                //保存选中的交易币种
                if (position == 0) {
                    PreferencesUtils.getInstance().putSharePre(PreferencesUtils.CURRY_COUNTRY, Currency.CNY.getCode());
                } else if (position == 1) {
                    PreferencesUtils.getInstance().putSharePre(PreferencesUtils.CURRY_COUNTRY, Currency.AUD.getCode());
                } else if (position == 2) {
                    PreferencesUtils.getInstance().putSharePre(PreferencesUtils.CURRY_COUNTRY, Currency.USD.getCode());
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 刷新tab
     * @param headTitles
     */
    public void refreshHeadData(String[] headTitles)
    {

        // Each tab is cast to TextView, and headTitles must hold at least three entries, in the
        // same CNY, AUD, USD order as the pages.
        TextView tab1 = (TextView) viewPagerTab.getTabAt(0);
        TextView tab2 = (TextView) viewPagerTab.getTabAt(1);
        TextView tab3 = (TextView) viewPagerTab.getTabAt(2);
        tab1.setText(headTitles[0]);
        tab2.setText(headTitles[1]);
        tab3.setText(headTitles[2]);
    }

    @Override
    protected void onDestroy() {


        super.onDestroy();
    }
}
