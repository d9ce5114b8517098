/*
 * Shows a two-page pager of new listings (SellingFragment) and transfer listings
 * (TransferFragment), with a currency picker and red dots for unseen items. A currency picked in
 * the popup goes through selectItem to refreshContentData, which pushes it to both pages, saves it
 * in preferences and swaps the header icon. setAddressType instead stores a currency that
 * onHiddenChanged pushes the next time the fragment is shown. Red dots compare the latest ids
 * saved under the *_LS keys with the last-seen ids. Viewing a tab copies the latest id into the
 * last-seen one, and once both pairs match, MainActivity is told to clear its own red point.
 */
package com.garvotra.jurenrich.view.investment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.utils.PreferencesUtils;
import com.garvotra.jurenrich.utils.view.ChangeAddressPopupWindow;
import com.garvotra.jurenrich.view.MainActivity;
import com.garvotra.jurenrich.view.transfer.TransferFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 投资首页
 */

public class InvestmentFragment extends Fragment implements View.OnClickListener, ChangeAddressPopupWindow.OnSelectFinish, ViewPager.OnPageChangeListener {

    public static final String TAG = InvestmentFragment.class.getName();

    /**
     * Points at the last instance whose onCreate ran, so other code can reach it without a
     * reference.
     */
    public static InvestmentFragment fragment;
    private View mainView;
    private ViewPager viewPager;
    private SmartTabLayout viewPagerTab;
    private FragmentPagerItems pages;
    private String[] detail_titel;
    private FragmentPagerItemAdapter adapter;
    private TextView title, left;
    private RelativeLayout right;
    private ChangeAddressPopupWindow mChangeAddressPopupWindow;
    private ImageView mIvAddress;
    private View redPoint1, redPoint2;



    /**
     * Currency code last passed to setAddressType; only onHiddenChanged reads it.
     */
    private String addressType;

    /**
     * Only "CNY", "AUD", "USD" and "JPY" change the icon; any other value leaves it as it is. The flag
     * makes onHiddenChanged push the currency to both pages the next time this fragment is shown.
     * Nothing in this class sets it back to false, so every later show pushes it again.
     */
    public void setAddressType(String addressType) {
        this.addressType = addressType;
        isRefreshData = true;
        if (mIvAddress != null) {
            if ("CNY".equals(addressType)) {
                mIvAddress.setImageResource(R.mipmap.zgxb);
            } else if ("AUD".equals(addressType)) {
                mIvAddress.setImageResource(R.mipmap.aztb);
            } else if ("USD".equals(addressType)) {
                mIvAddress.setImageResource(R.mipmap.mgtb);
            } else if ("JPY".equals(addressType)) {
                mIvAddress.setImageResource(R.mipmap.rbsmall);
            }
        }
    }

    /**
     * Starts false, so onHiddenChanged does nothing until setAddressType has been called at least
     * once.
     */
    private boolean isRefreshData = false;

    /**
     * Does nothing before onCreateView has built the pager; index 0 is the new-listing page and 1
     * the transfer page.
     */
    public void setPage(int page) {
        if (viewPager != null && adapter.getCount() > 0) {
            viewPager.setCurrentItem(page);
        }
    }

    public static final String INVEST = "INVEST";
    public static final String INVEST_PRE = "INVEST_PRE";
    public static final String RESERVE = "RESERVE";
    public static final String COUNTRY_STATUS = "country_status";
    public static final String SELL_STATUS = "sell_status";
    public static final String ALL_BACK = "ALL_BACK";
    public static final String SELL_OUT = "SELL_OUT";
    public static final String PART_BACK = "PART_BACK";


    public static InvestmentFragment newInstance() {
        InvestmentFragment fragment = new InvestmentFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before showHaveRedPoint, which needs the pager and both red-dot views
        // it looks up.
        mainView = inflater.inflate(R.layout.fragment_investment, container, false);
        initView();
        showHaveRedPoint();
        return mainView;
    }

    private void initView() {
        // Tab titles start with a count of 0; refreshHeadData later replaces them.
        detail_titel = new String[]{"最新标的 0", "转让标的 0"};
        viewPager = (ViewPager) mainView.findViewById(R.id.viewpager);
        viewPagerTab = (SmartTabLayout) mainView.findViewById(R.id.viewpagertab);
        pages = new FragmentPagerItems(getActivity());
        Bundle bundle1 = new Bundle();
        pages.add(FragmentPagerItem.of(detail_titel[0], SellingFragment.class, bundle1));
        Bundle bundle2 = new Bundle();
        pages.add(FragmentPagerItem.of(detail_titel[1], TransferFragment.class, bundle2));
        // Uses the child fragment manager so both pages belong to this fragment rather than to the
        // activity.
        adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both pages built, so the code below can cast and call getPage(0) and
        // getPage(1) together.
        viewPager.setOffscreenPageLimit(2);
        // Lets onPageSelected clear the red dot of whichever tab the user moves to.
        viewPager.addOnPageChangeListener(this);
        viewPagerTab.setViewPager(viewPager);
        title = (TextView) mainView.findViewById(R.id.tv_title);
        left = (TextView) mainView.findViewById(R.id.tv_left);
        right = (RelativeLayout) mainView.findViewById(R.id.tv_right);
        title.setText(R.string.investment);
        left.setVisibility(View.INVISIBLE);
        right.setOnClickListener(this);
        mIvAddress = (ImageView) mainView.findViewById(R.id.iv_address);
        mChangeAddressPopupWindow = new ChangeAddressPopupWindow(getActivity());
        mChangeAddressPopupWindow.setOnSelectFinish(this);
        // The saved currency picks the icon. A missing or unknown value shows the CNY icon.
        String sharePreStr = PreferencesUtils.getInstance().getSharePreStr(PreferencesUtils.CURRY_COUNTRY);
        if ("USD".equals(sharePreStr)) {
            mIvAddress.setImageResource(R.mipmap.mgtb);
        } else if ("AUD".equals(sharePreStr)) {
            mIvAddress.setImageResource(R.mipmap.aztb);
        } else if ("JPY".equals(sharePreStr)) {
            mIvAddress.setImageResource(R.mipmap.rbsmall);
        } else {
            mIvAddress.setImageResource(R.mipmap.zgxb);
        }
        redPoint1 = mainView.findViewById(R.id.view_red_point_1);//标的
        redPoint2 = mainView.findViewById(R.id.view_red_point_2);//转让标的
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // Anchors the currency popup to the header's right area; the chosen item comes
                // back through selectItem.
                mChangeAddressPopupWindow.show(right);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void selectItem(String name, int messageType) {
        // The item name is ignored; only messageType decides the currency.
        refreshContentData(messageType);
        if (mChangeAddressPopupWindow != null && mChangeAddressPopupWindow.isShowing()) {
            mChangeAddressPopupWindow.dissmiss();
        }
    }

    public void refreshHeadData(String[] headTitles) {
        // Expects headTitles to hold at least two entries, and assumes the default tab views are
        // TextViews.
        TextView tab1 = (TextView) viewPagerTab.getTabAt(0);
        tab1.setText(headTitles[0]);
        TextView tab2 = (TextView) viewPagerTab.getTabAt(1);
        tab2.setText(headTitles[1]);
    }

    /**
     * Passing false does more than hide the dot: it marks the newest project id as seen, so
     * showHaveRedPoint reports nothing new until LAST_PROJECTID_LS grows again.
     */
    public void haveNewsProject(boolean haveNews) {//标的
        PreferencesUtils preferencesUtils = PreferencesUtils.getInstance();
        if (haveNews) {
            redPoint1.setVisibility(View.VISIBLE);
        } else {
            int lastProjectId = preferencesUtils.getSharePreInt(PreferencesUtils.LAST_PROJECTID_LS);
            preferencesUtils.putSharePre(PreferencesUtils.LAST_PROJECTID, lastProjectId);//更新最后一次的PROJECTID
            redPoint1.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same as haveNewsProject, using the transfer id keys and the second dot.
     */
    public void haveNewsTransfer(boolean haveNews) {//转让标的
        PreferencesUtils preferencesUtils = PreferencesUtils.getInstance();
        if (haveNews) {
            redPoint2.setVisibility(View.VISIBLE);
        } else {
            redPoint2.setVisibility(View.INVISIBLE);
            int lastTransferId = preferencesUtils.getSharePreInt(PreferencesUtils.LAST_TRANSFERID_LS);
            preferencesUtils.putSharePre(PreferencesUtils.LAST_TRANSFERID, lastTransferId);//更新最后一次的TRANSFERID
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The page is null until the adapter has created it, so no currency is pushed before that.
        if (adapter.getPage(0) != null) {
            // Acts only when the fragment becomes visible after setAddressType; it also refreshes
            // the dots first, and a code outside the four known ones pushes nothing.
            if (isRefreshData && !hidden) {
                showHaveRedPoint();
                if ("CNY".equals(addressType)) {
                    ((SellingFragment) adapter.getPage(0)).setmCountry("CNY");
                    ((TransferFragment) adapter.getPage(1)).setmCountry("CNY");
                } else if ("AUD".equals(addressType)) {
                    ((SellingFragment) adapter.getPage(0)).setmCountry("AUD");
                    ((TransferFragment) adapter.getPage(1)).setmCountry("AUD");
                } else if ("USD".equals(addressType)) {
                    ((SellingFragment) adapter.getPage(0)).setmCountry("USD");
                    ((TransferFragment) adapter.getPage(1)).setmCountry("USD");
                } else if ("JPY".equals(addressType)) {
                    ((SellingFragment) adapter.getPage(0)).setmCountry("JPY");
                    ((TransferFragment) adapter.getPage(1)).setmCountry("JPY");
                }
            }
        }
    }

    /**
     * Maps a popup constant to a currency code. Each branch pushes the code to both pages, saves
     * it under CURRY_COUNTRY so initView restores it on the next build, and sets the matching
     * icon. Any other messageType changes nothing, and addressType is left as it was.
     */
    public void refreshContentData(int messageType) {
        if (ChangeAddressPopupWindow.ADDRESS_ZG == messageType) {
            ((SellingFragment) adapter.getPage(0)).setmCountry("CNY");
            ((TransferFragment) adapter.getPage(1)).setmCountry("CNY");

            PreferencesUtils.getInstance().putSharePre(PreferencesUtils.CURRY_COUNTRY, "CNY");
            mIvAddress.setImageResource(R.mipmap.zgxb);
        } else if (ChangeAddressPopupWindow.ADDRESS_AZ == messageType) {
            ((SellingFragment) adapter.getPage(0)).setmCountry("AUD");
            ((TransferFragment) adapter.getPage(1)).setmCountry("AUD");

            PreferencesUtils.getInstance().putSharePre(PreferencesUtils.CURRY_COUNTRY, "AUD");
            mIvAddress.setImageResource(R.mipmap.aztb);
        } else if (ChangeAddressPopupWindow.ADDRESS_MG == messageType) {
            ((SellingFragment) adapter.getPage(0)).setmCountry("USD");
            ((TransferFragment) adapter.getPage(1)).setmCountry("USD");

            PreferencesUtils.getInstance().putSharePre(PreferencesUtils.CURRY_COUNTRY, "USD");
            mIvAddress.setImageResource(R.mipmap.mgtb);
        } else if (ChangeAddressPopupWindow.ADDRESS_RB == messageType) {
            ((SellingFragment) adapter.getPage(0)).setmCountry("JPY");
            ((TransferFragment) adapter.getPage(1)).setmCountry("JPY");

            PreferencesUtils.getInstance().putSharePre(PreferencesUtils.CURRY_COUNTRY, "JPY");
            mIvAddress.setImageResource(R.mipmap.rbsmall);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Marks the tab just selected as seen, then checks whether anything unseen remains.
        PreferencesUtils preferencesUtils = PreferencesUtils.getInstance();
        if (position == 0) {
            //标的
            haveNewsProject(false);
        } else if (position == 1) {
            //转让标的
            haveNewsTransfer(false);
        }
        int lAstProjectIdLs = preferencesUtils.getSharePreInt(PreferencesUtils.LAST_PROJECTID_LS);
        int lAstTransferIdLs = preferencesUtils.getSharePreInt(PreferencesUtils.LAST_TRANSFERID_LS);
        int lAstProjectId = preferencesUtils.getSharePreInt(PreferencesUtils.LAST_PROJECTID);
        int lAstTransferId = preferencesUtils.getSharePreInt(PreferencesUtils.LAST_TRANSFERID);
        // Example: latest project 12 and seen 10, transfer 5 and seen 5. Selecting page 0 copies
        // 12 into the seen value, both pairs become equal, and MainActivity's red point is
        // cleared.
        if (lAstProjectIdLs == lAstProjectId && lAstTransferIdLs == lAstTransferId) {
            //标的和转让标的的PROJECTID和TRANSFERID对应相等
            ((MainActivity) getActivity()).changeRedPoint(false);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //显示是否有红点
    public void showHaveRedPoint() {
        //显示是否有红点 最新标的PROJECTID和转让标的TRANSFERID是否有更新过
        PreferencesUtils preferencesUtils = PreferencesUtils.getInstance();
        // Reads each latest and last-seen id pair; a dot is shown only when the seen id is lower
        // than the latest one.
        int lAstProjectIdLs = preferencesUtils.getSharePreInt(PreferencesUtils.LAST_PROJECTID_LS);
        int lAstTransferIdLs = preferencesUtils.getSharePreInt(PreferencesUtils.LAST_TRANSFERID_LS);
        int lAstProjectId = preferencesUtils.getSharePreInt(PreferencesUtils.LAST_PROJECTID);
        int lAstTransferId = preferencesUtils.getSharePreInt(PreferencesUtils.LAST_TRANSFERID);
        // Example: seen project 10 below latest 12 shows the first dot.
        if (lAstProjectId < lAstProjectIdLs) {
            //标的PROJECTID有更新过
            haveNewsProject(true);
        } else {
            haveNewsProject(false);
        }
        if (lAstTransferId < lAstTransferIdLs) {
            //转让标的TRANSFERID有更新过
            haveNewsTransfer(true);
        } else {
            haveNewsTransfer(false);
        }
        // The tab currently on screen is then marked seen anyway, since the user is already
        // looking at it.
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 0) {
            //标的
            haveNewsProject(false);
        } else if (currentItem == 1) {
            //转让标的
            haveNewsTransfer(false);
        }
        // Read again because the haveNews*(false) calls above may have just updated the seen ids.
        int lAstProjectIdLs1 = preferencesUtils.getSharePreInt(PreferencesUtils.LAST_PROJECTID_LS);
        int lAstTransferIdLs1 = preferencesUtils.getSharePreInt(PreferencesUtils.LAST_TRANSFERID_LS);
        int lAstProjectId1 = preferencesUtils.getSharePreInt(PreferencesUtils.LAST_PROJECTID);
        int lAstTransferId1 = preferencesUtils.getSharePreInt(PreferencesUtils.LAST_TRANSFERID);
        // Uses <= rather than the equality in onPageSelected, so a seen id above the latest one
        // also counts as nothing new.
        if (lAstProjectIdLs1 <= lAstProjectId1 && lAstTransferIdLs1 <= lAstTransferId1) {
            //标的和转让标的都没有新的PROJECTID和TRANSFERID
            ((MainActivity) getActivity()).changeRedPoint(false);
        }
    }

}
