/*
 * Runs the recharge screen: the user picks a bound bank card in a pager, enters a whole-number
 * amount, asks for a verification code, then confirms with that code and the transaction password.
 * The currency and the balance arrive as intent extras, and the card list for that currency is
 * requested as soon as the views are built. Server replies come back through getData, which
 * branches on the response type and updates shared fields. blankListBeans feeds both the card
 * pager and requestData. payReturnBean is kept only from a successful code reply and carries the
 * token and transNo that the confirm request needs, so the order is card list, then code request,
 * then confirm.
 */
package com.garvotra.jurenrich.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.Currency;
import com.garvotra.jurenrich.bean.investment.SettingPayPwdResponse;
import com.garvotra.jurenrich.bean.my.BlindAndOnlineRechargeResponse;
import com.garvotra.jurenrich.bean.my.GetMyBlanCardListBean;
import com.garvotra.jurenrich.bean.my.GetMyBlankCardListResponse;
import com.garvotra.jurenrich.bean.my.OnlineRechargeResponse;
import com.garvotra.jurenrich.bean.my.PayReturnBean;
import com.garvotra.jurenrich.bean.my.RechargeConfirmResponse;
import com.garvotra.jurenrich.mode.investment.InvestmentModel;
import com.garvotra.jurenrich.mode.my.MyModel;
import com.garvotra.jurenrich.presenter.investment.InvestmentPresenter;
import com.garvotra.jurenrich.presenter.my.MyPresenter;
import com.garvotra.jurenrich.utils.CodeCountDownTimer;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.LoginUtils;
import com.garvotra.jurenrich.utils.NumberMaxInputFilter;
import com.garvotra.jurenrich.utils.NumberUtils;
import com.garvotra.jurenrich.utils.PreferencesUtils;
import com.garvotra.jurenrich.utils.view.CircleIndicator;
import com.garvotra.jurenrich.utils.view.MyEditText;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.IBaseView;
import com.garvotra.jurenrich.view.JRApplication;
import com.garvotra.jurenrich.view.login.ProtocolActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值
 */

public class RechargeActivity extends BaseActivity implements View.OnClickListener,IBaseView{

    private TextView tvTitle;
    private TextView tvBack;
    private TextView tvRight;
    private TextView tvShowMoney;
    private MyEditText etMoney;
    private TextView tvShortcut1;
    private TextView tvShortcut2;
    private TextView tvShortcut3;
    private TextView tvShortcut4;
    private EditText etCode;
    private TextView tvGetCode;
    private TextView tvBanlance;
    private FrameLayout flRecharge;
    private CheckBox cbAgree;
    private TextView tvProtocol;
    private MyPresenter myPresenter;
    /**
     * Created on the first successful code reply and reused afterwards; it is built around
     * tvGetCode, so it counts down on that button.
     */
    private CodeCountDownTimer countDownTimer;
    private InvestmentPresenter mInvestmentPresenter;
    private ViewPager vp;//放置的银行卡视图
    private CircleIndicator indicator;

    private FrameLayout flYhdk;

    private BankRechargeCardPagerAdapter bankRechargeCardPagerAdapter;
    /**
     * Cards from the last card-list reply, or a one-item placeholder list when none are bound;
     * null until the first reply arrives.
     */
    private List<GetMyBlanCardListBean> blankListBeans;
    private String currencyUnit; //所选的是人民币区还是外币区
    private String banlance;//当前币种记录余额
    private TextView yeUnit;
    /**
     * First entry of the new transaction password, compared with setPayPwdAgain once the second
     * dialog returns.
     */
    private String setPayPwd;
    private String setPayPwdAgain;
    private FrameLayout flytAgree;
    /**
     * Amount text taken when get-code is tapped; both the code request and the later confirm send
     * this value.
     */
    private String rechargeAmount;
    /**
     * Reply from the last successful code request; its token and transNo are required by the
     * confirm, and it is null while no such reply is held.
     */
    private PayReturnBean payReturnBean;
    private String trPwd;
//    for requestTag
    private ArrayList<Long> requestTagList =new  ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The two extras are read before initView because initView writes the balance text and
        // uses currencyUnit for the unit label and the first card-list request. Both presenters
        // are given their models first, since initView already sends a request through
        // myPresenter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        Intent intent = getIntent();
        currencyUnit = intent.getStringExtra("country_status");
        banlance = intent.getStringExtra("balance");
        myPresenter = new MyPresenter(this);
        myPresenter.setModel(new MyModel());
        mInvestmentPresenter = new InvestmentPresenter(this);
        mInvestmentPresenter.setModel(new InvestmentModel());
        initView();
    }

    /**
     * Binds the views and their listeners, then sends the first card-list request; its reply
     * reaches getData, which fills the pager adapter created here.
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("充值");
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvBack.setOnClickListener(this);
        tvRight = (TextView) findViewById(R.id.tv_detail);
        tvRight.setOnClickListener(this);
        tvShowMoney = (TextView) findViewById(R.id.tv_show_money);
        etMoney = (MyEditText) findViewById(R.id.et_money);
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including the programmatic setText from the shortcut
                // buttons, so the spelled-out amount always follows the field.
                tvShowMoney.setText(numTextToShowMoney(editable.toString()));
            }
        });

        // (10^16 - 1) / 10000 is computed in double arithmetic, giving a bound of about 10^12 that
        // NumberMaxInputFilter receives as a BigDecimal.
        etMoney.setFilters(new InputFilter[]{new NumberMaxInputFilter(BigDecimal.valueOf((Math.pow(10, 16) - 1) / 10000))});

        tvShortcut1 = (TextView) findViewById(R.id.tv_shortcut1);
        tvShortcut1.setOnClickListener(this);
        tvShortcut2 = (TextView) findViewById(R.id.tv_shortcut2);
        tvShortcut2.setOnClickListener(this);
        tvShortcut3 = (TextView) findViewById(R.id.tv_shortcut3);
        tvShortcut3.setOnClickListener(this);
        tvShortcut4 = (TextView) findViewById(R.id.tv_shortcut4);
        tvShortcut4.setOnClickListener(this);

        etCode = (EditText) findViewById(R.id.et_code);

        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        tvGetCode.setOnClickListener(this);

        flytAgree = (FrameLayout) findViewById(R.id.flyt_agree);
        flytAgree.setOnClickListener(this);

        tvBanlance = (TextView) findViewById(R.id.tv_balance);
        flRecharge = (FrameLayout) findViewById(R.id.fl_recharge);
        cbAgree = (CheckBox) findViewById(R.id.cb_agree);
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Ticking the box switches the recharge button to its active background and opens
                // the agreement page; unticking greys the button out. The button stays clickable
                // either way, and the agreement is checked again on the get-code tap.
                if (isChecked) {
                    flRecharge.setBackgroundResource(R.mipmap.tz_big);
                    ProtocolActivity.startActivity(RechargeActivity.this, "file:///android_asset/czdkxy.htm");
                } else {
                    flRecharge.setBackgroundResource(R.mipmap.tzhuise);
                }
            }
        });
        tvProtocol = (TextView) findViewById(R.id.tv_protocol);
        tvProtocol.setOnClickListener(this);

        flRecharge.setOnClickListener(this);

        flYhdk=(FrameLayout) findViewById(R.id.fl_yhdk);
        flYhdk.setOnClickListener(this);

        tvBanlance = (TextView) findViewById(R.id.tv_banlance);
        tvBanlance.setText(banlance);

        yeUnit = (TextView) findViewById(R.id.tv_ye_unit);
        // Currency.getCurreny maps the incoming country_status value to the unit shown in the
        // balance label.
        yeUnit.setText("账户余额(" + Currency.getCurreny(currencyUnit).getUnit() + ")");

//        银行卡
        vp=(ViewPager)findViewById(R.id.vp);
        indicator =(CircleIndicator)findViewById(R.id.indicator);
        bankRechargeCardPagerAdapter=new BankRechargeCardPagerAdapter(this);
        vp.setAdapter(bankRechargeCardPagerAdapter);
        indicator.setupWithViewPager(vp);


        HashMap<String, String> params = new HashMap<>();
        params.put("currencyUnit",currencyUnit);
        // Tag 0 is not added to requestTagList, so onPause does not cancel this request.
        myPresenter.doRequestGetMyBlindBlankCard(params,0);

    }

    /**
     * Turns the amount text into the spelled-out line under the field. Empty text counts as 0, and
     * any other text goes through Long.valueOf, so it must be a plain integer within long range.
     * For "500" the result is "(" + NumberUtils.numberToChinese(500) + "圆整)".
     */
    private String numTextToShowMoney(String numText) {
        long longNum;
        if (numText.isEmpty()) {
            longNum = 0;
        } else {
            longNum = Long.valueOf(numText);
        }
        return "(" + NumberUtils.numberToChinese(longNum) + "圆整)";
    }

    /**
     * Dispatches each click registered in initView by view id. The payment takes two taps:
     * tv_get_code checks the input and sends the code request, and fl_recharge, once a code reply
     * has set payReturnBean, asks for the password and sends the confirm.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.flyt_agree:
                // The wider row forwards to the checkbox, so the checkbox's change listener runs
                // just as if the box itself had been tapped.
                cbAgree.performClick();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_protocol:
                ProtocolActivity.startActivity(RechargeActivity.this, "file:///android_asset/czdkxy.htm");
                break;
            case R.id.tv_detail:
                Intent intent = new Intent(this, WaterBillActivity.class);
                // The bill screen is passed the currency under the same key this screen was opened
                // with.
                intent.putExtra("country_status",currencyUnit);
                startActivity(intent);
                break;
            case R.id.fl_yhdk:
                startActivity(new Intent(this, BankTransferDescActivity.class));
                break;
            case R.id.fl_recharge:
                // payReturnBean is set only by a code reply with retCode "1000" and is cleared
                // each time requestData sends a new code request, so a confirm uses the token from
                // the latest successful code request.
                if(payReturnBean==null){
                    DialogUtil.showErrorMsg(this, "请获取验证码");
                    return;
                }
                final String code = etCode.getText().toString().trim();
                if (code.isEmpty()) {
                    Toast.makeText(RechargeActivity.this, "验证码不能为空!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The code is read before the dialog opens, so edits to the code field while the
                // dialog is showing are not sent.
                DialogUtil.showInputTransactionPwdDialog(RechargeActivity.this, getString(R.string.input_transaction_pwd),1, new DialogUtil.TransactionPwdListener() {
                    @Override
                    public void transactionPwd(String pwd, int order) {
                        trPwd = pwd;
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("token", payReturnBean.getToken());
                        params.put("transNo", payReturnBean.getTransNo());
                        params.put("verifyCode", code);
                        // This is the amount captured at the get-code tap, not the field's current
                        // text, so changing the amount after getting a code does not change what
                        // is sent.
                        params.put("amount", rechargeAmount);
                        params.put("payPassword", trPwd);
                        showProgressDialog();
                        myPresenter.doRequestRechargeConfirm(params,1);
                    }
                });

                break;
            case R.id.tv_shortcut1:
            case R.id.tv_shortcut2:
            case R.id.tv_shortcut3:
            case R.id.tv_shortcut4:
                // Each shortcut carries its preset amount as its view tag; setText triggers the
                // text watcher, and the cursor is then placed after the last digit.
                String amount = String.valueOf(view.getTag());
                etMoney.setText(amount);
                etMoney.setSelection(amount.length());
                break;
            case R.id.tv_get_code:
                // The amount is fixed at this point; both the code request and the later confirm
                // send this value.
                rechargeAmount = etMoney.getText().toString().trim();
                if (TextUtils.isEmpty(rechargeAmount)) {
                    DialogUtil.showErrorMsg(this, "充值金额不能为空！");
                    return;
                }

                // The checks run in a fixed order: amount, agreement, real-name verification, the
                // card list, then transaction password. Only when all of them pass is a code
                // requested.
                if (!cbAgree.isChecked()) {
                    DialogUtil.showErrorMsg(this, "请阅读并勾选《充值代扣委托协议》！");
                    return;
                }

//        判断是否实名认证
                boolean verified = PreferencesUtils.getInstance().getSharePreBoolean(PreferencesUtils.VERIFIED);
                // Verification status comes from the locally stored preference, not from the
                // server.
                if (!verified) {
                    DialogUtil.showChooseDialog(this, "", "你还未完成实名认证！", "马上完成", "稍后完成", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(RechargeActivity.this, VerifiedActivity.class);
                            RechargeActivity.this.startActivity(intent);
                        }
                    });
                    return;
                }

                // The card list reply names the card to charge; until it has arrived no code can be
                // asked for.
                if (blankListBeans == null) {
                    DialogUtil.showErrorMsg(this, "银行卡信息未获取，请稍后重试");
                    return;
                }

                // The flag is stored by getData when a set-password reply succeeds, so after
                // setting a password the user taps get-code again to go on.
                boolean haveSetPayPWD = PreferencesUtils.getInstance().getSharePreBoolean(PreferencesUtils.HAVE_PAYPWD);
                if (haveSetPayPWD) {
                    requestData();
                    // This stays disabled until an OnlineRechargeResponse arrives, or the request
                    // fails. getData re-enables it on every such reply, whatever the outcome.
                    tvGetCode.setEnabled(false);
                } else {
                    // 设置交易密码弹出框
                    DialogUtil.showChooseDialog(this, getString(R.string.hind_massage), getString(R.string.havent_set_transaction_pwd_), getString(R.string.now_set), "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setPayPassword();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Asks for the new password twice in nested dialogs, and the second dialog opens only after
     * the first returns. On a match the password is sent through mInvestmentPresenter with a
     * tracked tag. On a mismatch the reset button starts the two-step entry over by calling this
     * method again.
     */
    private void setPayPassword() {
        // 第一次输入交易密码
        DialogUtil.showInputTransactionPwdDialog(this, getString(R.string.set_transaction_pwd),2, new DialogUtil.TransactionPwdListener() {
            @Override
            public void transactionPwd(String pwd, int order) {
                setPayPwd = pwd;
                // 第二次输入交易密码
                DialogUtil.showInputTransactionPwdDialog(RechargeActivity.this, getString(R.string.input_confirm_transction_pwd),2, new DialogUtil.TransactionPwdListener() {
                    @Override
                    public void transactionPwd(String pwd, int order) {
                        setPayPwdAgain = pwd;
                        if (setPayPwd.equals(setPayPwdAgain)) {
                            // 两次密码相同
                            showProgressDialog();
                            HashMap<String, String> params = new HashMap<>();
                            params.put("payPsw", setPayPwd);
                            // Tags come from the application's request counter and are recorded so
                            // that onPause can cancel the request.
                            long tag = JRApplication.getApplication().getRequestIndex();
                            requestTagList.add(tag);
                            mInvestmentPresenter.doRequestSettingPayPassword(params, tag);
                        } else {
                            // 两次密码不同
                            DialogUtil.showChooseDialog(RechargeActivity.this, "", getString(R.string.transaction_pwd_diff_), getString(R.string.reset), "", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setPayPassword();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the code request for the card on the pager's current page, together with the captured
     * amount. Clearing payReturnBean right after the send means the recharge button refuses until
     * the matching reply arrives with retCode "1000".
     */
    @Override
    public void requestData() {

        showProgressDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        // The card shown in vp is the one charged. Its page index lines up with blankListBeans
        // because the adapter was given that same list. The get-code tap checks that the card
        // list reply has already arrived.
        params.put("authCode", blankListBeans.get(vp.getCurrentItem()).getAuthCode());
        params.put("amount", rechargeAmount);
        long tag = JRApplication.getApplication().getRequestIndex();
        requestTagList.add(tag);
        myPresenter.doRequestOnlineRecharge(params,tag);
        payReturnBean=null;
    }

    /**
     * Handles each reply for this screen, or null, by branching on its runtime type, and closes
     * the progress dialog first in every case. Three branches send AUTHENTICATION_NOT_PASSED or
     * TOKEN_INVALID errors to a dialog that clears the stored login and goes back through
     * LoginUtils.isLogin.
     */
    @Override
    public void getData(BaseResponse baseResponse) {
        dismissProgressDialog();
        // A code request that failed, or that onPause cancelled, gets no reply, so the button is
        // given back here; a running countdown disables it again on its next tick.
        if (baseResponse == null) {
            tvGetCode.setEnabled(true);
        }
        if (baseResponse instanceof OnlineRechargeResponse) {
//            获取验证码
            tvGetCode.setEnabled(true);
            OnlineRechargeResponse onlineRechargeResponse = (OnlineRechargeResponse) baseResponse;
            if (onlineRechargeResponse.isSuccess()) {
                PayReturnBean payReturnBean = onlineRechargeResponse.getPayReturnBean();
                if (payReturnBean!=null){
                    String retCode = payReturnBean.getRetCode();
                    // retCode "1000" is the only value treated as success; any other code shows
                    // the server's retMsg and leaves the field payReturnBean unset.
                    if("1000".equals(retCode)){
                        this.payReturnBean=payReturnBean;
                        // A single timer is reused. A running countdown is cancelled and
                        // restarted, so the button always gets a fresh 60 seconds (60 * 1000 ms,
                        // with a tick every 1000 ms).
                        if (countDownTimer == null) {
                            countDownTimer = new CodeCountDownTimer(tvGetCode, 60 * 1000, 1000);
                            countDownTimer.start();
                        } else {
                            countDownTimer.cancel();
                            countDownTimer.start();
                        }
                    }else{
                        DialogUtil.showErrorMsg(this, payReturnBean.getRetMsg());
                    }
                }else{
                    DialogUtil.showErrorMsg(this, "充值失败!");
                }

            } else if ("AUTHENTICATION_NOT_PASSED".equals(onlineRechargeResponse.getErrorCode())
                    || "TOKEN_INVALID".equals(onlineRechargeResponse.getErrorCode())) {
                DialogUtil.showErrorMsgWithClick(this, getString(R.string.please_login_again_str), "确定", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoginUtils.clearLoginInfo();
                        LoginUtils.isLogin(RechargeActivity.this);
                    }
                });
            } else {
                DialogUtil.showErrorMsg(this, onlineRechargeResponse.getErrorMessage());
            }
        } else if (baseResponse instanceof GetMyBlankCardListResponse) {
            GetMyBlankCardListResponse getMyBlankCardListResponse = (GetMyBlankCardListResponse) baseResponse;
            if (getMyBlankCardListResponse.isSuccess()) {
                blankListBeans = getMyBlankCardListResponse.getGetMyBlanCardListBeans();
                // A non-empty list replaces the adapter data, and the indicator is set up again so
                // its dots match the new page count, with the first card selected.
                if (blankListBeans != null && blankListBeans.size() > 0) {
                    bankRechargeCardPagerAdapter.setDatas(blankListBeans);
                    indicator.setupWithViewPager(vp);
                    indicator.onPageSelected(0);
                } else {
//                    创建一个空的
                    if (blankListBeans == null) {
                        blankListBeans = new ArrayList<>();
                    }
                    // A placeholder card, given only a name and a masked number, keeps the pager
                    // from being empty.
                    GetMyBlanCardListBean getMyBlanCardListBean = new GetMyBlanCardListBean();
                    getMyBlanCardListBean.setBankcardName("暂无银行卡");
                    getMyBlanCardListBean.setBankcardNo("******");
                    blankListBeans.add(getMyBlanCardListBean);
                    bankRechargeCardPagerAdapter.setDatas(blankListBeans);
                    indicator.setupWithViewPager(vp);
                    indicator.onPageSelected(0);
                    // Both choices close this screen; the bind choice also starts
                    // AddBankCardActivity.
                    DialogUtil.showChooseDialog(RechargeActivity.this, "", "无绑定银行卡", "马上绑定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                            Intent intent = new Intent(RechargeActivity.this, AddBankCardActivity.class);
                            startActivityForResult(intent, 0);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }

            } else if ("AUTHENTICATION_NOT_PASSED".equals(getMyBlankCardListResponse.getErrorCode())
                    || "TOKEN_INVALID".equals(getMyBlankCardListResponse.getErrorCode())) {
                DialogUtil.showErrorMsgWithClick(this, getString(R.string.please_login_again_str), "确定", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoginUtils.clearLoginInfo();
                        LoginUtils.isLogin(RechargeActivity.this);
                    }
                });
            } else {
                DialogUtil.showErrorMsg(this, getMyBlankCardListResponse.getErrorMessage());
            }
        } else if (baseResponse instanceof SettingPayPwdResponse) {
            SettingPayPwdResponse settingPayPwdResponse = (SettingPayPwdResponse) baseResponse;
            if (settingPayPwdResponse.isSuccess()) {
                // isSuccess() is true inside this branch, so the stored flag is always true here;
                // the user then taps get-code again to continue.
                PreferencesUtils.getInstance().putSharePre(PreferencesUtils.HAVE_PAYPWD, settingPayPwdResponse.isSuccess());
                DialogUtil.showErrorMsg(this, "交易密码设置成功！");
            } else if ("AUTHENTICATION_NOT_PASSED".equals(settingPayPwdResponse.getErrorCode())
                    || "TOKEN_INVALID".equals(settingPayPwdResponse.getErrorCode())) {
                DialogUtil.showErrorMsgWithClick(this, getString(R.string.please_login_again_str), "确定", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoginUtils.clearLoginInfo();
                        LoginUtils.isLogin(RechargeActivity.this);
                    }
                });
            } else {
                DialogUtil.showErrorMsg(this, settingPayPwdResponse.getErrorMessage());
            }
        } else if (baseResponse instanceof BlindAndOnlineRechargeResponse) {
            BlindAndOnlineRechargeResponse blindAndOnlineRechargeResponse = (BlindAndOnlineRechargeResponse) baseResponse;
            // Only failures of this reply are shown; a success changes nothing on screen.
            if (!blindAndOnlineRechargeResponse.isSuccess()) {
                DialogUtil.showErrorMsg(this, blindAndOnlineRechargeResponse.getErrorMessage());
            }
        } else if (baseResponse instanceof RechargeConfirmResponse) {
//            充值请求
            RechargeConfirmResponse mRechargeConfirmResponse = (RechargeConfirmResponse) baseResponse;
            if (mRechargeConfirmResponse.isSuccess()) {
                PayReturnBean payReturnBean = mRechargeConfirmResponse.getPayReturnBean();
                if (payReturnBean!=null){
                    String retCode = payReturnBean.getRetCode();
                    if("1000".equals(retCode)){
                        DialogUtil.showErrorMsgWithClick(this, "充值成功！", "确定", true, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // RESULT_OK tells the screen that opened this one that the
                                // recharge went through.
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }else{
                        DialogUtil.showErrorMsg(this, payReturnBean.getRetMsg());
                    }
                } else{
                    DialogUtil.showErrorMsg(this, "充值失败!");
                }
            } else {
                DialogUtil.showErrorMsg(this, baseResponse.getErrorMessage());
            }
        }
    }

    /**
     * Cancels every request whose tag was added to requestTagList, using the model behind
     * myPresenter. The list is not cleared, so earlier tags are cancelled again on later pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MyModel mModel=myPresenter.getModel();
        if (mModel!=null){
            for ( long tag:requestTagList) {
                mModel.cancleRequest(tag);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
//        银行卡绑定成功后的回调接口
        if(RESULT_OK==resultCode){
            HashMap<String, String> params = new HashMap<>();
            params.put("currencyUnit",currencyUnit);
            myPresenter.doRequestGetMyBlindBlankCard(params,0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates tvGetCode after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
