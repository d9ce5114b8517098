/*
 * Card management screen. It loads the user's bound cards for the currency unit passed in as
 * "country_status" and shows one page per card in a ViewPager with a circle indicator. From there
 * it opens the withdraw, recharge and add-card screens. It can also unbind the card on the current
 * page after a confirmation dialog. A child screen that returns RESULT_OK triggers a reload, and
 * so does a successful unbind. With no cards it shows a single placeholder page and refuses to
 * unbind.
 */
package com.garvotra.jurenrich.view.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.my.GetMyBlanCardListBean;
import com.garvotra.jurenrich.bean.my.GetMyBlankCardListResponse;
import com.garvotra.jurenrich.bean.my.UnBlindBlankCardResponse;
import com.garvotra.jurenrich.mode.my.MyModel;
import com.garvotra.jurenrich.presenter.my.MyPresenter;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.LoadingDialog;
import com.garvotra.jurenrich.utils.view.CircleIndicator;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BankCardActivity extends BaseActivity implements View.OnClickListener, IBaseView {

    private TextView tvTitel;
    /**
     * False while only the placeholder page is shown. The unbind action checks it, so the
     * placeholder is never sent for unbinding.
     */
    private boolean nativeHasBankCard = false;
    private BankRechargeCardPagerAdapter bankCardPagerAdapter;
    private MyPresenter myPresenter;
    private LoadingDialog loadingDialog;
    private TextView tvBack;
    private TabLayout tablyt;
    private TextView tvLimit;
    private ViewPager vp;
    private CircleIndicator indicator;
    /**
     * Backs the pager in the same order, so the current page index picks the matching card.
     */
    private List<GetMyBlanCardListBean> getMyBlanCardListBeans;
    private LinearLayout llTx;
    private LinearLayout llAddBankCard;
    private LinearLayout llYhUnbind;
    private LinearLayout llCz;
    private String currencyUnit;
    /**
     * Passed through unchanged to the withdraw and recharge screens.
     */
    private String balance;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard);
        myPresenter = new MyPresenter(this);
        myPresenter.setModel(new MyModel());
        Intent intent = getIntent();
        currencyUnit = intent.getStringExtra("country_status");
        balance = intent.getStringExtra("balance");
        loadingDialog = new LoadingDialog(this);
        initView();
        requestData();
    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvBack.setOnClickListener(this);
        vp = (ViewPager) findViewById(R.id.vp);
        bankCardPagerAdapter = new BankRechargeCardPagerAdapter(this);
        vp.setAdapter(bankCardPagerAdapter);
        vp.setOffscreenPageLimit(3);
        tvLimit = (TextView) findViewById(R.id.tv_limit);
        indicator = (CircleIndicator) findViewById(R.id.indicator);
        indicator.setupWithViewPager(vp);
        tvTitel = (TextView) findViewById(R.id.tv_title);
        tvTitel.setText(R.string.bank_card);
        llTx = (LinearLayout) findViewById(R.id.llyt_tixian);
        llTx.setOnClickListener(this);
        llAddBankCard = (LinearLayout) findViewById(R.id.llyt_add_card);
        llAddBankCard.setOnClickListener(this);
        llYhUnbind = (LinearLayout) findViewById(R.id.llyt_unbind);
        llYhUnbind.setOnClickListener(this);
        llCz = (LinearLayout) findViewById(R.id.llyt_chg_phone);
        llCz.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:  //返回
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.llyt_tixian: //提现
                Intent intent = new Intent(this, WithdrawActivity.class);
                intent.putExtra("country_status", currencyUnit);
                intent.putExtra("balance",balance);
                startActivityForResult(intent, 0);
                break;
            case R.id.llyt_chg_phone: //充值
                Intent intentRecharge = new Intent(this, RechargeActivity.class);
                intentRecharge.putExtra("country_status", currencyUnit);
                intentRecharge.putExtra("balance",balance);
                startActivityForResult(intentRecharge, 0);
                break;
            case R.id.llyt_unbind: //解绑
                // Needs real cards loaded; with the placeholder list nativeHasBankCard is false,
                // so the error message is shown instead.
                if (nativeHasBankCard && getMyBlanCardListBeans != null && getMyBlanCardListBeans.size() > 0) {
                    DialogUtil.showCancleBankCardDialog(this, "确认解除", "解除银行卡后该银行卡将不可用，不能充值、不能提现。",
                            "立即解绑", "", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (loadingDialog != null) {
                                        loadingDialog.show();
                                    }
                                    // The card is taken from the page on screen when the button is
                                    // pressed. For example, with three cards and page 2 showing,
                                    // the third card's auth code is sent.
                                    GetMyBlanCardListBean getMyBlanCardListBean = getMyBlanCardListBeans.get(vp.getCurrentItem());
                                    myPresenter.doRequestUnBlindBlankCard(getMyBlanCardListBean.getAuthCode(), 1L);
                                }
                            });
                } else {
                    DialogUtil.showErrorMsg(this, "无可解绑的银行卡");
                }
                break;
            case R.id.llyt_add_card: //新增银行卡
                Intent intentAddCard = new Intent(this, AddBankCardActivity.class);
                intentAddCard.putExtra("country_status", currencyUnit);
                startActivityForResult(intentAddCard,1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result reloads the list, whatever the request code, so a newly added card
        // appears.
        if( Activity.RESULT_OK == resultCode){
            requestData();
        }
    }

    @Override
    public void onBackPressed() {
        // The caller always gets RESULT_OK, including on system back. It is set before
        // super.onBackPressed finishes the activity, since a result set after finish is lost.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
        finish();
    }

    @Override
    public void requestData() {
        // The currency unit from the launching intent is the only parameter.
        HashMap<String, String> params = new HashMap<>();
        params.put("currencyUnit", currencyUnit);
        myPresenter.doRequestGetMyBlindBlankCard(params, 0L);
    }

    @Override
    public void getData(BaseResponse baseResponse) {
        // The loading dialog is shown only for unbind, so it is dismissed only if it is showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (baseResponse == null) {
            DialogUtil.showErrorMsg(this, getResources().getString(R.string.net_error));
            return;
        }
        if (baseResponse instanceof GetMyBlankCardListResponse) {
            GetMyBlankCardListResponse blankCardListResponse = (GetMyBlankCardListResponse) baseResponse;
            if (blankCardListResponse.isSuccess()) {
                getMyBlanCardListBeans = blankCardListResponse.getGetMyBlanCardListBeans();
                // A null list is replaced by an empty one so that the placeholder can be added to
                // it.
                if (getMyBlanCardListBeans == null || getMyBlanCardListBeans.size() == 0) {
                    nativeHasBankCard = false;
                    if (getMyBlanCardListBeans == null) {
                        getMyBlanCardListBeans = new ArrayList<>();
                    }
                    // Show a placeholder card when the user has none bound
                    GetMyBlanCardListBean getMyBlanCardListBean = new GetMyBlanCardListBean();
                    getMyBlanCardListBean.setBankcardName("暂无银行卡");
                    getMyBlanCardListBean.setBankcardNo("******");
                    getMyBlanCardListBeans.add(getMyBlanCardListBean);
                    // Setting the data rebuilds every page. The indicator is then set up again and
                    // page 0 is marked selected to match.
                    bankCardPagerAdapter.setDatas(getMyBlanCardListBeans);
                    indicator.setupWithViewPager(vp);
                    indicator.onPageSelected(0);
                } else {
                    nativeHasBankCard = true;
                    bankCardPagerAdapter.setDatas(getMyBlanCardListBeans);
                    indicator.setupWithViewPager(vp);
                    indicator.onPageSelected(0);
                }
            } else {
                DialogUtil.showErrorMsg(this, blankCardListResponse.getErrorMessage());
            }
        } else if (baseResponse instanceof UnBlindBlankCardResponse) {
            UnBlindBlankCardResponse unBlindBlankCardResponse = (UnBlindBlankCardResponse) baseResponse;
            if (unBlindBlankCardResponse.isSuccess()) {
                // Reloading after unbind replaces the pages, so the removed card drops out of the
                // pager.
                requestData();
                DialogUtil.showErrorMsg(this, "解绑成功!");
            } else {
                DialogUtil.showErrorMsg(this, unBlindBlankCardResponse.getErrorMessage());
            }
        }

    }
}
