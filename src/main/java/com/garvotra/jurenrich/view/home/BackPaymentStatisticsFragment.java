/*
 * Shows income statistics for one currency, chosen by the "country_status" argument. Creating the
 * view starts an automatic refresh. Each refresh asks the presenter for all income with an empty
 * parameter map and records the request tag; onPause cancels every recorded tag through the model
 * and stops the refresh spinner. Responses come back through getData. For a successful
 * IncomeStatisticsResponse it picks the block matching the currency code and fills the text views.
 * Tapping the fl_ljtz frame finishes the host activity, returning the currency code as the result.
 */
package com.garvotra.jurenrich.view.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.Currency;
import com.garvotra.jurenrich.bean.home.IncomeStatisticsBean;
import com.garvotra.jurenrich.bean.home.IncomeStatisticsResponse;
import com.garvotra.jurenrich.mode.home.HomeModel;
import com.garvotra.jurenrich.presenter.home.HomePresenter;
import com.garvotra.jurenrich.utils.NumberUtils;
import com.garvotra.jurenrich.utils.Utils;
import com.garvotra.jurenrich.view.IBaseView;
import com.garvotra.jurenrich.view.JRApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class BackPaymentStatisticsFragment extends Fragment implements CanRefreshLayout.OnRefreshListener, IBaseView {


    /**
     * Created in onCreate with a new HomeModel. Its responses arrive through getData, since this
     * fragment is passed in as the view.
     */
    private HomePresenter mHomePresenter;
    private TextView mTvAllIncomeMoneny;
    private TextView high;
    private TextView low;
    private TextView big;
    private TextView small;
    private CanRefreshLayout canRefreshLayout;
    private View mMainView;
    /**
     * Grows by one tag per request. onPause passes every tag it holds to the model's cancel.
     */
    private ArrayList<Long> requestTagList;
    /**
     * wang1, yi1 and yiUnit1 show the total transfer amount; wang2, yi2 and yiUnit2 show the total
     * returned amount. Each yi view and its unit are hidden when getFormatHundredMillion leaves
     * slot 0 of its result null.
     */
    private TextView wang1;
    private TextView yi1;
    private TextView wang2;
    private TextView yi2;
    private TextView yiUnit1;
    private TextView yiUnit2;
    /**
     * Currency code from the arguments. The host activity passes "CNY", "AUD", "USD" or "JPY"; any
     * other value leaves getData showing nothing.
     */
    private String mCountryStatus;
    private TextView tvLeft;
    private TextView tvTitle;
    private TextView tvRight;
    private TextView currencyUnit;

    public BackPaymentStatisticsFragment() {
        // Required empty public constructor
    }

    /**
     * Sets no arguments. onCreate reads "country_status" from the arguments, so a caller must set
     * them before the fragment is attached.
     */
    public static BackPaymentStatisticsFragment newInstance() {
        BackPaymentStatisticsFragment fragment = new BackPaymentStatisticsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHomePresenter = new HomePresenter(this);
        mHomePresenter.setMode(new HomeModel());

        requestTagList = new ArrayList<>();
        // Read here, before onCreateView, because initView needs it for the currency symbol.
        mCountryStatus=getArguments().getString("country_status");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mMainView = inflater.inflate(R.layout.fragment_back_payment_statistics, container, false);
        initView();

        return mMainView;
    }

    private void initView() {

        canRefreshLayout = (CanRefreshLayout) mMainView.findViewById(R.id.refresh);
        // Only pull-down refresh is used; loading more is turned off.
        canRefreshLayout.setLoadMoreEnabled(false);
        canRefreshLayout.setOnRefreshListener(this);

        yi1 = (TextView) mMainView.findViewById(R.id.yi_1);
        yi2 = (TextView) mMainView.findViewById(R.id.yi_2);
        wang1 = (TextView) mMainView.findViewById(R.id.wang_1);
        wang2 = (TextView) mMainView.findViewById(R.id.wang_2);
        yiUnit1 = (TextView) mMainView.findViewById(R.id.yi_1_unit);
        yiUnit2 = (TextView) mMainView.findViewById(R.id.yi_2_unit);
        low = (TextView) mMainView.findViewById(R.id.low);
        high = (TextView) mMainView.findViewById(R.id.high);
        small = (TextView) mMainView.findViewById(R.id.small);
        big = (TextView) mMainView.findViewById(R.id.big);

        FrameLayout flLjYTouzi = (FrameLayout) mMainView.findViewById(R.id.fl_ljtz);
        // Hands this tab's currency code back to whoever started the host activity, as RESULT_OK
        // with "country_status". Leaving through the host's back text sets no result.
        flLjYTouzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.putExtra("country_status",mCountryStatus);
                getActivity().setResult(Activity.RESULT_OK,intent);
                getActivity().finish();
            }
        });

        mTvAllIncomeMoneny = (TextView) mMainView.findViewById(R.id.all_earing_moneny);

        currencyUnit = (TextView) mMainView.findViewById(R.id.currency_unit);
        // The symbol comes from the currency code; for example, "AUD" gives the AUD entry's
        // symbol.
        currencyUnit.setText(Currency.getCurreny(mCountryStatus).getSymbol());

        // Starts the refresh through the listener set above. This runs on every onCreateView, so a
        // page recreated by the pager loads its data again.
        canRefreshLayout.autoRefresh();

    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void requestData() {
        HashMap<String, String> params = new HashMap<>();
        // The tag is recorded before the request is sent, so onPause can cancel it while it is
        // still in flight.
        long tag = JRApplication.getApplication().getRequestIndex();
        requestTagList.add(tag);
        // No currency is sent. One response carries every currency block, and getData keeps only
        // the block for mCountryStatus.
        mHomePresenter.doRequestAllIncome(params, tag);
    }

    @Override
    public void getData(BaseResponse baseResponse) {
        // Stops the spinner for any response, including failed or other response types. The null
        // check covers a response that arrives before the view has been built.
        if (canRefreshLayout != null) {
            canRefreshLayout.refreshComplete();
        }
        if (baseResponse instanceof IncomeStatisticsResponse) {
            IncomeStatisticsResponse incomeStatisticsResponse = (IncomeStatisticsResponse) baseResponse;
            // An unsuccessful response leaves the values from the last load on screen.
            if (incomeStatisticsResponse.isSuccess()) {

                IncomeStatisticsBean incomeStatisticsBean = incomeStatisticsResponse.getIncomeStatisticsBean();
                // CNY and JPY share the CnyBean type. "JPY" reads getJpy() and "CNY" reads
                // getCny(), and both are then filled the same way.
                if("CNY".equals(mCountryStatus) || "JPY".equals(mCountryStatus)){
                    IncomeStatisticsBean.CnyBean cny = "JPY".equals(mCountryStatus) ? incomeStatisticsBean.getJpy() : incomeStatisticsBean.getCny();
                    // A missing currency block leaves every view unchanged.
                    if(cny!=null){

                        mTvAllIncomeMoneny.setText(NumberUtils.getFormatNumber(cny.getUserTotalRevenue()));

                        low.setText(Utils.getFormatYearIncomeRateWithInvestment(cny.getMinAnnualizedRevenueRate()));

                        high.setText(Utils.getFormatYearIncomeRateWithInvestment(cny.getMaxAnnualizedRevenueRate()));

                        // small and big show the minimum and maximum return cycles.
                        small.setText(NumberUtils.getFormatNumber(cny.getMinReturnedCycle()));
                        big.setText(NumberUtils.getFormatNumber(cny.getMaxReturnedCycle()));

                        // Each call returns a String array: slot 0 is null when the amount needs
                        // no yi part, slot 2 holds the rest of the amount, and slot 1 is not used
                        // here.
                        String[] transferAmountParts = NumberUtils.getFormatHundredMillion(cny.getTotalTransferAmount());
                        String[] returnedAmountParts = NumberUtils.getFormatHundredMillion(cny.getTotalReturnedAmount());

                        // Without a slot 0 value, the yi view and its unit are hidden and wang1
                        // shows element 0 of getFormatMoneyWithInvestment's result. Otherwise yi1
                        // shows slot 0 and wang1 shows slot 2.
                        if (transferAmountParts[0] == null) {

                            yi1.setVisibility(View.GONE);
                            yiUnit1.setVisibility(View.GONE);
                            wang1.setText(Utils.getFormatMoneyWithInvestment(cny.getTotalTransferAmount())[0]);

                        } else {

                            // Set to VISIBLE explicitly because an earlier refresh may have hidden
                            // these views, and they are reused across refreshes.
                            yi1.setVisibility(View.VISIBLE);
                            yiUnit1.setVisibility(View.VISIBLE);
                            yi1.setText(Utils.getFormatString(transferAmountParts[0]));
                            wang1.setText(Utils.getFormatString(transferAmountParts[2]));

                        }

                        // The same split as above, applied to the total returned amount.
                        if (returnedAmountParts[0] == null) {

                            yi2.setVisibility(View.GONE);
                            yiUnit2.setVisibility(View.GONE);
                            wang2.setText(Utils.getFormatMoneyWithInvestment(cny.getTotalReturnedAmount())[0]);

                        } else {

                            yi2.setVisibility(View.VISIBLE);
                            yiUnit2.setVisibility(View.VISIBLE);
                            yi2.setText(Utils.getFormatString(returnedAmountParts[0]));
                            wang2.setText(Utils.getFormatString(returnedAmountParts[2]));

                        }


                    }
                }else if("AUD".equals(mCountryStatus)){
                    // The AUD block is filled field for field like the CNY branch, through its own
                    // bean type.
                    IncomeStatisticsBean.AudBean aud = incomeStatisticsBean.getAud();
                    if(aud!=null){

                        mTvAllIncomeMoneny.setText(NumberUtils.getFormatNumber(aud.getUserTotalRevenue()));

                        low.setText(Utils.getFormatYearIncomeRateWithInvestment(aud.getMinAnnualizedRevenueRate()));

                        high.setText(Utils.getFormatYearIncomeRateWithInvestment(aud.getMaxAnnualizedRevenueRate()));

                        small.setText(NumberUtils.getFormatNumber(aud.getMinReturnedCycle()));
                        big.setText(NumberUtils.getFormatNumber(aud.getMaxReturnedCycle()));

                        String[] transferAmountParts = NumberUtils.getFormatHundredMillion(aud.getTotalTransferAmount());
                        String[] returnedAmountParts = NumberUtils.getFormatHundredMillion(aud.getTotalReturnedAmount());

                        if (transferAmountParts[0] == null) {

                            yi1.setVisibility(View.GONE);
                            yiUnit1.setVisibility(View.GONE);
                            wang1.setText(Utils.getFormatMoneyWithInvestment(aud.getTotalTransferAmount())[0]);

                        } else {

                            yi1.setVisibility(View.VISIBLE);
                            yiUnit1.setVisibility(View.VISIBLE);
                            yi1.setText(Utils.getFormatString(transferAmountParts[0]));
                            wang1.setText(Utils.getFormatString(transferAmountParts[2]));

                        }

                        if (returnedAmountParts[0] == null) {

                            yi2.setVisibility(View.GONE);
                            yiUnit2.setVisibility(View.GONE);
                            wang2.setText(Utils.getFormatMoneyWithInvestment(aud.getTotalReturnedAmount())[0]);

                        } else {

                            yi2.setVisibility(View.VISIBLE);
                            yiUnit2.setVisibility(View.VISIBLE);
                            yi2.setText(Utils.getFormatString(returnedAmountParts[0]));
                            wang2.setText(Utils.getFormatString(returnedAmountParts[2]));

                        }


                    }
                }else if("USD".equals(mCountryStatus)){
                    // The USD block follows the same steps with UsdBean.
                    IncomeStatisticsBean.UsdBean usd = incomeStatisticsBean.getUsd();
                    if(usd!=null){

                        mTvAllIncomeMoneny.setText(NumberUtils.getFormatNumber(usd.getUserTotalRevenue()));

                        low.setText(Utils.getFormatYearIncomeRateWithInvestment(usd.getMinAnnualizedRevenueRate()));

                        high.setText(Utils.getFormatYearIncomeRateWithInvestment(usd.getMaxAnnualizedRevenueRate()));

                        small.setText(NumberUtils.getFormatNumber(usd.getMinReturnedCycle()));
                        big.setText(NumberUtils.getFormatNumber(usd.getMaxReturnedCycle()));

                        String[] transferAmountParts = NumberUtils.getFormatHundredMillion(usd.getTotalTransferAmount());
                        String[] returnedAmountParts = NumberUtils.getFormatHundredMillion(usd.getTotalReturnedAmount());

                        if (transferAmountParts[0] == null) {

                            yi1.setVisibility(View.GONE);
                            yiUnit1.setVisibility(View.GONE);
                            wang1.setText(Utils.getFormatMoneyWithInvestment(usd.getTotalTransferAmount())[0]);

                        } else {

                            yi1.setVisibility(View.VISIBLE);
                            yiUnit1.setVisibility(View.VISIBLE);
                            yi1.setText(Utils.getFormatString(transferAmountParts[0]));
                            wang1.setText(Utils.getFormatString(transferAmountParts[2]));

                        }

                        if (returnedAmountParts[0] == null) {

                            yi2.setVisibility(View.GONE);
                            yiUnit2.setVisibility(View.GONE);
                            wang2.setText(Utils.getFormatMoneyWithInvestment(usd.getTotalReturnedAmount())[0]);

                        } else {

                            yi2.setVisibility(View.VISIBLE);
                            yiUnit2.setVisibility(View.VISIBLE);
                            yi2.setText(Utils.getFormatString(returnedAmountParts[0]));
                            wang2.setText(Utils.getFormatString(returnedAmountParts[2]));

                        }


                    }
                }


            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels through the model the presenter holds. When that model is null, no request is
        // cancelled.
        HomeModel mode = mHomePresenter.getMode();
        if (canRefreshLayout != null) {
            // A cancelled request may never reach getData, where the spinner normally stops, so it
            // is stopped here instead.
            canRefreshLayout.refreshComplete();
        }
        if (mode != null) {
            for (long id : requestTagList) {
                mode.cancleRequest(id);
            }
        }
    }


}
