/*
 * Lets the user put an investment up for transfer. The screen loads the holding for the
 * investmentId passed in the intent and fills its labels. It then submits an amount and a price
 * behind a transaction-password dialog. Pull-to-refresh, started automatically at the end of
 * initView, drives requestData. The load reply and the submit reply both come back through
 * getData, which tells them apart by response type. The loaded investmentAmount is kept as shared
 * state so the confirm tap can check the entered amount against it. Amounts and prices are typed
 * in units of 10,000 and sent as whole units, and onDestroy cancels both requests by their tags.
 */
package com.garvotra.jurenrich.view.transfer;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.Currency;
import com.garvotra.jurenrich.bean.transfer.GetTransferBean;
import com.garvotra.jurenrich.bean.transfer.GetTransferResponse;
import com.garvotra.jurenrich.bean.transfer.SetTransferResponse;
import com.garvotra.jurenrich.mode.transfer.TransferModel;
import com.garvotra.jurenrich.presenter.transfer.TransferPresenter;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.LoadingDialog;
import com.garvotra.jurenrich.utils.NumberUtils;
import com.garvotra.jurenrich.utils.TimeUtils;
import com.garvotra.jurenrich.utils.Utils;
import com.garvotra.jurenrich.utils.view.MyEditText;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.IBaseView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;

/**
 * 标的转让界面
 */
public class TransferActivity extends BaseActivity implements View.OnClickListener, IBaseView
        , CanRefreshLayout.OnRefreshListener {


    private TextView tvLeft, tvTitle, tvRight;
    private TextView tvLowRate, tvHightRate;
    private TextView tvYtje, tvCyDays, tvYqSy, tvYqSyUnit, tvZrje, tvAuthm, tvDejl, tvYqhkr, tvZrjgUnit, tvZrjeUnit, tvTzjgDecs, tvYqsyDecs;

    private MyEditText edZrjg;


    /**
     * Set to the password entered in the dialog just before each submit.
     */
    private String trPwd = null;

    private LoadingDialog loadingDialog;
    private CanRefreshLayout canRefreshLayout;

    private ImageView ivDe;
    private FrameLayout frameLayoutDejl, frameLayoutSureZr;
    private TransferPresenter transferPresenter;
    /**
     * Read once from the intent extra "investmentId" and used by both the load and the submit
     * request; getStringExtra gives null when the extra is absent.
     */
    private String investmentId;
    private static final int DECIMAL_DIGITS = 2;
    /**
     * Stays null until the first successful load. It holds whole units, while the amount field
     * shows the same value in units of 10,000.
     */
    private BigDecimal investmentAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);

        // The presenter and its model must exist before initView, because initView starts the
        // refresh that leads to requestData through onRefresh.
        transferPresenter = new TransferPresenter(this);
        transferPresenter.setMode(new TransferModel());
        investmentId = getIntent().getStringExtra("investmentId");
        initView();

    }


    private void initView() {
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvTitle.setText("标的转让");
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);


        tvLowRate = (TextView) findViewById(R.id.tv_low);
        tvHightRate = (TextView) findViewById(R.id.tv_high);
        tvYtje = (TextView) findViewById(R.id.all_investment_monney);

        tvCyDays = (TextView) findViewById(R.id.tv_cy_days);
        tvYqSy = (TextView) findViewById(R.id.tv_yq_income);
        tvYqSyUnit = (TextView) findViewById(R.id.tv_yq_income_unit);
        tvZrje = (TextView) findViewById(R.id.my_ed_zrje);
        edZrjg = (MyEditText) findViewById(R.id.my_ed_zrjg);
        tvYqhkr = (TextView) findViewById(R.id.yuqi_date);
        // Limits the price field to DECIMAL_DIGITS (2) digits after the dot, judged from the text
        // before the edit and the length of the text going in after the dot. With "5.1", typing "2"
        // gives diff 1+1-2 = 0 and is kept. With "5.12", typing "3" gives diff 1, so one character
        // is cut and the "3" is dropped; pasting "345" into "5.1" keeps only "3". Edits before the
        // dot are not limited.
        InputFilter lengthfilter = new InputFilter() {

            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // 删除等特殊字符，直接返回
                if ("".equals(source.toString())) {
                    // Returning null keeps the edit exactly as typed, so deletions pass through
                    // unchanged.
                    return null;
                }
                // The limit -1 keeps a trailing empty part, so "5." splits into ["5", ""] and
                // still counts as having a dot with zero decimals.
                String[] splitArray = dest.toString().split("\\.", -1);
                // Only inserts placed after the dot are limited; typing into the integer part
                // never reaches the diff check.
                if (splitArray.length > 1 && dstart > splitArray[0].length()) {
                    String dotValue = splitArray[1];
                    int diff = dotValue.length() + (end - start) - DECIMAL_DIGITS;
                    if (diff > 0) {
                        return source.subSequence(start, end - diff);
                    }
                }
                return null;
            }
        };

        edZrjg.setFilters(new InputFilter[]{lengthfilter});


        tvZrjgUnit = (TextView) findViewById(R.id.tv_tzjg_unit);
        tvZrjeUnit = (TextView) findViewById(R.id.tv_zrje_unit);

        tvAuthm = (TextView) findViewById(R.id.tv_sf);
        tvDejl = (TextView) findViewById(R.id.tv_deje);
        ivDe = (ImageView) findViewById(R.id.iv_de);

        frameLayoutDejl = (FrameLayout) findViewById(R.id.fl_de);

        frameLayoutSureZr = (FrameLayout) findViewById(R.id.fl_qrzr);

        frameLayoutSureZr.setOnClickListener(this);

        tvTzjgDecs = (TextView) findViewById(R.id.tv_zrje_decs);

        tvYqsyDecs = (TextView) findViewById(R.id.tv_yqsy_decs);


        // 用于获取数据
        canRefreshLayout = (CanRefreshLayout) findViewById(R.id.refresh);
        // Pulling down calls onRefresh, which reloads the holding.
        canRefreshLayout.setOnRefreshListener(this);
        // Starts the first load without a user gesture; the fields stay empty until getData
        // handles the reply.
        canRefreshLayout.autoRefresh();
    }


    @Override
    public void onClick(View v) {
        // Only the back button and the confirm frame are handled; other clicks fall through the
        // switch.
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;

            case R.id.fl_qrzr://确认转让
                try {//转让校验
                    // The amount field is filled by getData with the holding, formatted in units
                    // of 10,000.
                    String zrje = tvZrje.getText().toString().trim();
                    String zrjg = edZrjg.getText().toString().trim();
                    if (TextUtils.isEmpty(zrje)) {
                        DialogUtil.showErrorMsg(this, "输入转让份额不能为空！");
                        return;
                    }

                    if (TextUtils.isEmpty(zrjg)) {
                        DialogUtil.showErrorMsg(this, "输入转让价格不能为空！");
                        return;

                    }

                    // The holding is known only once the first load has succeeded; until then the
                    // tap does nothing.
                    if (investmentAmount == null) {
                        return;
                    }

                    //单位是万
                    BigDecimal transferAmount = new BigDecimal(zrje).movePointRight(4);

                    // compareTo ignores scale, so "1.5" (15000) against a holding of 15000.00
                    // counts as equal and is allowed; only a larger amount is refused.
                    if (transferAmount.compareTo(investmentAmount) > 0){
                        DialogUtil.showErrorMsg(this, "输入转让份额不能大于与已投资份额！");
                        return;

                    }
                    //弹出交易密码
                    DialogUtil.showInputTransactionPwdDialog(this, "请输入交易密码", 1, new DialogUtil.TransactionPwdListener() {
                        @Override
                        public void transactionPwd(String text, int type) {
                            // The amount and price strings read above are captured here and only
                            // parsed when the password comes back.
                            trPwd = text;

                            try {
                                // This may throw before the request is sent if the price cannot be
                                // parsed; the catch below handles that case.
                                setTransfer(text, zrje, zrjg);

                            } catch (NumberFormatException e) {
                                // A price that is no number, such as only a dot, sends nothing.
                                loadingDialog.dismiss();
                                e.printStackTrace();
                            }
                        }
                    });


                } catch (NumberFormatException e) {
                    // Reached when the amount text is not a number; the tap then ends with no
                    // message shown.
                    e.printStackTrace();
                }

                break;

        }
    }

    /**
     * 确认转让
     *
     * @param trPwd
     */
    private void setTransfer(String trPwd, String zrje, String zrjg) {
        // Created once and reused. It cannot be cancelled, so it stays up until getData dismisses
        // it, or until a price that is no number ends the submit below.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();

        // Request body for the submit: the password, the investment id, and the amount and price
        // converted to whole units.
        HashMap<String, String> map = new HashMap<>();
        map.put("payPassword", trPwd);// 交易密码

        map.put("investmentId", investmentId);
        // Converts from units of 10,000 to whole units. "1.5" becomes "15000", and intValue
        // drops any remaining fraction.
        map.put("transferAmount", new BigDecimal(zrje).movePointRight(4).intValue() + "");
        // Same conversion as the amount, so a price of "2.35" is sent as "23500".
        map.put("transferPrice", new BigDecimal(zrjg).movePointRight(4).intValue() + "");

        // Tag 1L marks the submit request so onDestroy can cancel it.
        transferPresenter.doRequestSetTransfer(map, 1L);

    }


    @Override
    public void requestData() {

        // Tag 0L marks the load request so onDestroy can cancel it.
        transferPresenter.doRequestGetTransfer(investmentId, 0L);
    }

    @Override
    public void getData(BaseResponse data) {
        // Runs for every reply, including the submit reply, so the refresh indicator never stays
        // spinning.
        canRefreshLayout.refreshComplete();
        // The dialog exists only after a submit has been made, so a plain load finds it null.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The same callback serves both requests; the response class decides which branch runs.
        if (data instanceof GetTransferResponse) {
            GetTransferResponse getTransferResponse = (GetTransferResponse) data;
            if (getTransferResponse.isSuccess()) {//获取转让数据
                GetTransferBean getTransferBean = getTransferResponse.getGetTransferBean();
                if (getTransferBean != null) {
                    // The revenue-start rule from the server is shown with "起算" appended.
                    tvAuthm.setText(Utils.getFormatString(getTransferBean.getRevenueStartDateAlgorithm()) + "起算");

                    List<BigDecimal> rateGive = getTransferBean.getRateGive();
                    // With no bonus rate the bonus row is hidden; otherwise the list is read at
                    // indexes 0 and 1, so it must have two entries.
                    if (rateGive == null) {
                        frameLayoutDejl.setVisibility(View.GONE);
                    } else {
                        frameLayoutDejl.setVisibility(View.VISIBLE);
                        // Equal low and high bonus rates show a single value with a 56dp badge.
                        // Different rates show a "low~high" range with a wider 66dp badge to fit
                        // the longer text.
                        if (rateGive.get(0).doubleValue() == rateGive.get(1).doubleValue()) {
                            tvDejl.setText("大额+" + NumberUtils.getYearIncomePer(rateGive.get(0)) + "%");
                            ViewGroup.LayoutParams para = ivDe.getLayoutParams();
                            para.height = Utils.dp2Px(this, 20);
                            para.width = Utils.dp2Px(this, 56);
                            ivDe.setLayoutParams(para);

                        } else {
                            tvDejl.setText("大额+" + NumberUtils.getYearIncomePer(rateGive.get(0)) + "~" +
                                    NumberUtils.getYearIncomePer(rateGive.get(1)) + "%");
                            ViewGroup.LayoutParams para = ivDe.getLayoutParams();
                            para.height = Utils.dp2Px(this, 20);
                            para.width = Utils.dp2Px(this, 66);
                            ivDe.setLayoutParams(para);
                        }
                    }

                    tvYqhkr.setText(TimeUtils.getFormatTimeByType(getTransferBean.getReturnedExpectDate(), "yyyy.MM.dd"));
                    String currencyUnit = getTransferBean.getCurrencyUnit();
                    // Each of the four unit labels uses the unit of the currency code the server
                    // returned for this holding.
                    tvTzjgDecs.setText("投资金额(" + Currency.getCurreny(currencyUnit).getUnit() + ")");
                    tvYqsyDecs.setText("预期收益(" + Currency.getCurreny(currencyUnit).getUnit() + ")");
                    tvZrjeUnit.setText("万" + Currency.getCurreny(currencyUnit).getUnit());
                    tvZrjgUnit.setText("万" + Currency.getCurreny(currencyUnit).getUnit());

                    List<BigDecimal> rateExpect = getTransferBean.getRateExpect();
                    // The low and high expected-rate labels are left unchanged when the server
                    // sends no range.
                    if (rateExpect != null) {
                        tvLowRate.setText(NumberUtils.getYearIncomePer(rateExpect.get(0)));
                        tvHightRate.setText(NumberUtils.getYearIncomePer(rateExpect.get(1)));
                    }
                    // Index 0 of the ten-thousand format is the number part. The same text fills
                    // both the held-amount label and the amount field, so by default the whole
                    // holding is offered.
                    tvYtje.setText(NumberUtils.getFormatTenThousand(getTransferBean.getInvestmentAmount())[0]);
                    tvZrje.setText(NumberUtils.getFormatTenThousand(getTransferBean.getInvestmentAmount())[0]);
                    // Stored after the fields are filled; from here on a confirm tap can pass the
                    // null check.
                    this.investmentAmount = getTransferBean.getInvestmentAmount();
                    tvCyDays.setText(getTransferBean.getInvestmentDays() + "");
                    BigDecimal revenueExpect = getTransferBean.getRevenueExpect();
                    // RoundingMode.DOWN truncates the expected revenue, so it is never shown
                    // larger than the server value.
                    tvYqSy.setText(NumberUtils.getFormatNumber(revenueExpect, RoundingMode.DOWN));
                    tvYqSyUnit.setVisibility(View.GONE);


                }
            } else {
                // A failed load shows the server's message and leaves earlier values in place.
                DialogUtil.showErrorMsg(this, getTransferResponse.getErrorMessage());
            }
        } else if (data instanceof SetTransferResponse) {
            SetTransferResponse setTransferResponse = (SetTransferResponse) data;
            if (setTransferResponse.isSuccess()) {
                // The success dialog sets RESULT_OK only when its button is tapped, then closes
                // this screen.
                DialogUtil.showErrorMsgWithClick(this, "转让成功！", "确定", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_OK);
                        finish();

                    }
                });

            } else {
                // A failed submit shows the server's message and keeps the screen open so the user
                // can retry.
                DialogUtil.showErrorMsg(this, setTransferResponse.getErrorMessage());

            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model was set in onCreate, but the null check keeps teardown from failing if it was
        // cleared.
        TransferModel mode = transferPresenter.getMode();
        if (mode != null) {
            // Cancels both the load (0L) and submit (1L) requests, so no reply arrives after the
            // screen is gone; a screen that is only paused still gets both.
            mode.cancleRequest(0L);
            mode.cancleRequest(1L);
        }
    }

    /**
     * 下拉刷新触发回调
     */
    @Override
    public void onRefresh() {
        // Used both by pull-to-refresh and by the autoRefresh started in initView.
        requestData();

    }


}
