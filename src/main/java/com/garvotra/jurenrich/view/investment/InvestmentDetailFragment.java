/*
 * A fragment that loads one investment project's details and shows them. A pull-to-refresh, or an
 * automatic one when the view is built, calls requestData, which asks the presenter for the
 * project by mProjectId and, if set, investmentId. Each request's tag is kept so onPause can
 * cancel it. The presenter returns the response through getData, and setData fills the labels,
 * reason rows, large-amount reward rows and badge, and sets up the range bar's ticks. setData also
 * stores the amount and rate bounds that onRangeChangeListener later uses to turn a dragged amount
 * into a monthly revenue range.
 */
package com.garvotra.jurenrich.view.investment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.google.gson.Gson;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.Currency;
import com.garvotra.jurenrich.bean.investment.InvestmentDetailBeanT;
import com.garvotra.jurenrich.bean.investment.InvestmentDetailResponse;
import com.garvotra.jurenrich.mode.investment.InvestmentModel;
import com.garvotra.jurenrich.presenter.investment.InvestmentPresenter;
import com.garvotra.jurenrich.utils.NumberUtils;
import com.garvotra.jurenrich.utils.TimeUtils;
import com.garvotra.jurenrich.utils.Utils;
import com.garvotra.jurenrich.utils.view.materialrangebar.RangeBar;
import com.garvotra.jurenrich.utils.view.timeselector.Utils.TextUtil;
import com.garvotra.jurenrich.view.IBaseView;
import com.garvotra.jurenrich.view.JRApplication;
import com.garvotra.jurenrich.view.home.HomeBannerDetailActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the page view for the presenter (IBaseView) and as the listener for the risk-control
 * row click, the refresh layout and the range bar.
 */
public class InvestmentDetailFragment extends Fragment implements
        View.OnClickListener,
        CanRefreshLayout.OnRefreshListener,
        IBaseView, RangeBar.OnRangeBarChangeListener {

    private View mainView;

    private InvestmentPresenter mInvestmentPresenter;

    private CanRefreshLayout canRefreshLayout;

    /**
     * Null or empty selects the investment layout in setData and is left out of the request; any
     * other value selects the transfer layout and is sent as a parameter.
     */
    private String investmentId;

    private String mProjectId;

    private TextView lowTv;

    private TextView highTv;

    private TextView allInvestmentMonenyTv;

    private TextView startInvestmentMonenyTv;

    private TextView addInvestMonenyTv;

    private TextView yuqiDateTv;

    private TextView sfTv;

    private TextView cbjgTv;

    private TextView zrjeTv;

    private TextView zjhbTv;

    private TextView yqzxfyTv;

    private TextView yqsjTv;

    private TextView rgjeTv;

    private TextView bdsyqsrTv;

    private TextView bdsxsjTv;

    private TextView syfpTv;

    private TextView fkcsTv;

    private RelativeLayout flFkcs;

    private View fenggeLine;

    /**
     * Stays null until a successful load sets it; onClick adds the title and link extras only when
     * it is non-null.
     */
    private String fkcsUrl;

    private ArrayList<Long> requestTagList; // 请求标记，onPause 时取消对应请求

    private LinearLayout mLLRecommendReasonContainer; // 推荐理由的容器

    private TextView mTvTzje;

    private TextView mTvSyfw;

    private TextView mTvTick1;

    private TextView mTvTick2;

    private TextView mTvTick3;

    private TextView mTvTick4;

    private TextView mTvTick5;

    private RangeBar rangeBar;

    /**
     * rgjeMin and rgjeMax are set from the detail bean in setData and stay null until a load
     * succeeds; the tick calculation runs only when they and both rate bounds are non-null.
     */
    private BigDecimal rgjeMax;

    private BigDecimal rgjeMin;

    /**
     * These yield bounds are shared between setData and onRangeChangeListener; while either is
     * null, dragging the bar updates only the amount text.
     */
    private BigDecimal yqnhsylMax;

    private BigDecimal yqnhsylMin;

    private FrameLayout frameLayoutDejl;

    private TextView mTvDejl;

    private LinearLayout mLLDejlContainer;

    private ImageView mIvDe;

    private TextView tvLspjzq; // 历史平均租期

    private TextView tvDecs1;

    private TextView tvDecs2;

    private TextView tvDecs3;

    private TextView tvAddUnit; // 加投金额单位

    public InvestmentDetailFragment() {

    }

    /**
     * Sets no arguments, so onCreate finds no bundle and both ids stay null unless a caller sets
     * arguments before the fragment is created.
     */
    public static InvestmentDetailFragment newInstance() {
        InvestmentDetailFragment fragment = new InvestmentDetailFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the ids under the keys "projectId" and "investmentId"; with no bundle both keep
        // their null defaults.
        Bundle b = getArguments();
        if (b != null) {
            mProjectId = b.getString("projectId");
            investmentId = b.getString("investmentId");
        }
        // The presenter reports back to this fragment, and onPause fetches this same model to
        // cancel the pending requests.
        mInvestmentPresenter = new InvestmentPresenter(this);
        mInvestmentPresenter.setModel(new InvestmentModel());
        requestTagList = new ArrayList<Long>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false lets the container attach the view itself; initView needs mainView set
        // first.
        mainView = inflater.inflate(R.layout.fragment_investment_detail, container, false);
        initView();
        return mainView;
    }

    private void initView() {
        canRefreshLayout = (CanRefreshLayout) mainView.findViewById(R.id.refresh);
        canRefreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is used, since the page shows one record.
        canRefreshLayout.setLoadMoreEnabled(false);
        lowTv = (TextView) mainView.findViewById(R.id.tv_low);
        highTv = (TextView) mainView.findViewById(R.id.tv_high);
        allInvestmentMonenyTv = (TextView) mainView.findViewById(R.id.all_investment_monney);

        startInvestmentMonenyTv = (TextView) mainView.findViewById(R.id.start_investment_monney);
        addInvestMonenyTv = (TextView) mainView.findViewById(R.id.add_investment_monney);
        yuqiDateTv = (TextView) mainView.findViewById(R.id.yuqi_date);
        sfTv = (TextView) mainView.findViewById(R.id.tv_sf);
        cbjgTv = (TextView) mainView.findViewById(R.id.cbjg);
        zrjeTv = (TextView) mainView.findViewById(R.id.zrje);
        zjhbTv = (TextView) mainView.findViewById(R.id.zjhb);
        yqzxfyTv = (TextView) mainView.findViewById(R.id.yqzxfy);
        yqsjTv = (TextView) mainView.findViewById(R.id.yqsj);
        rgjeTv = (TextView) mainView.findViewById(R.id.rgje);
        bdsyqsrTv = (TextView) mainView.findViewById(R.id.bdsyqsr);
        bdsxsjTv = (TextView) mainView.findViewById(R.id.bdsxsj);
        syfpTv = (TextView) mainView.findViewById(R.id.syfp);
        fkcsTv = (TextView) mainView.findViewById(R.id.fkcs);
        flFkcs = (RelativeLayout) mainView.findViewById(R.id.fl_fkcs);
        flFkcs.setOnClickListener(this);

        mLLRecommendReasonContainer = (LinearLayout) mainView.findViewById(R.id.ll_tjly_container);
        mTvTzje = (TextView) mainView.findViewById(R.id.tv_tzje);
        mTvSyfw = (TextView) mainView.findViewById(R.id.tv_income_fw);
        mTvTick1 = (TextView) mainView.findViewById(R.id.tv_tick_1);
        mTvTick2 = (TextView) mainView.findViewById(R.id.tv_tick_2);
        mTvTick3 = (TextView) mainView.findViewById(R.id.tv_tick_3);
        mTvTick4 = (TextView) mainView.findViewById(R.id.tv_tick_4);
        mTvTick5 = (TextView) mainView.findViewById(R.id.tv_tick_5);
        rangeBar = (RangeBar) mainView.findViewById(R.id.rangebar);
        rangeBar.setOnRangeBarChangeListener(this);

        // The listener is already set, so this refresh reaches onRefresh and requestData; the
        // lookups below still run before initView returns.
        canRefreshLayout.autoRefresh();

        mTvDejl = (TextView) mainView.findViewById(R.id.tv_deje);
        frameLayoutDejl = (FrameLayout) mainView.findViewById(R.id.fl_de);
        mLLDejlContainer = (LinearLayout) mainView.findViewById(R.id.ll_dejl_container);

        fenggeLine = mainView.findViewById(R.id.line_dejl);
        mIvDe = (ImageView) mainView.findViewById(R.id.iv_de);

        tvLspjzq = (TextView) mainView.findViewById(R.id.tv_lspjzq);
        tvDecs1 = (TextView) mainView.findViewById(R.id.tv_decs_1);
        tvDecs2 = (TextView) mainView.findViewById(R.id.tv_decs_2);
        tvDecs3 = (TextView) mainView.findViewById(R.id.tv_decs_3);
        tvAddUnit = (TextView) mainView.findViewById(R.id.add_investment_monney_unit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_fkcs:
                Intent intent = new Intent(getActivity(), HomeBannerDetailActivity.class);
                // With no URL yet, the activity starts without title or link extras.
                if (fkcsUrl != null) {
                    intent.putExtra("title", fkcsTv.getText().toString().trim());
                    intent.putExtra("linkValue", fkcsUrl);
                }
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        InvestmentModel model = mInvestmentPresenter.getModel();
        if (model != null) {
            // Tags are only ever added to this list and never removed, so every tag issued since
            // onCreate is passed to cancleRequest here.
            for (long tag : requestTagList) {
                model.cancleRequest(tag);
            }
        }
        // Ends the refresh indicator here, which getData would otherwise end.
        if (canRefreshLayout != null) {
            canRefreshLayout.refreshComplete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void requestData() {
        HashMap<String, String> params = new HashMap<String, String>();
        // An empty or null investmentId sends no parameter at all rather than an empty value.
        if (!TextUtil.isEmpty(investmentId)) {
            params.put("investmentId", investmentId);
        }
        // The tag comes from the application so it is unique across screens, and it is stored
        // before the request starts so onPause can cancel it even if no response has come yet.
        long requestIndex = JRApplication.getApplication().getRequestIndex();
        requestTagList.add(requestIndex);
        mInvestmentPresenter.doRequestInvestmentDetail(mProjectId, params, requestIndex);
    }

    @Override
    public void getData(BaseResponse data) {
        // The indicator stops for every response, including failures and other types; a failed
        // response leaves the previously shown values in place.
        if (canRefreshLayout != null) {
            canRefreshLayout.refreshComplete();
        }
//        투자상세
        if (data instanceof InvestmentDetailResponse) {
            InvestmentDetailResponse res = (InvestmentDetailResponse) data;
            if (res.isSuccess()) {
                setData(res);
            }
        }
    }

    /**
     * 将数据显示给用户
     *
     * @param res
     */
    private void setData(InvestmentDetailResponse res) {
        InvestmentDetailBeanT investmentDetailBeanT = res.getInvestmentDetailBean();
        if (investmentDetailBeanT != null) {
            // Recommend reasons arrive as a JSON string and are parsed into an array here; Gson
            // returns null for a null string, which the loop below checks.
            Gson gson = new Gson();
            InvestmentDetailBeanT.RecommendReason recommendReasonArray[] = gson.fromJson(
                    investmentDetailBeanT.getRecommendReasons(),
                    InvestmentDetailBeanT.RecommendReason[].class);
            // The cast requires the host activity to be a ProjectDetailActivity; it gets the
            // project title here and the project state at the end of setData.
            ProjectDetailActivity activity = (ProjectDetailActivity) getActivity();
            activity.setTitle(investmentDetailBeanT.getProjectName());
            lowTv.setText(Utils.getFormatString(NumberUtils.getYearIncomePer(investmentDetailBeanT.getAnnualizedRevenueRateExpectMin())));
            highTv.setText(Utils.getFormatString(NumberUtils.getYearIncomePer(investmentDetailBeanT.getAnnualizedRevenueRateExpectMax())));

            // Stored for onRangeChangeListener, which multiplies them by the chosen amount.
            yqnhsylMin = investmentDetailBeanT.getAnnualizedRevenueRateExpectMin();
            yqnhsylMax = investmentDetailBeanT.getAnnualizedRevenueRateExpectMax();

            String currenyUnit = investmentDetailBeanT.getCurrencyUnit();
            // A null or empty investmentId means a fresh investment, as in requestData: it shows
            // available, start and step amounts. Any other id switches to transfer mode with
            // transfer amount, price and expected revenue.
            if (TextUtil.isEmpty(investmentId)) {// 투자
                // The formatting helpers return arrays, and only element 0 is shown; the currency
                // unit goes into the caption labels instead.
                allInvestmentMonenyTv.setText(Utils.getFormatString(Utils.getFormatMoneyWithInvestment(investmentDetailBeanT.getTotalAvailableInvestmentAmount())[0]));
                startInvestmentMonenyTv.setText(Utils.getFormatString(Utils.getFormatMoneyWithInvestment(investmentDetailBeanT.getInvestmentStartAmount())[0]));
                addInvestMonenyTv.setText(NumberUtils.getFormatTenThousand(investmentDetailBeanT.getGranularityAmount())[0]);

                tvDecs1.setText("可投资金额(" + Currency.getCurreny(currenyUnit).getUnit() + ")");
                tvDecs2.setText("起投金额(" + Currency.getCurreny(currenyUnit).getUnit() + ")");
                tvDecs3.setText("加投金额(" + Currency.getCurreny(currenyUnit).getUnit() + ")");
            } else {//转让
                allInvestmentMonenyTv.setText(Utils.getFormatString(Utils.getFormatMoneyWithInvestment(investmentDetailBeanT.getTransferAmount())[0]));
                startInvestmentMonenyTv.setText(NumberUtils.getFormatTenThousandFloat(investmentDetailBeanT.getTransferPrice(), 2, RoundingMode.DOWN)[0]);

                BigDecimal sydw = investmentDetailBeanT.getRevenueExpect();
                // The expected revenue picks its format by size: 8500 is shown as a plain number
                // with the unit label hidden, while 25000 goes through getFormatTenThousandFloat
                // and the unit label is shown. A null revenue would fail at doubleValue.
                if (sydw.doubleValue() < 10000) {
                    addInvestMonenyTv.setText(NumberUtils.getFormatNumber(sydw));
                    tvAddUnit.setVisibility(View.GONE);
                } else {
                    addInvestMonenyTv.setText(NumberUtils.getFormatTenThousandFloat(sydw, 2, RoundingMode.DOWN)[0]);
                    tvAddUnit.setVisibility(View.VISIBLE);
                }

                tvDecs1.setText("转让金额(" + Currency.getCurreny(currenyUnit).getUnit() + ")");
                tvDecs2.setText("转让价格(" + Currency.getCurreny(currenyUnit).getUnit() + ")");
                tvDecs3.setText("预期收益(" + Currency.getCurreny(currenyUnit).getUnit() + ")");
            }

            // All dates on this page use the "yyyy.MM.dd" pattern.
            yuqiDateTv.setText(TimeUtils.getFormatTimeByType(investmentDetailBeanT.getReturnedExpectDate(), "yyyy.MM.dd"));
            tvLspjzq.setText(investmentDetailBeanT.getHistoryMonths() + "个月");
            fkcsTv.setText(Utils.getFormatString(investmentDetailBeanT.getRiskControlMeasures()));
            fkcsUrl = investmentDetailBeanT.getRiskControlMeasuresUrl();

            // These amounts use getFormatTenThousandFloat with two decimals, rounding down, take
            // element 0, and append 万 here rather than in the layout.
            cbjgTv.setText(NumberUtils.getFormatTenThousandFloat(investmentDetailBeanT.getAssetsCostPrice(), 2, RoundingMode.DOWN)[0] + "万");
            zrjeTv.setText(NumberUtils.getFormatTenThousandFloat(investmentDetailBeanT.getSellAmount(), 2, RoundingMode.DOWN)[0] + "万");
            zjhbTv.setText(Utils.getFormatString(NumberUtils.getYearIncomePer(investmentDetailBeanT.getRentAnnualized())) + "%");
            yqzxfyTv.setText(Utils.getFormatString(NumberUtils.getFormatTenThousandFloat(investmentDetailBeanT.getDecorationCost(), 2, RoundingMode.DOWN)[0]) + "万");
            yqsjTv.setText(NumberUtils.getFormatTenThousandFloat(investmentDetailBeanT.getAssetsExpectPrice(), 2, RoundingMode.DOWN)[0] + "万");
            rgjeTv.setText(NumberUtils.getFormatTenThousandFloat(investmentDetailBeanT.getInvestmentAmountMin(), 2, RoundingMode.DOWN)[0] + "万-"
                    + NumberUtils.getFormatTenThousandFloat(investmentDetailBeanT.getInvestmentAmountMax(), 2, RoundingMode.DOWN)[0] + "万");
            // Kept for the tick calculation below, which needs both amount bounds and both rate
            // bounds.
            rgjeMin = investmentDetailBeanT.getInvestmentAmountMin();
            rgjeMax = investmentDetailBeanT.getInvestmentAmountMax();
            sfTv.setText(Utils.getFormatString(investmentDetailBeanT.getRevenueStartDateAlgorithm()) + "起算");
            bdsyqsrTv.setText(TimeUtils.getFormatTimeByType(investmentDetailBeanT.getRevenueStartDate(), "yyyy.MM.dd"));
            bdsxsjTv.setText(TimeUtils.getFormatTimeByType(investmentDetailBeanT.getOnlineDate(), "yyyy.MM.dd"));
            syfpTv.setText(Utils.getFormatString(investmentDetailBeanT.getRevenueDistributionMode()));

            // 推荐理由
            mLLRecommendReasonContainer.removeAllViews();
            // The container is emptied just before this, so each reload replaces the rows instead
            // of adding to them; a null array leaves the section empty.
            if (recommendReasonArray != null) {
                for (InvestmentDetailBeanT.RecommendReason recommendReason : recommendReasonArray) {
                    // Each reason gets its own row from item_recommendreason, and the title ends
                    // with a full-width colon.
                    View recommendreasonView = LayoutInflater.from(getActivity()).inflate(R.layout.item_recommendreason, null);
                    TextView tvTitle = (TextView) recommendreasonView.findViewById(R.id.tv_recommend_title);
                    TextView tvContent = (TextView) recommendreasonView.findViewById(R.id.tv_recommend_content);

                    tvTitle.setText(Utils.getFormatString(recommendReason.getTitle()) + "：");
                    tvContent.setText(Utils.getFormatString(recommendReason.getContent()));
                    mLLRecommendReasonContainer.addView(recommendreasonView);
                }
            }

            // 大额奖励
            mLLDejlContainer.removeAllViews();
            // The reward steps come from the response rather than the detail bean. The separator
            // line shows only when there is at least one step, and a null list hides it as well.
            List<InvestmentDetailResponse.GiveRateStepBean> giveRateStepBeanList = res.getGiveRateStepBeanList();
            if (giveRateStepBeanList != null) {
                if (giveRateStepBeanList.size() > 0) {
                    fenggeLine.setVisibility(View.VISIBLE);
                } else {
                    fenggeLine.setVisibility(View.GONE);
                }
                // Each step becomes a row showing its start amount with zero decimals and its
                // added yield as a percentage.
                for (int i = 0; i < giveRateStepBeanList.size(); i++) {
                    InvestmentDetailResponse.GiveRateStepBean giveRateStepBean = giveRateStepBeanList.get(i);
                    View recommendreasonView = LayoutInflater.from(getActivity()).inflate(R.layout.item_recommendreason, null);
                    TextView tvTitle = (TextView) recommendreasonView.findViewById(R.id.tv_recommend_title);
                    TextView tvContent = (TextView) recommendreasonView.findViewById(R.id.tv_recommend_content);

                    tvTitle.setText("大额奖励：");

                    tvContent.setText("单笔投资≥" + NumberUtils.getFormatTenThousandFloat(giveRateStepBean.getStartMoney(), 0, RoundingMode.DOWN)[0]
                            + "万，预期年化收益+" + NumberUtils.getYearIncomePer(giveRateStepBean.getYield()) + "%");
                    mLLDejlContainer.addView(recommendreasonView);


                    // Only the first row shows the title. The other rows use INVISIBLE rather than
                    // GONE, so they keep the title's space and their contents line up under the
                    // first row.
                    if (i == 0) {
                        tvTitle.setVisibility(View.VISIBLE);
                    } else {
                        tvTitle.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                fenggeLine.setVisibility(View.GONE);
            }
            // The badge appears only when both bounds are present; a missing bound hides it.
            if (investmentDetailBeanT.getGiveRateMax() != null && investmentDetailBeanT.getGiveRateMin() != null) {
                frameLayoutDejl.setVisibility(View.VISIBLE);
                // 大额加息
                if (investmentDetailBeanT.getGiveRateMin().doubleValue() == investmentDetailBeanT.getGiveRateMax().doubleValue()) {
                    mTvDejl.setText("大额+" + NumberUtils.getYearIncomePer(investmentDetailBeanT.getGiveRateMin()) + "%");
                    ViewGroup.LayoutParams layoutParams = mIvDe.getLayoutParams();
                    layoutParams.height = Utils.dp2Px(getActivity(), 20);
                    layoutParams.width = Utils.dp2Px(getActivity(), 56);
                    mIvDe.setLayoutParams(layoutParams);
                } else {
                    mTvDejl.setText("大额+" + NumberUtils.getYearIncomePer(investmentDetailBeanT.getGiveRateMin()) + "~"
                            + NumberUtils.getYearIncomePer(investmentDetailBeanT.getGiveRateMax()) + "%");
                    ViewGroup.LayoutParams layoutParams = mIvDe.getLayoutParams();
                    layoutParams.height = Utils.dp2Px(getActivity(), 20);
                    layoutParams.width = Utils.dp2Px(getActivity(), 66);
                    mIvDe.setLayoutParams(layoutParams);
                }

            } else {
                frameLayoutDejl.setVisibility(View.GONE);
            }

            // If any bound is missing, the ticks and pins keep whatever they showed before.
            if (rgjeMin != null && rgjeMax != null && yqnhsylMin != null && yqnhsylMax != null) {

                // Tick math works in 万 (units of 10000) with integer division. The lower bound is
                // rounded down to a multiple of 5, and the four gaps are rounded up to a multiple
                // of 5, at least 5. For example, a min of 120000 and a max of 600000 give start 10
                // and span 50. The gap is 50/4 = 12, raised to 15, so the end is 70 and the ticks
                // read 10, 25, 40, 55, 70. The end can land above the real max.
                int startvalue = (rgjeMin.intValue() / 10000 / 5) * 5;//可投区间下限（根据划分后的比例算法）
                int fw = rgjeMax.intValue() / 10000 - startvalue;
                int de = fw / 4;//样式中除了头和尾 还有前后规定间隔额度
                if (de % 5 != 0 || de == 0) {//间隔取整数个5的倍数；
                    de = (de / 5 + 1) * 5;
                }
                int endvalue = startvalue + de * 4;//可投区间上限（根据划分后的比例算法）
                // The gap is at least 5, so the end is never 0 here; this only guards tickEnd
                // above tickStart.
                if (endvalue == 0) {
                    endvalue = 1;
                }
                mTvTick1.setText(startvalue + "万");
                mTvTick2.setText(startvalue + de + "万");
                mTvTick3.setText(startvalue + de * 2 + "万");
                mTvTick4.setText(startvalue + de * 3 + "万");
                mTvTick5.setText(startvalue + de * 4 + "万");
                //根据区间确定tick
                rangeBar.setTickStart(startvalue);
                rangeBar.setTickEnd(endvalue);
                rangeBar.setTickInterval(1);
                // Puts both pins on the first index before the left pin is adjusted by value.
                rangeBar.setRangePinsByIndices(0, 0);
                //根据最小值确定左侧滑块位置
                float startv = investmentDetailBeanT.getInvestmentStartAmount().floatValue() / 10000;
                if (startv < 5) {
                    rangeBar.setRangePinsByValue(0, startv);
                }
            }
            String state = investmentDetailBeanT.getProjectState();
            // Passes the project state to the host activity once all fields are filled.
            activity.flashStatus(state);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload; any other result code leaves the shown data alone.
        if (resultCode == Activity.RESULT_OK) {
            canRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                      String leftPinValue, String rightPinValue) {
        // The right pin's value, in 万, is shown as the investment amount; the left pin is not used
        // here.
        mTvTzje.setText(rightPinValue);
        if (yqnhsylMin != null && yqnhsylMax != null) {
            // Revenue is the amount in yuan times the yearly rate, cut to an int and then divided
            // by 12 with integer division. For example, with pin 10 and a rate of 0.06: 100000 ×
            // 0.06 = 6000, and 6000 / 12 = 500. rightPinValue must parse as an int, or
            // Integer.valueOf throws.
            int syfwMin = yqnhsylMin.multiply(BigDecimal.valueOf(Integer.valueOf(rightPinValue) * 10000)).intValue() / 12;
            int syfwMax = yqnhsylMax.multiply(BigDecimal.valueOf(Integer.valueOf(rightPinValue) * 10000)).intValue() / 12;
            mTvSyfw.setText("¥" + syfwMin + "~" + syfwMax);
        }
    }
}
