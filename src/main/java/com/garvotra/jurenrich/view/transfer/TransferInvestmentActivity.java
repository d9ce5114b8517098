package com.garvotra.jurenrich.view.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.Currency;
import com.garvotra.jurenrich.bean.investment.InvestmentMinMaxAmoutBean;
import com.garvotra.jurenrich.bean.investment.InvestmentMinMaxResponse;
import com.garvotra.jurenrich.bean.transfer.BuyTransferResponse;
import com.garvotra.jurenrich.bean.transfer.GetTransferBean;
import com.garvotra.jurenrich.bean.transfer.GetTransferResponse;
import com.garvotra.jurenrich.mode.investment.InvestmentModel;
import com.garvotra.jurenrich.mode.transfer.TransferModel;
import com.garvotra.jurenrich.presenter.investment.InvestmentPresenter;
import com.garvotra.jurenrich.presenter.transfer.TransferPresenter;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.LoadingDialog;
import com.garvotra.jurenrich.utils.NumberUtils;
import com.garvotra.jurenrich.utils.PreferencesUtils;
import com.garvotra.jurenrich.utils.TimeUtils;
import com.garvotra.jurenrich.utils.Utils;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.IBaseView;
import com.garvotra.jurenrich.view.JRApplication;
import com.garvotra.jurenrich.view.investment.InvestmentSuccessActivity;
import com.garvotra.jurenrich.view.investment.PTAgreementActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for buying a listed transfer. Each refresh sends two requests: the transfer detail
 * through the transfer presenter and the balance through the investment presenter. Every reply,
 * including the purchase reply, comes back through getData, which picks the branch by the
 * response's class. The pay button only sends a purchase after both the detail and the balance
 * have arrived.
 */
public class TransferInvestmentActivity extends BaseActivity implements IBaseView, CanRefreshLayout.OnRefreshListener {
    private TextView tvLeft;
    private TextView tvTitle;
    private TextView tvRight;
    private TransferPresenter transferPresenter;
    private String projectId;
    private LoadingDialog loadingDialog;
    private CanRefreshLayout canRefreshLayout;
    private String investmentId;
    private TextView tvZrjg;
    /**
     * Taken from the detail's investment amount, not its transfer amount. It stays null until a
     * detail response succeeds, and the pay button ignores taps while it is null. When sent, it is
     * truncated to an int.
     */
    private BigDecimal zrje;
    private TextView tvZrje;
    private FrameLayout flDe;
    private ImageView ivDe;
    private TextView tvAuthm;
    private TextView tvDejl;
    private TextView tvLow;
    private TextView tvHight;
    private String trim;
    /**
     * Balance from the min/max amount response. It stays null until that response succeeds, and
     * the pay button checks it before comparing it with the pay amount.
     */
    private BigDecimal zhye;
    private TextView tvZhye;
    private InvestmentPresenter mInvestmentPresenter;
    private TextView tvTzje;
    private String currencyUnit;
    private TextView tvYqSy;
    private TextView tvYqhkr;
    private TextView tvQdtz;
    private TextView tvRecharge;
    private TextView tvDxje;
    private TextView tvXxje;
    private String trPwd;
    /**
     * Holds the first entry of the new password so the second dialog can compare against it.
     */
    private String setPayPwd;
    private String setPayPwdAgain;
    private CheckBox mCbCkXy;
    private FrameLayout mFlytCkXy;
    private TextView mTvCkXy;
    private TextView tvYqSyUnit;
    private TextView tvTzjeUnit;
    private TextView tvZrjeDecs;
    private TextView tvZrjgDecs;
    private TextView tvYqsyDecs;
    private TextView tvZfjeDecs;
    /**
     * Tags of requests sent through the investment model. Tags are added on every refresh and
     * password setup and never removed, so onDestroy cancels every such request made since creation.
     * Transfer model requests use the fixed tags -1 and -2 instead.
     */
    private ArrayList<Long> requestTagList = new ArrayList<>();

    /**
     * Both presenters and both intent extras are set before initView. initView ends by starting
     * the refresh layout's auto refresh, and the resulting requests read these ids and presenters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_investment);
        transferPresenter = new TransferPresenter(this);
        transferPresenter.setMode(new TransferModel());
        mInvestmentPresenter = new InvestmentPresenter(this);
        mInvestmentPresenter.setModel(new InvestmentModel());
        investmentId = getIntent().getStringExtra("investmentId");
        projectId = getIntent().getStringExtra("projectId");
        initView();
    }

    /**
     * Binds views and wires every listener. The confirm handler reads zrje and zhye, which getData
     * fills in later, so taps before the data arrives do nothing.
     */
    private void initView() {
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setVisibility(View.INVISIBLE);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvAuthm = (TextView) findViewById(R.id.tv_sf);
        tvDejl = (TextView) findViewById(R.id.tv_deje);
        flDe = (FrameLayout) findViewById(R.id.fl_de);
        ivDe = (ImageView) findViewById(R.id.iv_de);

        // 收益率
        tvLow = (TextView) findViewById(R.id.tv_low);
        tvHight = (TextView) findViewById(R.id.tv_high);
        // 待转让总金额
        tvZrje = (TextView) findViewById(R.id.tv_transfer_moneny);
        // 待转让价格
        tvZrjg = (TextView) findViewById(R.id.tv_transfer_jg);
        // 预期还款日
        tvYqhkr = (TextView) findViewById(R.id.yuqi_date);
        // 账户余额
        tvZhye = (TextView) findViewById(R.id.tv_zhye);
        // 投资金额
        tvTzje = (TextView) findViewById(R.id.tv_tzje);
        // 预期收益
        tvYqSy = (TextView) findViewById(R.id.tv_yq_income);
        tvYqSyUnit = (TextView) findViewById(R.id.tv_yq_income_unit);
        tvTzjeUnit = (TextView) findViewById(R.id.tv_tzje_unit);
        // 大写金额
        tvDxje = (TextView) findViewById(R.id.tv_daxie_je);
        // 小写金额
        tvXxje = (TextView) findViewById(R.id.tv_zbzf);
        // 确认支付
        tvQdtz = (TextView) findViewById(R.id.investment_sure);
        // 充值
        tvRecharge = (TextView) findViewById(R.id.tv_recharge);
        // Only shows an information dialog. Its inner click listener is empty, so the dialog
        // button does nothing extra.
        tvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showErrorMsgWithClick(TransferInvestmentActivity.this, "请联系客服执行该操作", "客服电话:400-000-0000", "", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        });
        // 刷新
        canRefreshLayout = (CanRefreshLayout) findViewById(R.id.refresh);
        canRefreshLayout.setOnRefreshListener(this);
        mCbCkXy = (CheckBox) findViewById(R.id.cb_cczr);
        mCbCkXy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This only recolours the confirm button, which stays clickable either way. The
                // agreement is actually enforced inside the confirm handler.
                if (isChecked) {
                    tvQdtz.setBackgroundResource(R.color.medium_text_enabled);
                } else {
                    tvQdtz.setBackgroundResource(R.color.fenge_line);
                }
            }
        });
        mFlytCkXy = (FrameLayout) findViewById(R.id.flyt_cczr);
        mTvCkXy = (TextView) findViewById(R.id.tv_cczr);
        mFlytCkXy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick toggles the checkbox and fires its change listener, so tapping the
                // row recolours the button just as tapping the box does.
                mCbCkXy.performClick();
            }
        });
        mTvCkXy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local value hides the field of the same name and is read from the pay
                // amount view, not the investment amount view.
                String trim = tvXxje.getText().toString().trim();
                Intent intent = new Intent(TransferInvestmentActivity.this, PTAgreementActivity.class);
                intent.putExtra("projectId", projectId);
                // The "amount" extra changes type. Empty text sends the int 0, parsed text sends a
                // BigDecimal, and text that fails to parse adds no amount extra at all, though the
                // agreement screen still opens.
                if (TextUtils.isEmpty(trim)) {
                    intent.putExtra("amount", 0);
                } else {
                    try {
                        // tvXxje already holds whole units, so no scaling here.
                        BigDecimal amount = BigDecimal.valueOf(Double.valueOf(trim));
                        intent.putExtra("amount", amount);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                startActivity(intent);
            }
        });
        tvZrjeDecs = (TextView) findViewById(R.id.tv_zrje_decs);
        tvZrjgDecs = (TextView) findViewById(R.id.tv_zrjg_decs);
        tvYqsyDecs = (TextView) findViewById(R.id.tv_yqsy_decs);
        tvZfjeDecs = (TextView) findViewById(R.id.tv_zbzf_unit);
        canRefreshLayout.autoRefresh();

        //确认支付
        tvQdtz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The text is empty until a detail response fills it. Double.valueOf then
                    // throws, and the outer catch swallows the exception, so an early tap does
                    // nothing.
                    String trimTzje = tvXxje.getText().toString().trim();
                    Double payAmount = Double.valueOf(trimTzje);
                    // Until the transfer and the balance have arrived the tap does nothing.
                    if (zrje == null || zhye == null) {
                        return;
                    }
                    // The check runs as doubles against the balance. For example, a pay amount of
                    // 15000 with a balance of 12000.50 shows the not-enough-balance message and
                    // sends nothing.
                    if (payAmount > zhye.doubleValue()) {
                        DialogUtil.showErrorMsg(TransferInvestmentActivity.this, getString(R.string.balance_not_enough_));
                    } else if (!mCbCkXy.isChecked()) {
                        DialogUtil.showErrorMsg(TransferInvestmentActivity.this, String.format(getString(R.string.read_and_check_), getString(R.string.transfer_of_property_agreement_)));
                    } else {
                        // A stored flag decides the path. If it is set, the user enters the trade
                        // password. If not, they are offered the two-step setup in setPayPassword,
                        // and that path never buys.
                        boolean sharePreBoolean = PreferencesUtils.getInstance().getSharePreBoolean(PreferencesUtils.HAVE_PAYPWD);
                        if (sharePreBoolean) {
                            DialogUtil.showInputTransactionPwdDialog(TransferInvestmentActivity.this, "请输入交易密码", 1, new DialogUtil.TransactionPwdListener() {
                                @Override
                                public void transactionPwd(String pwd, int order) {
                                    trPwd = pwd;
                                    //请求购买债券
                                    try {
                                        // The transfer price is the pay amount text, and the
                                        // transfer amount is zrje with its fraction dropped by
                                        // intValue. For example, 15000.75 is sent as "15000".
                                        buyTranfer(investmentId, trimTzje, pwd, String.valueOf(zrje.intValue()) )  ;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            DialogUtil.showChooseDialog(TransferInvestmentActivity.this, "提示", "你还没有设置交易密码！", "马上设置", "",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            setPayPassword();
                                        }
                                    });
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Uses the fixed tag -2 so onDestroy can cancel the purchase. The loading dialog is
     * non-cancelable and is dismissed when a response reaches getData.
     */
    private void buyTranfer(String investmentId, String totalAmount, String pwd, String transferAmount) {
        // The dialog is created lazily and shared with setPayPassword. Whichever path runs first
        // builds it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("investmentId", investmentId);
        params.put("transferPrice", totalAmount);
        params.put("payPassword", pwd);
        params.put("transferAmount", transferAmount);
        transferPresenter.doRequestBuyTransfer(params, -2L);
    }

    /**
     * Called by onRefresh. The detail request reuses tag -1 on every refresh, while the balance
     * request gets a fresh application-wide index that is recorded for cancellation.
     */
    @Override
    public void requestData() {
        transferPresenter.doRequestGetTransfer(investmentId, -1L);
        long requestIndex = JRApplication.getApplication().getRequestIndex();
        requestTagList.add(requestIndex);
        mInvestmentPresenter.doRequestInvestmentMinMaxAmount(projectId, null, requestIndex);
    }

    /**
     * Every response dismisses the loading dialog and ends the refresh animation before the type
     * check. Because each refresh brings two replies, the first reply to arrive stops the spinner.
     */
    @Override
    public void getData(BaseResponse baseResponse) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        canRefreshLayout.refreshComplete();
        if (baseResponse instanceof GetTransferResponse) {// 获取转让详情
            GetTransferResponse getTransferResponse = (GetTransferResponse) baseResponse;
            // A failed or empty detail response changes nothing, and the fields keep their earlier
            // values, including zrje.
            if (getTransferResponse.isSuccess()) {
                GetTransferBean getTransferBean = getTransferResponse.getGetTransferBean();
                if (getTransferBean != null) {
                    currencyUnit = getTransferBean.getCurrencyUnit();
                    // All four labels take their unit or symbol from the same currency lookup on
                    // the detail's currency unit, and currencyUnit is kept for the success screen.
                    tvZrjeDecs.setText("转让金额(" + Currency.getCurreny(currencyUnit).getUnit() + ")");
                    tvZrjgDecs.setText("转让价格(" + Currency.getCurreny(currencyUnit).getUnit() + ")");
                    tvYqsyDecs.setText("预期收益(" + Currency.getCurreny(currencyUnit).getUnit() + ")");
                    tvZfjeDecs.setText(Currency.getCurreny(currencyUnit).getSymbol());

                    // The investment amount is shown in units of ten thousand. This is why its
                    // text is scaled by four decimal places further down.
                    tvTzjeUnit.setText("万" + Currency.getCurreny(currencyUnit).getUnit());
                    // 标题
                    tvTitle.setText(Utils.getFormatString(getTransferBean.getName()));
                    // 计息日
                    tvAuthm.setText(Utils.getFormatString(getTransferBean.getRevenueStartDateAlgorithm()) + "起算");
                    // 收益率
                    List<BigDecimal> rateExpect = getTransferBean.getRateExpect();
                    // The rate list is read only at positions 0 (low) and 1 (high).
                    if (rateExpect != null) {
                        tvLow.setText(NumberUtils.getYearIncomePer(rateExpect.get(0))); // 低
                        tvHight.setText(NumberUtils.getYearIncomePer(rateExpect.get(1))); // 高
                    }

                    //待转让总金额
                    zrje = getTransferBean.getInvestmentAmount();
                    // Index 0 of the formatted array is the number part, and only that is
                    // displayed.
                    tvZrje.setText(NumberUtils.getFormatTenThousand(getTransferBean.getTransferAmount())[0]);
                    //待转让价格
                    tvZrjg.setText(NumberUtils.getFormatTenThousandFloat(getTransferBean.getTransferPrice(), 2, RoundingMode.DOWN)[0]);

                    //预期收益
                    BigDecimal revenueExpect = getTransferBean.getRevenueExpect();
                    // Rounding is DOWN, so the expected revenue shown never exceeds the value
                    // received. The unit view is hidden here.
                    tvYqSy.setText(NumberUtils.getFormatNumber(revenueExpect, RoundingMode.DOWN));
                    tvYqSyUnit.setVisibility(View.GONE);

                    //投资金额
                    tvTzje.setText(NumberUtils.getFormatTenThousandFloat(getTransferBean.getTransferPrice(), 2, RoundingMode.DOWN)[0]);
                    tvYqhkr.setText(TimeUtils.getFormatTimeByType(getTransferBean.getReturnedExpectDate(), "yyyy.MM.dd"));
                    // 大额加息
                    List<BigDecimal> rateGive = getTransferBean.getRateGive();
                    // With no bonus rates the badge is hidden. Otherwise positions 0 and 1 are
                    // compared as doubles.
                    if (rateGive == null) {
                        flDe.setVisibility(View.GONE);
                    } else {
                        flDe.setVisibility(View.VISIBLE);
                        // Equal ends show a single rate on a 56dp-wide badge. Different ends show
                        // a low-to-high range, and the badge widens to 66dp to fit the longer
                        // text.
                        if (rateGive.get(0).doubleValue() == rateGive.get(1).doubleValue()) {
                            tvDejl.setText("大额+" + NumberUtils.getYearIncomePer(rateGive.get(0)) + "%");
                            ViewGroup.LayoutParams para = ivDe.getLayoutParams();
                            para.height = Utils.dp2Px(this, 20.0F);
                            para.width = Utils.dp2Px(this, 56.0F);
                            ivDe.setLayoutParams(para);
                        } else {
                            tvDejl.setText("大额+" + NumberUtils.getYearIncomePer(rateGive.get(0)) + "~" + NumberUtils.getYearIncomePer(rateGive.get(1)) + "%");
                            ViewGroup.LayoutParams para = ivDe.getLayoutParams();
                            para.height = Utils.dp2Px(this, 20.0F);
                            para.width = Utils.dp2Px(this, 66.0F);
                            ivDe.setLayoutParams(para);
                        }
                    }

                    try {
                        // The displayed amount in ten-thousands becomes whole units. For example,
                        // "1.50" moves four places to 15000, which fills the pay amount view and
                        // is spelled out in Chinese numerals for the upper-case line.
                        long value = new BigDecimal(tvTzje.getText().toString().trim()).movePointRight(4).longValue();
                        tvXxje.setText(value + "");
                        tvDxje.setText(NumberUtils.numberToChinese(value) + "元整");
                    } catch (NumberFormatException e) {//防止默认值不是金额
                        // Only the upper-case line is reset here. The pay amount view keeps
                        // whatever it held before, which is empty on the first load.
                        tvDxje.setText("零元整");
                        e.printStackTrace();
                    }
                }
            }
        } else if (baseResponse instanceof InvestmentMinMaxResponse) {//获取余额
            InvestmentMinMaxResponse investmentMinMaxResponse = (InvestmentMinMaxResponse) baseResponse;
            // Only a successful reply with a body sets zhye, and the balance text is formatted
            // from it.
            if (investmentMinMaxResponse.isSuccess()) {
                InvestmentMinMaxAmoutBean investmentMinMaxAmoutBean = investmentMinMaxResponse.getInvestmentMinMaxAmoutBean();
                if (investmentMinMaxAmoutBean != null) {
                    zhye = investmentMinMaxAmoutBean.getBalance();
                    tvZhye.setText(NumberUtils.getFormatNumber(zhye));
                }
            }
        } else if (baseResponse instanceof BuyTransferResponse) {//购买债权
            BuyTransferResponse buyTransferResponse = (BuyTransferResponse) baseResponse;
            // On success this opens the result screen with the new investment id, the title text
            // and the currency unit, then leaves this screen. On failure it shows the server's
            // message and stays, so the user can try again.
            if (buyTransferResponse.isSuccess()) {
                Intent intent = new Intent(this, InvestmentSuccessActivity.class);
                intent.putExtra("isTransferInvestment", true);
                intent.putExtra("investmentId", buyTransferResponse.getInvestmentId());
                intent.putExtra("projectname", tvTitle.getText().toString().trim());
                intent.putExtra("country_status", currencyUnit);
                startActivity(intent);
                finish("");
            } else {
                DialogUtil.showErrorMsg(this, buyTransferResponse.getErrorMessage());
            }
        }
    }

    /**
     * Pull-to-refresh and the auto refresh from initView both land here.
     */
    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the same tags used when sending, once the screen is gone; a screen that is
        // only paused still gets its replies. This covers the detail request (-1), the purchase
        // (-2), and all tracked investment requests.
        TransferModel mode = transferPresenter.getMode();
        if (mode != null) {
            mode.cancleRequest(-1L);
            mode.cancleRequest(-2L);
        }
        InvestmentModel model = mInvestmentPresenter.getModel();
        if (model != null) {
            for (long tag : requestTagList) {
                model.cancleRequest(tag);
            }
        }
        // This stops any refresh animation still running as the screen goes away.
        if (canRefreshLayout != null) {
            canRefreshLayout.refreshComplete();
        }
    }
    /**
     * Asks for the new password twice. Only a matching pair is sent, tagged with a fresh index. A
     * mismatch offers to restart the whole sequence, which calls this method again.
     */
    private void setPayPassword() {
        //第一次输入支付密码
        DialogUtil.showInputTransactionPwdDialog(this, "请设置交易密码", 2, new DialogUtil.TransactionPwdListener() {
            @Override
            public void transactionPwd(String pwd, int order) {
                setPayPwd = pwd;
                //二次输入支付密码
                DialogUtil.showInputTransactionPwdDialog(TransferInvestmentActivity.this, "请再次输入交易密码", 2, new DialogUtil.TransactionPwdListener() {
                    @Override
                    public void transactionPwd(String pwd, int order) {
                        setPayPwdAgain = pwd;
                        // setPayPwd is always set by the first dialog before this second callback
                        // runs.
                        if (setPayPwd.equals(setPayPwdAgain)) {
                            if (loadingDialog == null) {
                                loadingDialog = new LoadingDialog(TransferInvestmentActivity.this);
                                loadingDialog.setCancelable(false);
                            }
                            loadingDialog.show();
                            HashMap<String, String> params = new HashMap<>();
                            params.put("payPsw", setPayPwd);
                            long requestIndex = JRApplication.getApplication().getRequestIndex();
                            // Tracked so onDestroy can cancel the setup request like the balance
                            // request.
                            requestTagList.add(requestIndex);

                            mInvestmentPresenter.doRequestSettingPayPassword(params, requestIndex);
                        } else {
                            DialogUtil.showChooseDialog(TransferInvestmentActivity.this, "", "两次输入的交易密码不一致！", "请重新设置", "", new View.OnClickListener() {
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
}
