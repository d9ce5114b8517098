/*
 * Runs a withdrawal screen for one currency: the launching intent supplies the currency unit and
 * balance, and a bank-card list request fills a pager of cards at start-up. The user enters an
 * amount by hand or with a shortcut button, then confirms. If a transaction password is stored, it
 * is collected and a withdrawal is sent for the card on the pager's current page; otherwise a
 * two-step dialog sets the password first. Every server reply arrives in getData and is handled by
 * its response type, and onPause cancels the tagged requests recorded in requestTagList.
 */
package com.garvotra.jurenrich.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.Currency;
import com.garvotra.jurenrich.bean.investment.SettingPayPwdResponse;
import com.garvotra.jurenrich.bean.my.GetMyBlanCardListBean;
import com.garvotra.jurenrich.bean.my.GetMyBlankCardListResponse;
import com.garvotra.jurenrich.bean.my.OnlinerWithdrawResponse;
import com.garvotra.jurenrich.bean.my.PayReturnBean;
import com.garvotra.jurenrich.mode.investment.InvestmentModel;
import com.garvotra.jurenrich.mode.my.MyModel;
import com.garvotra.jurenrich.presenter.investment.InvestmentPresenter;
import com.garvotra.jurenrich.presenter.my.MyPresenter;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.LoginUtils;
import com.garvotra.jurenrich.utils.PreferencesUtils;
import com.garvotra.jurenrich.utils.view.CircleIndicator;
import com.garvotra.jurenrich.utils.view.MyEditText;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.IBaseView;
import com.garvotra.jurenrich.view.JRApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener and as the IBaseView that both presenters call back with
 * responses.
 */
public class WithdrawActivity extends BaseActivity implements View.OnClickListener, IBaseView {
    private TextView tvLeft;
    private TextView tvTitle;
    private TextView tvRight;
    private TextView tvYe;
    private MyPresenter myPresenter;
    /**
     * Read from the "country_status" intent extra; it picks the display unit, goes out as the
     * "currencyUnit" parameter of every card-list request and is passed on to WaterBillActivity.
     */
    private String currencyUnit;
    /**
     * Taken from the "balance" extra and only displayed; it is never compared with the entered
     * amount.
     */
    private String balance;
    private TextView tvYeUnit;
    private MyEditText etTx;
    private TextView tvTxUnit;
    private FrameLayout flTxSure;
    /**
     * Holds the tags of withdrawal and pay-password requests so onPause can cancel them; card-list
     * requests use the fixed tag 0L and are not added.
     */
    private ArrayList<Long> requestTagList = new ArrayList<>();
    /**
     * Trimmed text of the amount field, captured when confirm is tapped and sent as "amount".
     */
    private String txAmount;
    /**
     * Set by the password dialog callback just before requestData runs, so it always holds the
     * most recently entered password.
     */
    private String trPwd;
    private ViewPager vp;
    private BankRechargeCardPagerAdapter bankRechargeCardPagerAdapter;
    private CircleIndicator indicator;
    private TextView tvShortcut1;
    /**
     * Null until the first successful card-list reply; after an empty reply it holds a single
     * placeholder card built in getData.
     */
    private List<GetMyBlanCardListBean> blankListBeans;
    private TextView tvShortcut2;
    private TextView tvShortcut3;
    private TextView tvShortcut4;
    /**
     * First and second entries of the new transaction password; they must be equal before a
     * setting request is sent.
     */
    private String setPayPwd;
    private String setPayPwdAgain;
    private InvestmentPresenter investmentPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_withdraw);

        // Both presenters report back through this activity's getData, so replies from either are
        // told apart by response class, not by presenter.
        myPresenter = new MyPresenter(this);
        myPresenter.setModel(new MyModel());

        investmentPresenter = new InvestmentPresenter(this);
        investmentPresenter.setModel(new InvestmentModel());

        Intent intent = getIntent();
        currencyUnit = intent.getStringExtra("country_status");
        balance = intent.getStringExtra("balance");
        initView();
        HashMap<String, String> params = new HashMap<>();
        params.put("currencyUnit", currencyUnit);
        // The card list is requested as soon as the views exist; confirm refuses to withdraw until
        // its reply has set blankListBeans.
        myPresenter.doRequestGetMyBlindBlankCard(params, 0L);
    }

    private void initView() {
        tvLeft = (TextView) findViewById(R.id.tv_back);
        tvLeft.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("提现");
        tvRight = (TextView) findViewById(R.id.tv_detail);
        tvRight.setOnClickListener(this);
        tvYe = (TextView) findViewById(R.id.tv_ye);
        tvYeUnit = (TextView) findViewById(R.id.tv_ye_unit);
        etTx = (MyEditText) findViewById(R.id.et_txje);
        tvTxUnit = (TextView) findViewById(R.id.tv_txje_unit);
        flTxSure = (FrameLayout) findViewById(R.id.fl_tx_sure);
        flTxSure.setOnClickListener(this);
        tvShortcut1 = (TextView) findViewById(R.id.tv_shortcut1);
        tvShortcut2 = (TextView) findViewById(R.id.tv_shortcut2);
        tvShortcut3 = (TextView) findViewById(R.id.tv_shortcut3);
        tvShortcut4 = (TextView) findViewById(R.id.tv_shortcut4);
        tvShortcut1.setOnClickListener(this);
        tvShortcut2.setOnClickListener(this);
        tvShortcut3.setOnClickListener(this);
        tvShortcut4.setOnClickListener(this);


        // The balance label and the amount label share the same unit, looked up from currencyUnit.
        tvYeUnit.setText(Currency.getCurreny(currencyUnit).getUnit());
        tvTxUnit.setText(Currency.getCurreny(currencyUnit).getUnit());
        tvYe.setText(balance);

        vp = (ViewPager) findViewById(R.id.vp);
        indicator = (CircleIndicator) findViewById(R.id.indicator);
        // The adapter starts empty; getData hands it the card list and then re-binds the indicator
        // so the dot count matches.
        bankRechargeCardPagerAdapter = new BankRechargeCardPagerAdapter(this);
        vp.setAdapter(bankRechargeCardPagerAdapter);
        indicator.setupWithViewPager(vp);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_detail:
                Intent intent = new Intent(this, WaterBillActivity.class);
                intent.putExtra("country_status", currencyUnit);
                startActivity(intent);
                break;
            // Each shortcut writes a fixed amount into the field and moves the cursor to its end,
            // e.g. "50000" leaves the cursor at position 5, so later typing appends.
            case R.id.tv_shortcut1:
                String value = "50000";
                etTx.setText(value);
                etTx.setSelection(value.length());
                break;
            case R.id.tv_shortcut2:
                String value2 = "100000";
                etTx.setText(value2);
                etTx.setSelection(value2.length());
                break;
            case R.id.tv_shortcut3:
                String value3 = "200000";
                etTx.setText(value3);
                etTx.setSelection(value3.length());
                break;
            case R.id.tv_shortcut4:
                String value4 = "500000";
                etTx.setText(value4);
                etTx.setSelection(value4.length());
                break;
            case R.id.fl_tx_sure:
                // Only emptiness is checked here; the amount is neither parsed nor compared with
                // the balance before it is sent.
                txAmount = etTx.getText().toString().trim();
                if (TextUtils.isEmpty(txAmount)) {
                    DialogUtil.showErrorMsg(this, "提现金额不能为空！");
                    return;
                }
                // The card list reply names the card to withdraw to; until it has arrived no
                // withdrawal can be sent.
                if (blankListBeans == null) {
                    DialogUtil.showErrorMsg(this, "银行卡信息未获取，请稍后重试");
                    return;
                }

                // This stored flag decides between asking for the existing password and offering
                // to create one; it is set to true when a setting request succeeds.
                boolean haveSetPayPwd = PreferencesUtils.getInstance().getSharePreBoolean(PreferencesUtils.HAVE_PAYPWD);
                if (haveSetPayPwd) {
                    DialogUtil.showInputTransactionPwdDialog(WithdrawActivity.this,
                            getString(R.string.input_transaction_pwd), 1,
                            new DialogUtil.TransactionPwdListener() {
                                @Override
                                public void transactionPwd(String pwd, int order) {
                                    // The entered password is stored before requestData reads it,
                                    // so the order of these two lines matters.
                                    trPwd = pwd;
                                    requestData();
                                }
                            });
                } else {
                    // The dialog's listener starts setPayPassword; no withdrawal is sent on this
                    // path, and the user must tap confirm again after the password is set.
                    DialogUtil.showChooseDialog(WithdrawActivity.this, getString(R.string.hind_massage),
                            getString(R.string.havent_set_transaction_pwd_), getString(R.string.now_set),
                            "", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    setPayPassword();
                                }
                            });
                }
                break;
        }
    }

    /**
     * Chains two input dialogs: the first callback stores setPayPwd and opens the second, whose
     * callback stores setPayPwdAgain and compares. A mismatch shows a dialog that calls this
     * method again, restarting from the first entry.
     */
    private void setPayPassword() {
        DialogUtil.showInputTransactionPwdDialog(this, getString(R.string.set_transaction_pwd),
                2, new DialogUtil.TransactionPwdListener() {
                    @Override
                    public void transactionPwd(String pwd, int order) {
                        setPayPwd = pwd;
                        DialogUtil.showInputTransactionPwdDialog(WithdrawActivity.this, getString(R.string.input_confirm_transction_pwd),
                                2, new DialogUtil.TransactionPwdListener() {
                                    @Override
                                    public void transactionPwd(String pwd, int order) {
                                        setPayPwdAgain = pwd;
                                        // Comparison is exact String equality, so "1234" and "1234
                                        // " count as different.
                                        if (setPayPwd.equals(setPayPwdAgain)) {
                                            //调用接口设置交易密码
                                            showProgressDialog();
                                            HashMap<String, String> params = new HashMap<String, String>();
                                            params.put("payPsw", setPayPwd);
                                            // The tag comes from the application's request counter
                                            // and is recorded so onPause can cancel it.
                                            long tag = JRApplication.getApplication().getRequestIndex();
                                            requestTagList.add(tag);
                                            investmentPresenter.doRequestSettingPayPassword(params, tag);
                                        } else {
                                            DialogUtil.showChooseDialog(WithdrawActivity.this,
                                                    "", getString(R.string.transaction_pwd_diff_), getString(R.string.reset),
                                                    "", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            setPayPassword();
                                                        }
                                                    });
                                        }
                                    }
                                });
                    }
                });
    }

    @Override
    public void requestData() {
        // Needs blankListBeans to have an entry at the pager's current index; onClick only checks
        // it for null.
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        // The card is chosen by pager position; with three cards and the pager on the second page,
        // index 1 supplies the authCode.
        params.put("authCode", blankListBeans.get(vp.getCurrentItem()).getAuthCode());
        params.put("amount", txAmount);
        params.put("payPassword", trPwd);
        long requestIndex = JRApplication.getApplication().getRequestIndex();
        requestTagList.add(requestIndex);
        myPresenter.doRequestOnlineWithdraw(params, requestIndex);
    }

    @Override
    public void getData(BaseResponse baseResponse) {
        // Dismissed for every response type, including card-list replies, for which no progress
        // dialog was shown.
        dismissProgressDialog();
        if (baseResponse instanceof OnlinerWithdrawResponse) {
            OnlinerWithdrawResponse withdrawalResponse = (OnlinerWithdrawResponse) baseResponse;
            if (withdrawalResponse.isSuccess()) {
                PayReturnBean payReturnBean = withdrawalResponse.getPayReturnBean();
                if (payReturnBean != null) {
                    String retCode = payReturnBean.getRetCode();
                    // Only a retCode equal to "1000" leads to the success dialog; any other code
                    // shows the server's retMsg.
                    if ("1000".equals(retCode)) {
                        DialogUtil.showErrorMsgWithClick(this, "提现成功！", "确定", true, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // RESULT_OK tells the launching screen that a withdrawal went
                                // through before this one closes.
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    } else {
                        DialogUtil.showErrorMsg(this, payReturnBean.getRetMsg());
                    }
                } else {
                    // A successful response without a PayReturnBean is still reported as a
                    // failure.
                    DialogUtil.showErrorMsg(this, "提现失败!");
                }
            } else {
                // Either of these two error codes means the login is no longer valid; the dialog
                // clears stored login data and hands the activity to LoginUtils.isLogin.
                if ("AUTHENTICATION_NOT_PASSED".equals(withdrawalResponse.getErrorCode())||
                        "TOKEN_INVALID".equals(withdrawalResponse.getErrorCode())) {
                    DialogUtil.showErrorMsgWithClick(this, getString(R.string.please_login_again_str), "确定", true, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //清除登陆信息
                            LoginUtils.clearLoginInfo();
                            //跳转到登陆界面
                            LoginUtils.isLogin(WithdrawActivity.this);
                        }
                    });
                } else {
                    // Any other failure shows the server's error message unchanged.
                    DialogUtil.showErrorMsg(this, withdrawalResponse.getErrorMessage());
                }
            }
        } else if (baseResponse instanceof GetMyBlankCardListResponse) {
            GetMyBlankCardListResponse getMyBlankCardListResponse = (GetMyBlankCardListResponse) baseResponse;
            if (getMyBlankCardListResponse.isSuccess()) {
                // The field is replaced on every successful reply, so a reload after adding a card
                // discards the earlier list or placeholder.
                blankListBeans = getMyBlankCardListResponse.getGetMyBlanCardListBeans();
                if (blankListBeans != null && blankListBeans.size() > 0) {
                    bankRechargeCardPagerAdapter.setDatas(blankListBeans);
                    // The indicator is set up again because the page count has changed since
                    // initView bound it to an empty adapter.
                    indicator.setupWithViewPager(vp);
                    indicator.onPageSelected(0);
                } else {
                    // A null list is replaced with an empty one so the placeholder can be
                    // appended.
                    if (blankListBeans == null) {
                        blankListBeans = new ArrayList<>();
                    }
                    // The placeholder has a name and a masked number, so the pager shows one page,
                    // but no authCode is set on it.
                    GetMyBlanCardListBean getMyBlanCardListBean = new GetMyBlanCardListBean();
                    getMyBlanCardListBean.setBankcardName("暂无银行卡");
                    getMyBlanCardListBean.setBankcardNo("******");
                    blankListBeans.add(getMyBlanCardListBean);
                    bankRechargeCardPagerAdapter.setDatas(blankListBeans);
                    indicator.setupWithViewPager(vp);
                    indicator.onPageSelected(0);
                    // The first listener closes this screen and opens AddBankCardActivity; the
                    // second only closes this screen.
                    DialogUtil.showChooseDialog(this, "", "无绑定银行卡",
                            "马上绑定", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                    // The result request is made from an activity that has already
                                    // called finish.
                                    Intent intent = new Intent(WithdrawActivity.this, AddBankCardActivity.class);
                                    startActivityForResult(intent, 0);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                }
            } else {
                // A failed card-list reply leaves blankListBeans unchanged, so after a first
                // failure confirm keeps refusing to withdraw.
                DialogUtil.showErrorMsg(this, getMyBlankCardListResponse.getErrorMessage());
            }
        } else if (baseResponse instanceof SettingPayPwdResponse) {
            SettingPayPwdResponse settingPayPwdResponse = (SettingPayPwdResponse) baseResponse;
            if (settingPayPwdResponse.isSuccess()) {
                // The stored value equals isSuccess, which is true inside this branch, so later
                // confirm taps go straight to the password input dialog.
                PreferencesUtils.getInstance().putSharePre(PreferencesUtils.HAVE_PAYPWD, settingPayPwdResponse.isSuccess());
                DialogUtil.showErrorMsg(this, "交易密码设置成功！");
            } else {
                if ("AUTHENTICATION_NOT_PASSED".equals(settingPayPwdResponse.getErrorCode())||
                        "TOKEN_INVALID".equals(settingPayPwdResponse.getErrorCode())) {
                    DialogUtil.showErrorMsgWithClick(this, getString(R.string.please_login_again_str), "确定", true, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //清除登陆信息
                            LoginUtils.clearLoginInfo();
                            //跳转到登陆界面
                            LoginUtils.isLogin(WithdrawActivity.this);
                        }
                    });
                } else {
                    DialogUtil.showErrorMsg(this, settingPayPwdResponse.getErrorMessage());
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancellation goes through the MyModel only, using every tag recorded so far; the list is
        // not cleared afterwards.
        MyModel model = myPresenter.getModel();
        if (model != null) {
            for (long tag : requestTagList) {
                model.cancleRequest(tag);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK result, whatever the request code, reloads the card list for the same
        // currency with the fixed tag 0L, as onCreate does.
        if (RESULT_OK == resultCode) {
            HashMap<String, String> params = new HashMap<>();
            params.put("currencyUnit", currencyUnit);
            myPresenter.doRequestGetMyBlindBlankCard(params, 0L);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
