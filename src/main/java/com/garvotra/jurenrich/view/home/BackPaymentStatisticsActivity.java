/*
 * Hosts four tabs, each a BackPaymentStatisticsFragment given a currency code through its
 * "country_status" argument, shown in a ViewPager linked to a SmartTabLayout tab strip. The title
 * bar's left text closes the screen. The right text, when WeChat is available, opens a share popup
 * that captures the whole main layout as a bitmap. That bitmap is shared either to a WeChat friend
 * or to moments. The popup is built on the first tap and reused after that.
 */
package com.garvotra.jurenrich.view.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.utils.Utils;
import com.garvotra.jurenrich.utils.wxapi.WechatShareManager;
import com.garvotra.jurenrich.utils.wxapi.WxSharePopwindow;
import com.garvotra.jurenrich.utils.wxapi.WxUtils;
import com.garvotra.jurenrich.view.BaseActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class BackPaymentStatisticsActivity extends BaseActivity {


    private TextView tvLeft;
    private TextView tvTitle;
    private TextView tvRight;
    /**
     * Obtained in onCreate before initView runs, so the share handlers can reach its WeChat API
     * object.
     */
    private WechatShareManager wechatShareManager;
    /**
     * Created on the first tap of the right text and kept for later taps, so its click listener is
     * built only once.
     */
    private WxSharePopwindow wxSharePopwindow;
    /**
     * Root layout whose drawn content becomes the shared image.
     */
    private LinearLayout mainview;

    /**
     * Tab titles. Their order must match the bundles below: index 0 pairs with "CNY", 1 with
     * "AUD", 2 with "USD" and 3 with "JPY".
     */
    private String[] detail_titel;
    private FragmentPagerItems pages;
    private FragmentPagerItemAdapter adapter;
    private ViewPager viewPager;
    private SmartTabLayout viewPagerTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_payment_statistics);
        wechatShareManager=WechatShareManager.getInstance(this);
        initView();
    }

    private void initView() {

        mainview = (LinearLayout) findViewById(R.id.mainview);

        detail_titel = new String[]{
                "国内",
                "澳洲",
                "美国",
                "日本",
        };

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);

        pages = new FragmentPagerItems(this);

        // Each tab gets its own Bundle. The fragment reads "country_status" in its onCreate to
        // choose which currency block of the response it shows.
        Bundle bundle1 = new Bundle();
        bundle1.putString("country_status", "CNY");
        pages.add(FragmentPagerItem.of(detail_titel[0], BackPaymentStatisticsFragment.class, bundle1));

        Bundle bundle2 = new Bundle();
        bundle2.putString("country_status", "AUD");
        pages.add(FragmentPagerItem.of(detail_titel[1], BackPaymentStatisticsFragment.class, bundle2));

        Bundle bundle3 = new Bundle();
        bundle3.putString("country_status", "USD");
        pages.add(FragmentPagerItem.of(detail_titel[2], BackPaymentStatisticsFragment.class, bundle3));

        Bundle bundle4 = new Bundle();
        bundle4.putString("country_status", "JPY");
        pages.add(FragmentPagerItem.of(detail_titel[3], BackPaymentStatisticsFragment.class, bundle4));



        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // With four tabs and a limit of 2, up to two pages on each side of the current one stay
        // alive. From the first tab, tabs two and three are kept and the fourth is created when
        // reached.
        viewPager.setOffscreenPageLimit(2);
        // Called after the adapter is set, because the tab strip builds its tabs from the pager's
        // adapter and page titles.
        viewPagerTab.setViewPager(viewPager);

        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvLeft.setText(R.string.back);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.back_payment_statistics);

        tvRight = (TextView) findViewById(R.id.tv_right);
        // Made visible so the right text can act as the share button.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When WeChat is not available, the tap does nothing.
                if(WxUtils.isWebchatAvaliable(BackPaymentStatisticsActivity.this)){
                    if (wxSharePopwindow == null){

                        wxSharePopwindow=new WxSharePopwindow(BackPaymentStatisticsActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The popup is dismissed for every click it reports, including ids
                                // that match neither share option.
                                wxSharePopwindow.dismiss();

                                switch (v.getId()){
                                    case R.id.ll_wxpy:
                                        // Captured at click time, so the image shows whichever tab
                                        // is on screen at that moment.
                                        Bitmap bitmap1=Utils.getBitmapFromView(mainview);
                                        // 0: share to a WeChat friend
                                        WxUtils.shareToWx(wechatShareManager.getmWXApi(),bitmap1,0);
                                        break;
                                    case R.id.ll_wxpyq:
                                        Bitmap bitmap2=Utils.getBitmapFromView(mainview);
                                        // 1: share to WeChat moments
                                        WxUtils.shareToWxWeb(wechatShareManager.getmWXApi(),bitmap2,1);
                                        break;
                                    default:
                                        break;
                                }

                            }
                        });
                    }

                    // Anchored to the tapped view. It is shown on every tap, whether the popup was
                    // just built or is being reused.
                    wxSharePopwindow.show(BackPaymentStatisticsActivity.this,view);
                }
            }
        });
    }
}
