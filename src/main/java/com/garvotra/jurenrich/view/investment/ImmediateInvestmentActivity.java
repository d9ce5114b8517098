/*
 * Runs the screen where a user invests in one project, whose id comes in as the projectId intent
 * extra. A refresh sends two presenter requests: one for the project detail and one for the user's
 * min/max limits and balance. Their replies, and the replies for investing and for setting a
 * payment password, are handled in getData, which branches on the response type and fills the
 * labels and the limit fields. The amount is typed in 万 and multiplied by 10000 for checks and
 * requests, so the stored limits are in base units. Every request tag is kept so onDestroy can
 * cancel it.
 */
package com.garvotra.jurenrich.view.investment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.garvotra.jurenrich.bean.investment.InvestmentDetailBeanT;
import com.garvotra.jurenrich.bean.investment.InvestmentDetailResponse;
import com.garvotra.jurenrich.bean.investment.InvestmentMinMaxAmoutBean;
import com.garvotra.jurenrich.bean.investment.InvestmentMinMaxResponse;
import com.garvotra.jurenrich.bean.investment.InvestmentResultResponse;
import com.garvotra.jurenrich.bean.investment.SettingPayPwdResponse;
import com.garvotra.jurenrich.mode.investment.InvestmentModel;
import com.garvotra.jurenrich.presenter.investment.InvestmentPresenter;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.LoadingDialog;
import com.garvotra.jurenrich.utils.LoginUtils;
import com.garvotra.jurenrich.utils.NumberMaxInputFilter;
import com.garvotra.jurenrich.utils.NumberUtils;
import com.garvotra.jurenrich.utils.PreferencesUtils;
import com.garvotra.jurenrich.utils.TimeUtils;
import com.garvotra.jurenrich.utils.Utils;
import com.garvotra.jurenrich.utils.view.MyEditText;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.IBaseView;
import com.garvotra.jurenrich.view.JRApplication;
import com.garvotra.jurenrich.view.my.RechargeActivity;
import com.garvotra.jurenrich.view.my.VerifiedActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves as its own click listener, refresh listener and presenter view. onCreate builds the
 * presenter with this activity as the view, so replies come back into getData here.
 */
public class ImmediateInvestmentActivity extends BaseActivity implements View.OnClickListener, CanRefreshLayout.OnRefreshListener, IBaseView {
    private TextView mTvDxje;
    /**
     * Holds the trimmed amount text in 万. The confirm click sets it and the password callback
     * reads it later, so it must not be changed between those two steps.
     */
    private String trim;
    /**
     * Currency code from the detail response. It picks the unit labels and is passed on to the
     * recharge and success screens. It is null until the first detail reply.
     */
    private String currencyUnit;
    private TextView mTvCkXy;
    private FrameLayout mFlytCkXy;
    private CheckBox mCbCkXy;
    private TextView mTvSureInvestment;
    /**
     * Remaining investable amount of the project in base units, taken from the detail response.
     * The confirm check treats null as 0.
     */
    private BigDecimal canInvestmentValue;
    /**
     * Lower and upper per-user limits, plus the balance below, all come from the min/max response
     * in base units. They stay null until it succeeds, and the confirm check then uses 0 for each.
     */
    private BigDecimal minStartInvestmentValue;
    private String mProjectId;
    private TextView tvLeft;
    private TextView tvRight;
    private TextView tvTitle;
    private CanRefreshLayout canRefreshLayout;
    /**
     * Tags of every request sent from this screen. Entries are never removed, so the list grows
     * with each refresh.
     */
    private ArrayList<Long> requestTagList;
    private InvestmentPresenter mInvestmentPresenter;
    private TextView mTvSylHigh;
    private TextView mTvSylLow;
    private TextView mTvKtzJe;
    private TextView mTvQtJe;
    private TextView mTvJtje;
    private TextView mTvYqHkr;
    private TextView mTvXtJe;
    private TextView mTvZhYe;
    private TextView mTvAthm;
    private TextView mTvZbZf;
    /**
     * Project state string from the detail response. Only RESERVE and INVEST change the confirm
     * button text.
     */
    private String mProjectStatus;
    private MyEditText mMyInput;
    private BigDecimal maxStartInvestmentValue;
    private BigDecimal banlance;
    private String projectName;
    private TextView mTvMark1;
    private LoadingDialog loadingDialog;
    /**
     * Transaction password entered for the pending investment. It is set in the dialog callback
     * just before doRequestInvestment reads it.
     */
    private String trPwd;
    /**
     * The first and second entries of a new payment password. They are compared before the set
     * request is sent.
     */
    private String setPayPwd;
    private String setPayPwdAgain;
    private TextView tvTzjeUnit;
    private TextView tvRecharge;
    private TextView tvLspjzq;
    private TextView mTvDejl;
    private ImageView mIvDe;
    private FrameLayout frameLayoutDejl;
    private TextView tvKtzjeDecs;
    private TextView tvQtjeDecs;
    private TextView tvJtjeDecs;
    private TextView tvZfjeDecs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immediate_investment);
        // The presenter needs its model before any request is issued; onDestroy also reads the
        // model back to cancel pending requests.
        mInvestmentPresenter = new InvestmentPresenter(this);
        mInvestmentPresenter.setModel(new InvestmentModel());

        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, mProjectId stays null and is passed as is to every request.
            mProjectId = intent.getStringExtra("projectId");
        }
        // Must exist before initView, because initView ends by starting a refresh that can add
        // request tags here.
        requestTagList = new ArrayList<>();
        initView();
    }

    private void initView() {
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvLeft.setText(R.string.back);
        // Placeholder title until the detail response supplies the project name.
        tvTitle.setText("-");
        tvRight.setVisibility(View.INVISIBLE);
        tvLeft.setOnClickListener(this);
        canRefreshLayout = (CanRefreshLayout) findViewById(R.id.refresh);
        // Loading more is switched off; each pull reloads both the detail and the limits.
        canRefreshLayout.setLoadMoreEnabled(false);
        canRefreshLayout.setOnRefreshListener(this);

        mMyInput = (MyEditText) findViewById(R.id.my_ed_srje);
        mTvDxje = (TextView) findViewById(R.id.tv_daxie_je);
        mTvZbZf = (TextView) findViewById(R.id.tv_zbzf);
        //此处设置输入金额、大写金额、左边总帧
        mMyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // The typed value is in 万. For example, "1.5" becomes 15000 base units, which
                    // fills both the Chinese-numeral label and the formatted total.
                    double num = Double.valueOf(s.toString());
                    // The cast drops any fraction below one base unit. For example, "1.23456"
                    // gives 12345.6, which is shown as 12345.
                    mTvDxje.setText(NumberUtils.numberToChinese((long) (num * 10000)) + "元整");
                    mTvZbZf.setText("" + NumberUtils.getFormatNumber(BigDecimal.valueOf(num * 10000)));
                } catch (NumberFormatException e) {
                    mTvDxje.setText("零元整");
                    mTvZbZf.setText("0");
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The filter is given (10^16 − 1) / 10000, about 10^12 in 万. That is the largest typed
        // value whose base-unit amount stays below 10^16.
        mMyInput.setFilters(new InputFilter[]{new NumberMaxInputFilter(BigDecimal.valueOf((Math.pow(10, 16) - 1) / 10000))});
        mFlytCkXy = (FrameLayout) findViewById(R.id.flyt_cczr);
        mFlytCkXy.setOnClickListener(this);
        mCbCkXy = (CheckBox) findViewById(R.id.cb_cczr);
        mTvCkXy = (TextView) findViewById(R.id.tv_cczr);
        mTvCkXy.setOnClickListener(this);
        mTvSureInvestment = (TextView) findViewById(R.id.investment_sure);
        mTvSureInvestment.setOnClickListener(this);
        // Checking the box only recolours the confirm button; it stays clickable. Whether the
        // agreement was accepted is checked again when it is clicked.
        mCbCkXy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mTvSureInvestment.setBackgroundResource(R.color.medium_text_enabled);
                } else {
                    mTvSureInvestment.setBackgroundResource(R.color.fenge_line);
                }
            }
        });
        mTvSylLow = (TextView) findViewById(R.id.tv_low);
        mTvSylHigh = (TextView) findViewById(R.id.tv_high);
        mTvKtzJe = (TextView) findViewById(R.id.all_investment_monney);
        mTvQtJe = (TextView) findViewById(R.id.start_investment_monney);
        mTvJtje = (TextView) findViewById(R.id.add_investment_monney);
        mTvYqHkr = (TextView) findViewById(R.id.yuqi_date);
        mTvXtJe = (TextView) findViewById(R.id.tv_xtje);
        mTvZhYe = (TextView) findViewById(R.id.tv_zyje);
        mTvAthm = (TextView) findViewById(R.id.tv_sf);
        mTvMark1 = (TextView) findViewById(R.id.tv_mark1);
        tvTzjeUnit = (TextView) findViewById(R.id.tv_tzje_unit);
        tvRecharge = (TextView) findViewById(R.id.tv_recharge);
        tvRecharge.setOnClickListener(this);
        tvLspjzq = (TextView) findViewById(R.id.tv_lspjzq);

        mTvDejl = (TextView) findViewById(R.id.tv_deje);
        mIvDe = (ImageView) findViewById(R.id.iv_de);
        frameLayoutDejl = (FrameLayout) findViewById(R.id.fl_de);


        //设置项目详情里面的金额单位
        tvKtzjeDecs = (TextView) findViewById(R.id.tv_ktzje_decs);
        tvQtjeDecs = (TextView) findViewById(R.id.tv_qtje_decs);
        tvJtjeDecs = (TextView) findViewById(R.id.tv_jtje_decs);
        tvZfjeDecs = (TextView) findViewById(R.id.tv_zbzf_unit);

        // Starting a refresh triggers the listener set above, so the first detail and limit
        // requests go out through onRefresh.
        canRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            // The recharge route depends on the stored VERIFIED flag. A verified user goes to
            // recharge with the shown balance text, and anyone else goes to verification first.
            case R.id.tv_recharge:
                // 如果已经提交了身份验证
                boolean verfied = PreferencesUtils.getInstance().getSharePreBoolean(PreferencesUtils
                        .VERIFIED);
                if (verfied) {
                    Intent intentRecharge = new Intent(ImmediateInvestmentActivity.this, RechargeActivity.class);
                    intentRecharge.putExtra("country_status", currencyUnit);
                    intentRecharge.putExtra("balance", mTvZhYe.getText().toString());
                    // Request codes 0 and 101 are not told apart later: onActivityResult reloads
                    // on any RESULT_OK.
                    startActivityForResult(intentRecharge, 0);
                } else {
                    startActivityForResult(new Intent(ImmediateInvestmentActivity.this, VerifiedActivity.class), 101);
                }
                break;
            case R.id.flyt_cczr:
                // Tapping the surrounding frame toggles the checkbox, which also fires its
                // recolouring listener.
                mCbCkXy.performClick();
                break;
            case R.id.tv_cczr:
                // 查看协议按钮,跳转查看协议界面
                trim = mMyInput.getText().toString().trim();
                Intent intent = new Intent(ImmediateInvestmentActivity.this, PTAgreementActivity.class);
                intent.putExtra("projectId", mProjectId);
                if (TextUtils.isEmpty(trim)) {
                    // An empty field sends 0. Text that cannot be parsed skips the amount extra,
                    // but the screen still opens.
                    intent.putExtra("amount", 0);
                } else {
                    try {
                        BigDecimal amount = BigDecimal.valueOf(Double.valueOf(trim)).multiply(BigDecimal.valueOf(10000));
                        intent.putExtra("amount", amount);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                startActivity(intent);
                break;
            case R.id.investment_sure:
                trim = mMyInput.getText().toString().trim();
                // The checks run in order: a non-empty amount, then the agreement box, then
                // balance and maximum, and only then the password step.
                if (TextUtils.isEmpty(trim)) {
                    DialogUtil.showErrorMsg(ImmediateInvestmentActivity.this, getString(R.string.input_investment_money));
                } else if (!mCbCkXy.isChecked()) {
                    // 未选择协议告知用户
                    DialogUtil.showErrorMsg(ImmediateInvestmentActivity.this,
                            String.format(getString(R.string.read_and_check_),
                                    getString(R.string.transfer_of_property_agreement_)));
                } else {
                    // Limits that have not loaded yet count as 0. Before the min/max reply
                    // arrives, any positive amount therefore fails the balance check.
                    double minInvestment = 0.0D;
                    double canInvestment = 0.0D;
                    double maxInvestment = 0.0D;
                    double balance = 0.0D;
                    try {
                        if (minStartInvestmentValue != null) {
                            minInvestment = minStartInvestmentValue.doubleValue();
                        }
                        if (canInvestmentValue != null) {
                            canInvestment = canInvestmentValue.doubleValue();
                        }
                        if (maxStartInvestmentValue != null) {
                            maxInvestment = maxStartInvestmentValue.doubleValue();
                        }
                        if (banlance != null) {
                            balance = banlance.doubleValue();
                        }

                        // 余额不足计算要转回原来的值
                        if (balance < (Double.valueOf(trim) * 10000)) {
                            DialogUtil.showErrorMsg(ImmediateInvestmentActivity.this, getString(R.string.balance_not_enough_));
                        } else if (maxInvestment < (Double.valueOf(trim) * 10000)) {
                            // 投资金额大于最大可投金额
                            DialogUtil.showErrorMsg(ImmediateInvestmentActivity.this, getString(R.string.amount_of_payment_is_greater_than_the_maximum_amount_));
                        } else {
                            // 只剩余部分资产金额小于最小起投金额
                            if (canInvestment < minInvestment) {
                                // The field is in 万, and the password step invests what trim holds.
                                trim = BigDecimal.valueOf(canInvestment / 10000).toPlainString();
                                mMyInput.setText(trim);
                                mMyInput.setEnabled(false);
                            }

                            // HAVE_PAYPWD is stored after a successful set request in getData. It
                            // decides whether the user is asked for the password or offered the
                            // chance to set one.
                            boolean sharePreBoolean = PreferencesUtils.getInstance().getSharePreBoolean(PreferencesUtils.HAVE_PAYPWD);
                            if (sharePreBoolean) {
                                // 弹出交易密码输入框,并处理关于交易密码的事时
                                DialogUtil.showInputTransactionPwdDialog(ImmediateInvestmentActivity.this,
                                        getString(R.string.input_transaction_pwd), 1,
                                        new DialogUtil.TransactionPwdListener() {
                                            @Override
                                            public void transactionPwd(String pwd, int order) {
                                                // The password is kept in a field because
                                                // doRequestInvestment reads it from there rather
                                                // than taking it as an argument.
                                                trPwd = pwd;
                                                try {
                                                    // The amount is typed in 万 and may have decimals
                                                    // ("1.5"); it goes out in base units.
                                                    doRequestInvestment(BigDecimal.valueOf(Double.valueOf(trim)).multiply(BigDecimal.valueOf(10000)).intValue());
                                                } catch (NumberFormatException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                            } else {
                                // 弹出选择框
                                DialogUtil.showChooseDialog(ImmediateInvestmentActivity.this, getString(R.string.hind_massage), getString(R.string.havent_set_transaction_pwd_), getString(R.string.now_set), "", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 设置交易密码
                                        setPayPassword();
                                    }
                                });
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks for a new payment password twice, through two chained dialogs. Only when both entries
     * match does it send the set request; its reply is handled in getData. A mismatch offers a
     * reset that starts again from the first entry.
     */
    private void setPayPassword() {
        DialogUtil.showInputTransactionPwdDialog(ImmediateInvestmentActivity.this, getString(R.string.set_transaction_pwd), 2, new DialogUtil.TransactionPwdListener() {
            @Override
            public void transactionPwd(String pwd, int order) {
                setPayPwd = pwd;
                DialogUtil.showInputTransactionPwdDialog(ImmediateInvestmentActivity.this,
                        getString(R.string.input_confirm_transction_pwd),
                        2, new DialogUtil.TransactionPwdListener() {
                            @Override
                            public void transactionPwd(String pwd, int order) {
                                setPayPwdAgain = pwd;
                                if (setPayPwd.equals(setPayPwdAgain)) {
                                    // The loading dialog is created once and shared with
                                    // doRequestInvestment. Since it cannot be cancelled, only the
                                    // dismissal at the top of getData closes it.
                                    if (loadingDialog == null) {
                                        loadingDialog = new LoadingDialog(ImmediateInvestmentActivity.this);
                                        loadingDialog.setCancelable(false);
                                    }
                                    loadingDialog.show();
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("payPsw", setPayPwd);

                                    // Each request gets an app-wide index as its tag, which is
                                    // recorded so onDestroy can cancel it.
                                    long tag = JRApplication.getApplication().getRequestIndex();
                                    requestTagList.add(tag);
                                    mInvestmentPresenter.doRequestSettingPayPassword(params, tag);
                                } else {
                                    DialogUtil.showChooseDialog(ImmediateInvestmentActivity.this, "", getString(R.string.transaction_pwd_diff_), getString(R.string.reset), "", new View.OnClickListener() {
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
     * 投资请求
     */
    private void doRequestInvestment(int amount) {
        // Sends the investment for the current project with the amount in base units and the
        // password held in trPwd. For example, "1.5" typed arrives here as 15000. The tag is
        // recorded for cancellation, and the reply is handled in getData.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
        }
        // Moves focus off the amount field before the dialog appears.
        tvTitle.requestFocus();
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        // 请求项目id
        params.put("projectId", mProjectId);
        params.put("investmentAmount", "" + amount);
        params.put("payPassword", trPwd);
        long tag = JRApplication.getApplication().getRequestIndex();
        requestTagList.add(tag);
        mInvestmentPresenter.doRequestInvestment(params, tag);
    }

    @Override
    public void onRefresh() {
        // Each pull, and each autoRefresh, reloads both the detail and the limits.
        requestData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (canRefreshLayout != null) {
            // Stops the pull-to-refresh indicator while the screen is not shown.
            canRefreshLayout.refreshComplete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        InvestmentModel model = mInvestmentPresenter.getModel();
        if (model != null) {
            // Requests run on while the screen is only paused, so an investment sent before
            // the user left still reports its outcome. Tags are only ever added to this list,
            // so every request issued since creation is cancelled here.
            for (long tag : requestTagList) {
                model.cancleRequest(tag);
            }
        }
    }

    @Override
    public void requestData() {
        // Both requests share this empty map. Each tag is recorded before its request is sent, so
        // even a request still running can be cancelled in onDestroy.
        HashMap<String, String> params = new HashMap<>();

        long tag = JRApplication.getApplication().getRequestIndex();
        requestTagList.add(tag);
        mInvestmentPresenter.doRequestInvestmentDetail(mProjectId, params, tag);

        tag = JRApplication.getApplication().getRequestIndex();
        requestTagList.add(tag);
        mInvestmentPresenter.doRequestInvestmentMinMaxAmount(mProjectId, params, tag);
    }

    @Override
    public void getData(BaseResponse baseResponse) {
        // Any reply stops the refresh indicator and closes the loading dialog, whatever its type.
        // So the first of the two refresh replies already ends the spinner.
        if (canRefreshLayout != null) {
            canRefreshLayout.refreshComplete();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Each reply type fills only its own fields, so the detail and limit replies may arrive in
        // either order. The detail branch does not check isSuccess, and a null bean leaves the
        // screen unchanged.
        if (baseResponse instanceof InvestmentDetailResponse) {
            InvestmentDetailResponse investmentDetailResponse = (InvestmentDetailResponse) baseResponse;
            InvestmentDetailBeanT investmentDetailBean = investmentDetailResponse.getInvestmentDetailBean();
            if (investmentDetailBean != null) {
                currencyUnit = investmentDetailBean.getCurrencyUnit();
                // 设置详情里面的单位金额单位里面的
                tvKtzjeDecs.setText("可投资金额(" + Currency.getCurreny(currencyUnit).getUnit() + ")");
                tvQtjeDecs.setText("起投金额(" + Currency.getCurreny(currencyUnit).getUnit() + ")");
                tvJtjeDecs.setText("加投金额(" + Currency.getCurreny(currencyUnit).getUnit() + ")");
                tvZfjeDecs.setText(Currency.getCurreny(currencyUnit).getSymbol());
                //输入金额的单位
                tvTzjeUnit.setText("万" + Currency.getCurreny(currencyUnit).getUnit());
                // Saved so the success screen can show the project name after this screen closes.
                projectName = Utils.getFormatString(investmentDetailBean.getProjectName());
                tvTitle.setText(Utils.getFormatString(investmentDetailBean.getProjectName()));
                // 收益起算方式
                mTvAthm.setText(Utils.getFormatString(investmentDetailBean.getRevenueStartDateAlgorithm())
                        + "起算");
                //多少百分之收益
                mTvSylLow.setText(Utils.getFormatString(NumberUtils.getYearIncomePer(investmentDetailBean.getAnnualizedRevenueRateExpectMin())));
                mTvSylHigh.setText(Utils.getFormatString(NumberUtils.getYearIncomePer(investmentDetailBean.getAnnualizedRevenueRateExpectMax())));
                //可投资金额-格式化转换(单位万)
                mTvKtzJe.setText(Utils.getFormatString(Utils.getFormatMoneyWithInvestment(investmentDetailBean.getTotalAvailableInvestmentAmount())[0]));
                // 起投金额-格式化转换
                mTvQtJe.setText(Utils.getFormatString(Utils.getFormatMoneyWithInvestment(investmentDetailBean.getInvestmentStartAmount())[0]));
                // 预期还款日
                mTvYqHkr.setText(TimeUtils.getFormatTimeByType(investmentDetailBean.getReturnedExpectDate(), "yyyy.MM.dd"));
                // 项目状态
                mProjectStatus = investmentDetailBean.getProjectState();
                // 投资需要判断的总可投资金额
                canInvestmentValue = investmentDetailBean.getTotalAvailableInvestmentAmount();
                //历史平均账期
                tvLspjzq.setText(investmentDetailBean.getHistoryMonths() + "个月");
                //加投金额
                mTvJtje.setText(NumberUtils.getFormatTenThousand(investmentDetailBean.getGranularityAmount())[0]);
                // Any other state keeps whatever button text the layout started with.
                if ("RESERVE".equals(mProjectStatus)) {
                    // 预约投资
                    mTvSureInvestment.setText(R.string.sure_appointment);
                } else if ("INVEST".equals(mProjectStatus)) {
                    // 立即投资
                    mTvSureInvestment.setText(R.string.sure_investment);
                }
                // 判断有无差额激励
                if (null != investmentDetailBean.getGiveRateMax() && null != investmentDetailBean.getGiveRateMin()) {
                    frameLayoutDejl.setVisibility(View.VISIBLE);
                    // Equal rates show a single percentage on a 56dp-wide badge. Different rates
                    // show "min~max%", and the badge widens to 66dp for the longer text.
                    if (investmentDetailBean.getGiveRateMin().doubleValue() == investmentDetailBean.getGiveRateMax().doubleValue()) {
                        mTvDejl.setText(getString(R.string.wholesale_add) + NumberUtils.getYearIncomePer(investmentDetailBean.getGiveRateMin
                                ()) + "%");
                        ViewGroup.LayoutParams layoutParams = mIvDe.getLayoutParams();
                        layoutParams.height = Utils.dp2Px(this, 20);
                        layoutParams.width = Utils.dp2Px(this, 56);
                        mIvDe.setLayoutParams(layoutParams);
                    } else {
                        mTvDejl.setText(getString(R.string.wholesale_add) + NumberUtils.getYearIncomePer(investmentDetailBean.getGiveRateMin
                                ()) + "~" + NumberUtils.getYearIncomePer(investmentDetailBean.getGiveRateMax()) + "%");
                        ViewGroup.LayoutParams layoutParams = mIvDe.getLayoutParams();
                        layoutParams.height = Utils.dp2Px(this, 20);
                        layoutParams.width = Utils.dp2Px(this, 66);
                        mIvDe.setLayoutParams(layoutParams);
                    }
                } else {
                    frameLayoutDejl.setVisibility(View.GONE);
                }
            }
        } else if (baseResponse instanceof InvestmentMinMaxResponse) {
            InvestmentMinMaxResponse investmentMinMaxResponse = (InvestmentMinMaxResponse) baseResponse;
            InvestmentMinMaxAmoutBean investmentMinMaxAmoutBean = investmentMinMaxResponse.getInvestmentMinMaxAmoutBean();
            // On success, the limits and balance shown here are also stored for the confirm check.
            // On failure they keep their previous values.
            if (investmentMinMaxResponse.isSuccess()) {
                if (investmentMinMaxAmoutBean != null) {
                    // A maximum of zero or less is shown as "0万" instead of being passed to the
                    // formatter.
                    if (investmentMinMaxAmoutBean.getLimitMoneyMax().doubleValue() <= 0) {
                        mTvXtJe.setText("0" + "万");
                    } else {
                        mTvXtJe.setText(NumberUtils.getFormatTenThousand(investmentMinMaxAmoutBean.getLimitMoneyMax())[0] + "万");
                    }
                    mTvZhYe.setText(NumberUtils.getFormatNumber(investmentMinMaxAmoutBean.getBalance(), RoundingMode.DOWN));
                    maxStartInvestmentValue = investmentMinMaxAmoutBean.getLimitMoneyMax();
                    minStartInvestmentValue = investmentMinMaxAmoutBean.getLimitMoneyMin();
                    banlance = investmentMinMaxAmoutBean.getBalance();

                }
            } else {
                // An authentication or token error leads to a dialog whose button clears the
                // stored login info and hands over to LoginUtils.isLogin. Any other error just
                // shows the server's message.
                if ("AUTHENTICATION_NOT_PASSED".equals(investmentMinMaxResponse.getErrorCode()) ||
                        "TOKEN_INVALID".equals(investmentMinMaxResponse.getErrorCode())) {
                    DialogUtil.showErrorMsgWithClick(ImmediateInvestmentActivity.this, getString(R.string.please_login_again_str)
                            , "确定", true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LoginUtils.clearLoginInfo();
                                    LoginUtils.isLogin(ImmediateInvestmentActivity.this);
                                }
                            });
                } else {
                    DialogUtil.showErrorMsg(ImmediateInvestmentActivity.this, investmentMinMaxResponse.getErrorMessage());
                }
            }
        } else if (baseResponse instanceof InvestmentResultResponse) {
            InvestmentResultResponse investmentResultResponse = (InvestmentResultResponse) baseResponse;
            // On success, the result screen opens with the project name, the investment id and the
            // currency, and this screen closes.
            if (investmentResultResponse.isSuccess()) {
                // 处理投资成功结果
                // 投资成功后自动关闭之前的投资界面
                Intent intent = new Intent(ImmediateInvestmentActivity.this, InvestmentSuccessActivity.class);
                intent.putExtra("projectname", projectName);
                intent.putExtra("investmentId", investmentResultResponse.getInvestmentId());
                intent.putExtra("country_status", currencyUnit);
                startActivity(intent);
                finish("");
            } else {
                if ("AUTHENTICATION_NOT_PASSED".equals(investmentResultResponse.getErrorCode()) ||
                        "TOKEN_INVALID".equals(investmentResultResponse.getErrorCode())) {
                    DialogUtil.showErrorMsgWithClick(ImmediateInvestmentActivity.this, getString(R.string.please_login_again_str), "确定", true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginUtils.clearLoginInfo();
                            LoginUtils.isLogin(ImmediateInvestmentActivity.this);
                        }
                    });
                } else {
                    // 处理投资失败结果
                    DialogUtil.showErrorMsg(ImmediateInvestmentActivity.this, investmentResultResponse.getErrorMessage());
                }
            }
        } else if (baseResponse instanceof SettingPayPwdResponse) {
            SettingPayPwdResponse settingPayPwdResponse = (SettingPayPwdResponse) baseResponse;
            // Storing the flag here is what sends the next confirm tap to the password dialog
            // instead of the set-password offer.
            if (settingPayPwdResponse.isSuccess()) {
                // 保存已经设置交易密码
                PreferencesUtils.getInstance().putSharePre(PreferencesUtils.HAVE_PAYPWD, settingPayPwdResponse.isSuccess());
                // 弹出设置成功
                DialogUtil.showErrorMsg(ImmediateInvestmentActivity.this, "交易密码设置成功！");
            } else {
                if ("AUTHENTICATION_NOT_PASSED".equals(settingPayPwdResponse.getErrorCode())
                        || "TOKEN_INVALID".equals(settingPayPwdResponse.getErrorCode())) {
                    DialogUtil.showErrorMsgWithClick(ImmediateInvestmentActivity.this, getString(R.string.please_login_again_str), "确定", true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginUtils.clearLoginInfo();
                            LoginUtils.isLogin(ImmediateInvestmentActivity.this);
                        }
                    });
                } else {
                    DialogUtil.showErrorMsg(ImmediateInvestmentActivity.this, settingPayPwdResponse.getErrorMessage());
                }
            }
        } else {
            // Any other response type ends here, and so does a null reply, since instanceof is
            // false for null.
            DialogUtil.showErrorMsg(ImmediateInvestmentActivity.this, "服务器异常！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful return, from recharge or from verification, reloads the detail and limits
        // so the balance and caps are current.
        if (RESULT_OK == resultCode) {
            canRefreshLayout.autoRefresh();
        }
    }
}
