/*
 * Shows the signed-in user's investments as a paged, pull-to-refresh list topped by a summary
 * header row. Filter status and currency come from the fragment arguments. Refresh resets `page`
 * to 1 and load-more increments it, and each gesture disables the other until `getData` runs.
 * `requestData` sends the filter, currency and page to `MyPresenter` under a request index that is
 * kept so `onPause` can cancel it. `getData` pushes per-status counts to the hosting activity and
 * replaces or extends `list`. The inner adapter draws row 0 as the header and the following rows
 * from `list`, shifted by one.
 */
package com.garvotra.jurenrich.view.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.Currency;
import com.garvotra.jurenrich.bean.my.MyInvestmentListInfoBean;
import com.garvotra.jurenrich.bean.my.MyInvestmentListInfoResponse;
import com.garvotra.jurenrich.mode.my.MyModel;
import com.garvotra.jurenrich.presenter.my.MyPresenter;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.LoginUtils;
import com.garvotra.jurenrich.utils.NumberUtils;
import com.garvotra.jurenrich.utils.TimeUtils;
import com.garvotra.jurenrich.utils.Utils;
import com.garvotra.jurenrich.view.IBaseView;
import com.garvotra.jurenrich.view.JRApplication;
import com.garvotra.jurenrich.view.transfer.TransferDetailActivity;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的投资列表
 */
public class MyInvestmentFragment extends Fragment implements CanRefreshLayout.OnLoadMoreListener,
        CanRefreshLayout.OnRefreshListener, IBaseView {

    /**
     * Pull-to-refresh container; this fragment is both its refresh and load-more listener, so both
     * gestures end in `requestData`.
     */
    private CanRefreshLayout mCanRefreshLayout;
    private View mMainview;
    private RecyclerView mRecyclerView;

    /**
     * Built once in `initView` and reused; it reads `list` and `myInvestmentListInfoBean` straight
     * from the fragment, so changing either and calling `notifyDataSetChanged` is enough to
     * redraw.
     */
    private MyInvestmentAdapter myInvestmentAdapter;
    /**
     * Created in `onCreate` with this fragment as its view, so results come back through
     * `getData`.
     */
    private MyPresenter myPresenter;
    /**
     * Filter read from the "my_investment_status" argument; sent as "investmentState" only when
     * non-empty, and also picks which labels and totals the header shows (HOLD_IN, PART_BACK,
     * BACKED, or anything else).
     */
    private String mMyInvestmentStatus;
    /**
     * Bean from the latest list response; the header row reads all its totals from here, so it
     * stays null and the header shows only labels until a response arrives.
     */
    private MyInvestmentListInfoBean myInvestmentListInfoBean;
    /**
     * Every request index issued by `requestData` is appended here; `onPause` walks the whole list
     * to cancel them through the model.
     */
    private ArrayList<Long> requestTagList;
    /**
     * One-based page sent as "startPage"; `onRefresh` sets it to 1, `onLoadMore` adds one, and
     * `getData` takes one back when a later page fails.
     */
    private int page = 1;
    /**
     * Rows asked for per page, sent as the string "10".
     */
    private int pageSize = 10;
    /**
     * Currency code sent as "currencyUnit" and passed to `Currency.getCurreny` for every unit
     * label; stays "CNY" unless the "country_status" argument holds another value.
     */
    private String currencyUnit = "CNY";
    /**
     * Rows gathered over all loaded pages; cleared only when a page-1 response succeeds, so a
     * failed refresh keeps the previous rows on screen.
     */
    private List<MyInvestmentListInfoBean.PagesBean.ListBean> list = new ArrayList<>();



    /**
     * Sets no arguments, so an instance made here keeps the "CNY" currency and a null status (no
     * "investmentState" sent) unless the caller adds arguments before the fragment is created.
     */
    public static MyInvestmentFragment newInstance() {
        MyInvestmentFragment fragment = new MyInvestmentFragment();
        return fragment;
    }

    /**
     * Builds the presenter and its model before any view exists, so `requestData` can run as soon
     * as the refresh layout fires; reads the filter and currency once from the arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The model must be set before the first request, since `requestData` goes through the
        // presenter and `onPause` asks it for the model to cancel requests.
        myPresenter = new MyPresenter(this);
        myPresenter.setModel(new MyModel());
        requestTagList = new ArrayList<>();

        // Arguments may be absent; the defaults then stay in place. A present bundle lacking
        // "country_status" still yields "CNY" through the default passed to `getString`.
        Bundle arguments = getArguments();
        if (null != arguments) {
            currencyUnit = arguments.getString("country_status", "CNY");
            mMyInvestmentStatus = arguments.getString("my_investment_status");
        }

    }


    /**
     * Inflates with `attachToRoot` false because the fragment manager adds the returned view to
     * the container itself; `initView` must run here so the refresh layout exists before
     * `onResume` uses it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mMainview = inflater.inflate(R.layout.fragment_my_investment, container, false);
        initView();

        return mMainview;
    }

    /**
     * Wires the refresh listeners and the vertical list. Until data arrives the adapter reports
     * two rows: the header and the no-data row.
     */
    private void initView() {

        mCanRefreshLayout = mMainview.findViewById(R.id.refresh);
        mCanRefreshLayout.setOnRefreshListener(this);
        mCanRefreshLayout.setOnLoadMoreListener(this);
        mRecyclerView = mMainview.findViewById(R.id.can_content_view);
        // Vertical, not reversed, so row 0 (the header) sits at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter holds no data of its own; it reads the fragment's `list` and bean on each
        // bind.
        myInvestmentAdapter = new MyInvestmentAdapter();
        mRecyclerView.setAdapter(myInvestmentAdapter);

    }

    /**
     * Starts a refresh on every resume, so the list is reloaded from the first page whenever the
     * screen comes back to the foreground; depends on `initView` having set `mCanRefreshLayout`.
     */
    @Override
    public void onResume() {
        super.onResume();
        mCanRefreshLayout.autoRefresh();
    }

    /**
     * Moves to the next page before requesting; if that page fails, `getData` steps `page` back so
     * the same page is asked for next time.
     */
    @Override
    public void onLoadMore() {
        page++;
        // Pull-to-refresh is blocked while the load-more runs, so a refresh cannot reset `page` in
        // the middle of it; `getData` turns it back on.
        mCanRefreshLayout.setRefreshEnabled(false);
        requestData();
    }

    /**
     * Restarts from page 1; `getData` clears `list` only when the matching response succeeds.
     */
    @Override
    public void onRefresh() {
        page = 1;
        // Load-more is blocked while the refresh runs so the two cannot move `page` at once;
        // `getData` turns it back on.
        mCanRefreshLayout.setLoadMoreEnabled(false);
        requestData();
    }

    /**
     * Builds the query for the current `page` and hands it to the presenter. Example: on the
     * second page with status HOLD_IN and default currency, the map is investmentState=HOLD_IN,
     * currencyUnit=CNY, startPage="2", pageSize="10".
     */
    @Override
    public void requestData() {

        HashMap<String, String> params = new HashMap<>();
        // The index comes from the application-wide counter and is recorded before the call, so
        // even a request that never answers can be cancelled in `onPause`.
        long requestIndex = JRApplication.getApplication().getRequestIndex();
        requestTagList.add(requestIndex);
        // When the status is null or empty the "investmentState" key is left out of the map
        // instead of being sent blank.
        if (!TextUtils.isEmpty(mMyInvestmentStatus)) {
            params.put("investmentState", mMyInvestmentStatus);
        }
        params.put("currencyUnit", currencyUnit);
        // Page numbers are sent as strings, built by concatenating with "".
        params.put("startPage", "" + page);
        params.put("pageSize", "" + pageSize);
        myPresenter.doRequestMyInvestmentListInfo(params, requestIndex);
    }


    /**
     * Single callback for results from the presenter. It first ends both gesture animations and
     * re-enables both gestures, whatever the outcome, then handles only list responses.
     */
    @Override
    public void getData(BaseResponse baseResponse) {
        // Null only if no view has been created yet; both complete calls run because either
        // gesture may have started the request.
        if (null != mCanRefreshLayout) {
            mCanRefreshLayout.refreshComplete();
            mCanRefreshLayout.loadMoreComplete();
            mCanRefreshLayout.setLoadMoreEnabled(true);
            mCanRefreshLayout.setRefreshEnabled(true);
        }
        // A failed or cancelled load-more gives its page back, so the next one asks for it again.
        if (page > 1 && (baseResponse == null || !baseResponse.isSuccess())) {
            page--;
        }
        // A null response fails this check, so after the page give-back above nothing else happens
        // for it.
        if (baseResponse instanceof MyInvestmentListInfoResponse) {
            MyInvestmentListInfoResponse myInvestmentListInfoResponse = (MyInvestmentListInfoResponse) baseResponse;
            // Stored before the success check, so the header reads whatever bean the latest list
            // response carried.
            myInvestmentListInfoBean = myInvestmentListInfoResponse.getMyInvestmentListInfoBean();
            if (myInvestmentListInfoResponse.isSuccess()) {

                if (myInvestmentListInfoBean != null) {
                    MyInvestmentListInfoBean.PagesBean pages = myInvestmentListInfoBean.getPages();
                    // Four tab labels, each a fixed word followed by a space and the server's
                    // count, for example "全部 12" when `getAllCount` is 12.
                    String[] headData = {"全部 " + myInvestmentListInfoBean.getAllCount(),
                            "持有中 " + myInvestmentListInfoBean.getHandInCount(),
                            "部分回款 " + myInvestmentListInfoBean.getPartBckCount(),
                            "已回款 " + myInvestmentListInfoBean.getReturnCount()};

                    // The host activity is cast to `MyInvestmentActivity`, so this fragment must
                    // only be placed in that activity; the null check covers a response arriving
                    // after the fragment has been detached.
                    if(getActivity()!= null){
                        MyInvestmentActivity myInvestmentActivity = (MyInvestmentActivity) getActivity();
                        myInvestmentActivity.refreshHeadData(headData);
                    }
                    // A successful first page replaces the rows; any later page is appended to
                    // them.
                    if (page == 1) {
                        list.clear();
                    }
                    // Appending then calling `notifyDataSetChanged` also rebinds row 0, so the
                    // header totals from the new bean appear at the same time.
                    list.addAll(pages.getList());
                    myInvestmentAdapter.notifyDataSetChanged();
                }
            } else {
                // These two error codes are treated as a lost session and get a dialog that leads
                // to login; any other failure only shows the server's message.
                if ("AUTHENTICATION_NOT_PASSED".equals(myInvestmentListInfoResponse.getErrorCode()) ||
                        "TOKEN_INVALID".equals(myInvestmentListInfoResponse.getErrorCode())) {
                    // On confirm, stored login info is cleared first and then the fragment is
                    // passed to `LoginUtils.isLogin`.
                    DialogUtil.showErrorMsgWithClick(getActivity(), getString(R.string.please_login_again_str), "确定", true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginUtils.clearLoginInfo();
                            LoginUtils.isLogin(MyInvestmentFragment.this);
                        }
                    });
                } else {
                    // Shows the server-provided message as is, with no retry.
                    DialogUtil.showErrorMsg(getActivity(), myInvestmentListInfoResponse.getErrorMessage());
                }
            }
        }

    }

    /**
     * Cancels every recorded request through the model so no result arrives while the fragment is
     * paused, then stops any running refresh animation.
     */
    @Override
    public void onPause() {
        super.onPause();

        // The model can be null, in which case nothing is cancelled.
        MyModel model = myPresenter.getModel();
        if (null != model) {
            for (long tag : requestTagList) {
                model.cancleRequest(tag);
            }
        }
        // Load-more is not completed here; only the refresh animation is stopped.
        if (null != mCanRefreshLayout) {
            mCanRefreshLayout.refreshComplete();
        }
    }

    /**
     * Any result code of RESULT_OK, whatever the request code, reloads the list from the first
     * page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other result codes leave the list as it is.
        if (Activity.RESULT_OK == resultCode) {
            mCanRefreshLayout.autoRefresh();
        }
    }

    /**
     * Turns the fragment's bean and `list` into rows: position 0 is always the header, positions 1
     * and up map to `list.get(position - 1)`, and with an empty list position 1 is the no-data
     * row.
     */
    class MyInvestmentAdapter extends RecyclerView.Adapter<MyInvestmentAdapter.MyViewHolder> {
        /**
         * View-type codes counted up from 1001: HEAD 1001, ITEM_1 1002, ITEM_2 1003, ITEM_3 1004,
         * NO_DATA 1005.
         */
        private int HEAD = 1001;
        private int ITEM_1 = HEAD + 1;
        private int ITEM_2 = ITEM_1 + 1;
        private int ITEM_3 = ITEM_2 + 1;
        private int NO_DATA = ITEM_3 + 1;

        /**
         * HEAD and NO_DATA get their own layouts; every other type inflates the list-item layout
         * and builds its holder as ITEM_1, which decides the fields the holder binds.
         */
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            MyViewHolder holder;
            // The viewType handed to the holder picks which child views it looks up, so it has to
            // match the inflated layout.
            if (viewType == HEAD) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_investment_head, parent, false);
                holder = new MyViewHolder(view, HEAD);
            } else if (viewType == NO_DATA) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_no_data, parent, false);
                holder = new MyViewHolder(view, NO_DATA);
            } else {
                // List-item rows always get an ITEM_1 holder here, whatever type value came in.
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_investment_list, parent, false);
                holder = new MyViewHolder(view, ITEM_1);
            }
            return holder;
        }

        /**
         * Row 0 fills the header from the bean totals; every other row fills an investment card
         * from `list`. Labels and click listeners are reset on every bind because holders are
         * recycled between rows.
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            // Only the header holder has the header fields bound, which is why position 0 and the
            // `getItemViewType` HEAD case must stay in step.
            if (position == 0) {
                // The status sets the three header labels; the totals are filled in only once a
                // bean exists.
                if ("HOLD_IN".equals(mMyInvestmentStatus)) {
                    holder.tvDecs1.setText("持有总金额");
                    holder.tvDecs2.setText("申请转让总金额");
                    holder.tvSyjeDecs.setText("预期累计收益");

                    // Without a bean the header keeps whatever amounts its views already show, and
                    // only the labels change.
                    if (null != myInvestmentListInfoBean) {
                        // Held total and transfer total are always shown in the 万 form with no
                        // threshold check; only the third amount switches form by size.
                        holder.tvTzje.setText(NumberUtils.getFormatTenThousandFloat(myInvestmentListInfoBean.getAllHold(), 0)[0]);
                        holder.tvTzjeUnit.setText("万" + Currency.getCurreny(currencyUnit).getUnit());
                        // Same as the held total above, but with RoundingMode.DOWN, so the shown
                        // transfer total is truncated toward zero rather than rounded.
                        holder.tvHkje.setText(NumberUtils.getFormatTenThousandFloat(myInvestmentListInfoBean.getAllTransfer(), 0, RoundingMode.DOWN)[0]);
                        holder.tvHkjeUnit.setText("万" + Currency.getCurreny(currencyUnit).getUnit());
                        // Amounts of 10000 or more use the 万 form with a "万" unit prefix; smaller
                        // ones use the plain number with the bare currency unit. Example: 9999.99
                        // takes the plain branch, 10000 takes the 万 branch.
                        if (myInvestmentListInfoBean.getAllExpectMinRev().doubleValue() >= 10000) {
                            holder.tvSyje.setText(NumberUtils.getFormatTenThousandFloat(myInvestmentListInfoBean.getAllExpectMinRev(), 2, RoundingMode.DOWN)[0]);
                            holder.tvSyjeUnit.setText("万" + Currency.getCurreny(currencyUnit).getUnit());
                        } else {
                            holder.tvSyje.setText(NumberUtils.getFormatNumber(myInvestmentListInfoBean.getAllExpectMinRev(), RoundingMode.DOWN));
                            holder.tvSyjeUnit.setText(Currency.getCurreny(currencyUnit).getUnit());
                        }
                    }
                } else if ("PART_BACK".equals(mMyInvestmentStatus)) {
                    // PART_BACK header: invested total always in 万; returned total and expected
                    // revenue each switch form at 10000.
                    holder.tvDecs1.setText("投资总金额");
                    holder.tvDecs2.setText("回款总金额");
                    holder.tvSyjeDecs.setText("预期累计收益");

                    if (null != myInvestmentListInfoBean) {
                        holder.tvTzje.setText(NumberUtils.getFormatTenThousandFloat(myInvestmentListInfoBean.getAllInvestment(), 0)[0]);
                        holder.tvTzjeUnit.setText("万" + Currency.getCurreny(currencyUnit).getUnit());
                        if (myInvestmentListInfoBean.getAllReturned().doubleValue() >= 10000) {
                            holder.tvHkje.setText(NumberUtils.getFormatTenThousandFloat(myInvestmentListInfoBean.getAllReturned(), 2, RoundingMode.DOWN)[0]);
                            holder.tvHkjeUnit.setText("万" + Currency.getCurreny(currencyUnit).getUnit());
                        } else {
                            holder.tvHkje.setText(NumberUtils.getFormatNumber(myInvestmentListInfoBean.getAllReturned(), RoundingMode.DOWN));
                            holder.tvHkjeUnit.setText(Currency.getCurreny(currencyUnit).getUnit());
                        }
                        if (myInvestmentListInfoBean.getAllExpectMinRev().doubleValue() >= 10000) {
                            holder.tvSyje.setText(NumberUtils.getFormatTenThousandFloat(myInvestmentListInfoBean.getAllExpectMinRev(), 2, RoundingMode.DOWN)[0]);
                            holder.tvSyjeUnit.setText("万" + Currency.getCurreny(currencyUnit).getUnit());
                        } else {
                            holder.tvSyje.setText(NumberUtils.getFormatNumber(myInvestmentListInfoBean.getAllExpectMinRev(), RoundingMode.DOWN));
                            holder.tvSyjeUnit.setText(Currency.getCurreny(currencyUnit).getUnit());
                        }
                    }
                } else if ("BACKED".equals(mMyInvestmentStatus)) {
                    // BACKED header shows realised revenue (`getAllRevinue`) instead of the
                    // expected minimum, with the same 10000 switch.
                    holder.tvDecs1.setText("投资总金额");
                    holder.tvDecs2.setText("回款总金额");
                    holder.tvSyjeDecs.setText("收益总金额");

                    if (null != myInvestmentListInfoBean) {
                        holder.tvTzje.setText(NumberUtils.getFormatTenThousandFloat(myInvestmentListInfoBean.getAllInvestment(), 0)[0]);
                        holder.tvTzjeUnit.setText("万" + Currency.getCurreny(currencyUnit).getUnit());
                        if (myInvestmentListInfoBean.getAllReturned().doubleValue() >= 10000) {
                            holder.tvHkje.setText(NumberUtils.getFormatTenThousandFloat(myInvestmentListInfoBean.getAllReturned(), 2, RoundingMode.DOWN)[0]);
                            holder.tvHkjeUnit.setText("万" + Currency.getCurreny(currencyUnit).getUnit());
                        } else {
                            holder.tvHkje.setText(NumberUtils.getFormatNumber(myInvestmentListInfoBean.getAllReturned(), RoundingMode.DOWN));
                            holder.tvHkjeUnit.setText(Currency.getCurreny(currencyUnit).getUnit());
                        }
                        if (myInvestmentListInfoBean.getAllRevinue().doubleValue() >= 10000) {
                            holder.tvSyje.setText(NumberUtils.getFormatTenThousandFloat(myInvestmentListInfoBean.getAllRevinue(), 2, RoundingMode.DOWN)[0]);
                            holder.tvSyjeUnit.setText("万" + Currency.getCurreny(currencyUnit).getUnit());
                        } else {
                            holder.tvSyje.setText(NumberUtils.getFormatNumber(myInvestmentListInfoBean.getAllRevinue(), RoundingMode.DOWN));
                            holder.tvSyjeUnit.setText(Currency.getCurreny(currencyUnit).getUnit());
                        }
                    }
                } else {
                    // Any other status, null included, falls here and uses the invested, returned
                    // and expected-revenue totals.
                    holder.tvDecs1.setText("投资总金额");
                    holder.tvDecs2.setText("回款总金额");
                    holder.tvSyjeDecs.setText("预期收益总金额");

                    if (null != myInvestmentListInfoBean) {
                        holder.tvTzje.setText(NumberUtils.getFormatTenThousandFloat(myInvestmentListInfoBean.getAllInvestment(), 0)[0]);
                        holder.tvTzjeUnit.setText("万" + Currency.getCurreny(currencyUnit).getUnit());
                        if (myInvestmentListInfoBean.getAllReturned().doubleValue() >= 10000) {
                            holder.tvHkje.setText(NumberUtils.getFormatTenThousandFloat(myInvestmentListInfoBean.getAllReturned(), 2, RoundingMode.DOWN)[0]);
                            holder.tvHkjeUnit.setText("万" + Currency.getCurreny(currencyUnit).getUnit());
                        } else {
                            holder.tvHkje.setText(NumberUtils.getFormatNumber(myInvestmentListInfoBean.getAllReturned(), RoundingMode.DOWN));
                            holder.tvHkjeUnit.setText(Currency.getCurreny(currencyUnit).getUnit());
                        }
                        if (myInvestmentListInfoBean.getAllExpectMinRev().doubleValue() >= 10000) {
                            holder.tvSyje.setText(NumberUtils.getFormatTenThousandFloat(myInvestmentListInfoBean.getAllExpectMinRev(), 2, RoundingMode.DOWN)[0]);
                            holder.tvSyjeUnit.setText("万" + Currency.getCurreny(currencyUnit).getUnit());
                        } else {
                            holder.tvSyje.setText(NumberUtils.getFormatNumber(myInvestmentListInfoBean.getAllExpectMinRev(), RoundingMode.DOWN));
                            holder.tvSyjeUnit.setText(Currency.getCurreny(currencyUnit).getUnit());
                        }
                    }
                }
            } else {
                // With an empty list the only non-header row is the no-data row, which has no card
                // fields, so binding stops here.
                if (list.size() == 0) {
                    return;
                }
                // Position 1 is the first rec in `list`, since the header takes position 0; for
                // example position 3 reads `list.get(2)`.
                final MyInvestmentListInfoBean.PagesBean.ListBean listBean = list.get(position - 1);
                String invesmentStatus = listBean.getInvestmentStatus();
                // The amount label carries the currency unit, such as "投资金额(" + unit + ")".
                holder.tvTzjeDecs.setText("投资金额(" + Currency.getCurreny(currencyUnit).getUnit() + ")");
                // Rows are grouped by the investment's own status first; only BACKED rows and the
                // default branch then look at the project status.
                if ("TRANSFERING".equals(invesmentStatus)
                        || "ALLTRANSFER".equals(invesmentStatus)) {
                    // Every bind sets a new listener so a recycled holder never opens the previous
                    // row's investment; this branch and the next two send only "investmentId".
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), TransferDetailActivity.class);
                            intent.putExtra("investmentId", "" + listBean.getInvestmentId());
                            getActivity().startActivity(intent);
                        }
                    });

                    // TRANSFERING and ALLTRANSFER fill the same expected-rate and expected-revenue
                    // fields and differ only in the status icon.
                    if ("TRANSFERING".equals(invesmentStatus)) {
                        holder.investmentStatus.setImageResource(R.mipmap.zhuanrz);
                        holder.tvIncomeRateDecs.setText("预期年化收益率");
                        holder.incomeRate.setText(NumberUtils.getYearIncomePer(listBean.getAnnualizedRevenueRateExpectMin()));
                        holder.tvYqDateDecs.setText("预期回款日期：");
                        holder.incomeMonenyDecs.setText("预期收益金额(" + Currency.getCurreny(currencyUnit).getUnit() + ")");
                        // Row revenue uses the same 10000 switch as the header; the unit view is
                        // made visible or gone in both branches so a recycled row does not keep
                        // the old state.
                        if (listBean.getExpectMinRev().doubleValue() >= 10000) {
                            holder.incomeMoneny.setText(NumberUtils.getFormatTenThousandFloat(listBean.getExpectMinRev(), 2, RoundingMode.DOWN)[0]);
                            holder.incomeMoneyUnit.setVisibility(View.VISIBLE);
                        } else {
                            holder.incomeMoneny.setText(NumberUtils.getFormatNumber(listBean.getExpectMinRev(), RoundingMode.DOWN));
                            holder.incomeMoneyUnit.setVisibility(View.GONE);

                        }

                    } else if ("ALLTRANSFER".equals(invesmentStatus)) {
                        // Same fields as the TRANSFERING branch above, with a different status
                        // icon.
                        holder.investmentStatus.setImageResource(R.mipmap.yizhuanr);
                        holder.tvIncomeRateDecs.setText("预期年化收益率");
                        holder.incomeRate.setText(NumberUtils.getYearIncomePer(listBean.getAnnualizedRevenueRateExpectMin()));
                        holder.tvYqDateDecs.setText("预期回款日期：");
                        holder.incomeMonenyDecs.setText("预期收益金额(" + Currency.getCurreny(currencyUnit).getUnit() + ")");
                        if (listBean.getExpectMinRev().doubleValue() >= 10000) {
                            holder.incomeMoneny.setText(NumberUtils.getFormatTenThousandFloat(listBean.getExpectMinRev(), 2, RoundingMode.DOWN)[0]);
                            holder.incomeMoneyUnit.setVisibility(View.VISIBLE);
                        } else {
                            holder.incomeMoneny.setText(NumberUtils.getFormatNumber(listBean.getExpectMinRev(), RoundingMode.DOWN));
                            holder.incomeMoneyUnit.setVisibility(View.GONE);

                        }
                    }
                    // Fields shared by every card: name, revenue-start rule with "起算" appended,
                    // invested amount in 万, return date as "yyyy.MM.dd", months with "个月"
                    // appended, and asset type.
                    holder.projectName.setText(Utils.getFormatString(listBean.getProjectName()));
                    holder.tvAthm.setText(Utils.getFormatString(listBean.getRevenueStartDateAlgorithm()) + "起算");
                    holder.investmentMoneny.setText(NumberUtils.getFormatTenThousand(listBean.getInvesmentMoney())[0]);
                    // The expected return date fills the same view whichever label was set for it
                    // above.
                    holder.tvYqDate.setText(TimeUtils.getFormatTimeByType(listBean.getReturnedExpectDate(), "yyyy.MM.dd"));
                    holder.tvLspjzq.setText(NumberUtils.getFormatNumber(listBean.getHistoryMonths()) + "个月");
                    holder.projectType.setText(Utils.getFormatString(listBean.getAssetsType()));
                    // The bonus-rate frame shows only when a rate is present, as "大额+" + rate +
                    // "%"; both visibility states are set because rows are recycled.
                    if (null == listBean.getGiveRate()) {
                        holder.frameLayoutDejl.setVisibility(View.GONE);
                    } else {
                        holder.frameLayoutDejl.setVisibility(View.VISIBLE);
                        holder.tvDejl.setText("大额+" + NumberUtils.getYearIncomePer(listBean.getGiveRate()) + "%");
                    }
                } else if ("BACKED".equals(invesmentStatus)) {
                    // BACKED investments use realised values only when the project status is
                    // ALL_BACK; the shared fields below are filled for every project status.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), TransferDetailActivity.class);
                            intent.putExtra("investmentId", "" + listBean.getInvestmentId());
                            getActivity().startActivity(intent);
                        }
                    });

                    // The project status, not the investment status, chooses the icon and rate
                    // source here.
                    String projectStatus = listBean.getProjectStatus();
                    if ("ALL_BACK".equals(projectStatus)) {
                        holder.investmentStatus.setImageResource(R.mipmap.yihuik);
                        holder.tvIncomeRateDecs.setText("年化收益率");
                        holder.incomeRate.setText(NumberUtils.getYearIncomePer(listBean.getAnnualizedRevenueRate()));
                        holder.tvYqDateDecs.setText("回款日期：");
                        holder.incomeMonenyDecs.setText("收益金额(" + Currency.getCurreny(currencyUnit).getUnit() + ")");
                        if (listBean.getRevenueMoney().doubleValue() >= 10000) {
                            holder.incomeMoneny.setText(NumberUtils.getFormatTenThousandFloat(listBean.getRevenueMoney(), 2, RoundingMode.DOWN)[0]);
                            holder.incomeMoneyUnit.setVisibility(View.VISIBLE);
                        } else {
                            holder.incomeMoneny.setText(NumberUtils.getFormatNumber(listBean.getRevenueMoney(), RoundingMode.DOWN));
                            holder.incomeMoneyUnit.setVisibility(View.GONE);
                        }
                    }
                    // Same shared card fields as in the transfer branch.
                    holder.projectName.setText(Utils.getFormatString(listBean.getProjectName()));
                    holder.tvAthm.setText(Utils.getFormatString(listBean.getRevenueStartDateAlgorithm()) + "起算");
                    holder.investmentMoneny.setText(NumberUtils.getFormatTenThousand(listBean.getInvesmentMoney())[0]);
                    holder.tvYqDate.setText(TimeUtils.getFormatTimeByType(listBean.getReturnedExpectDate(), "yyyy.MM.dd"));
                    holder.tvLspjzq.setText(NumberUtils.getFormatNumber(listBean.getHistoryMonths()) + "个月");
                    holder.projectType.setText(Utils.getFormatString(listBean.getAssetsType()));
                    if (null == listBean.getGiveRate()) {
                        holder.frameLayoutDejl.setVisibility(View.GONE);
                    } else {
                        holder.frameLayoutDejl.setVisibility(View.VISIBLE);
                        holder.tvDejl.setText("大额+" + NumberUtils.getYearIncomePer(listBean.getGiveRate()) + "%");
                    }
                } else if ("PART_BACK".equals(invesmentStatus)) {
                    // PART_BACK has no project-status split: it always shows the partial-return
                    // icon and expected values.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), TransferDetailActivity.class);
                            intent.putExtra("investmentId", "" + listBean.getInvestmentId());
                            getActivity().startActivity(intent);
                        }
                    });

                    // Expected minimum rate and revenue are used because the investment has not
                    // been fully returned.
                    holder.investmentStatus.setImageResource(R.mipmap.bufenhk);
                    holder.tvIncomeRateDecs.setText("预期年化收益率");
                    holder.incomeRate.setText(NumberUtils.getYearIncomePer(listBean.getAnnualizedRevenueRateExpectMin()));
                    holder.tvYqDateDecs.setText("预期回款日期：");
                    holder.incomeMonenyDecs.setText("预期收益金额(" + Currency.getCurreny(currencyUnit).getUnit() + ")");
                    // Same 10000 switch and unit visibility handling as the other card branches.
                    if (listBean.getExpectMinRev().doubleValue() >= 10000) {
                        holder.incomeMoneny.setText(NumberUtils.getFormatTenThousandFloat(listBean.getExpectMinRev(), 2, RoundingMode.DOWN)[0]);
                        holder.incomeMoneyUnit.setVisibility(View.VISIBLE);
                    } else {
                        holder.incomeMoneny.setText(NumberUtils.getFormatNumber(listBean.getExpectMinRev(), RoundingMode.DOWN));
                        holder.incomeMoneyUnit.setVisibility(View.GONE);

                    }
                    holder.projectName.setText(Utils.getFormatString(listBean.getProjectName()));
                    holder.tvAthm.setText(Utils.getFormatString(listBean.getRevenueStartDateAlgorithm()) + "起算");
                    holder.investmentMoneny.setText(NumberUtils.getFormatTenThousand(listBean.getInvesmentMoney())[0]);
                    holder.tvYqDate.setText(TimeUtils.getFormatTimeByType(listBean.getReturnedExpectDate(), "yyyy.MM.dd"));
                    holder.tvLspjzq.setText(NumberUtils.getFormatNumber(listBean.getHistoryMonths()) + "个月");
                    holder.projectType.setText(Utils.getFormatString(listBean.getAssetsType()));
                    if (null == listBean.getGiveRate()) {
                        holder.frameLayoutDejl.setVisibility(View.GONE);
                    } else {
                        holder.frameLayoutDejl.setVisibility(View.VISIBLE);
                        holder.tvDejl.setText("大额+" + NumberUtils.getYearIncomePer(listBean.getGiveRate()) + "%");
                    }
                } else {
                    // Every other investment status lands here, and its click also passes
                    // "projectId", unlike the three branches above.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), TransferDetailActivity.class);
                            intent.putExtra("investmentId", "" + listBean.getInvestmentId());
                            // Both ids are sent as strings built by concatenating with "".
                            intent.putExtra("projectId",""+listBean.getProjectId());
                            getActivity().startActivity(intent);
                        }
                    });

                    // Project status picks icon, labels and values: ALL_BACK uses realised rate
                    // and revenue, while SELL_OUT, RESERVE, INVEST_PRE and INVEST use expected
                    // ones.
                    String projectStatus = listBean.getProjectStatus();
                    if ("ALL_BACK".equals(projectStatus)) {
                        holder.investmentStatus.setImageResource(R.mipmap.yihuik);
                        holder.tvIncomeRateDecs.setText("年化收益率");
                        holder.incomeRate.setText(NumberUtils.getYearIncomePer(listBean.getAnnualizedRevenueRate()));
                        holder.tvYqDateDecs.setText("回款日期：");
                        holder.incomeMonenyDecs.setText("收益金额(" + Currency.getCurreny(currencyUnit).getUnit() + ")");
                        if (listBean.getRevenueMoney().doubleValue() >= 10000) {
                            holder.incomeMoneny.setText(NumberUtils.getFormatTenThousandFloat(listBean.getRevenueMoney(), 2, RoundingMode.DOWN)[0]);
                            holder.incomeMoneyUnit.setVisibility(View.VISIBLE);
                        } else {
                            holder.incomeMoneny.setText(NumberUtils.getFormatNumber(listBean.getRevenueMoney(), RoundingMode.DOWN));
                            holder.incomeMoneyUnit.setVisibility(View.GONE);

                        }

                    } else if ("SELL_OUT".equals(projectStatus)) {
                        // Sold-out projects show expected values with their own icon.
                        holder.investmentStatus.setImageResource(R.mipmap.yishouq);
                        holder.tvIncomeRateDecs.setText("预期年化收益率");
                        holder.incomeRate.setText(NumberUtils.getYearIncomePer(listBean.getAnnualizedRevenueRateExpectMin()));
                        holder.tvYqDateDecs.setText("预期回款日期：");
                        holder.incomeMonenyDecs.setText("预期收益金额(" + Currency.getCurreny(currencyUnit).getUnit() + ")");
                        if (listBean.getExpectMinRev().doubleValue() >= 10000) {
                            holder.incomeMoneny.setText(NumberUtils.getFormatTenThousandFloat(listBean.getExpectMinRev(), 2, RoundingMode.DOWN)[0]);
                            holder.incomeMoneyUnit.setVisibility(View.VISIBLE);
                        } else {
                            holder.incomeMoneny.setText(NumberUtils.getFormatNumber(listBean.getExpectMinRev(), RoundingMode.DOWN));
                            holder.incomeMoneyUnit.setVisibility(View.GONE);

                        }

                    } else if ("RESERVE".equals(projectStatus)) {
                        // Reserved projects show expected values with the reservation icon.
                        holder.investmentStatus.setImageResource(R.mipmap.yyybig);
                        holder.tvIncomeRateDecs.setText("预期年化收益率");
                        holder.incomeRate.setText(NumberUtils.getYearIncomePer(listBean.getAnnualizedRevenueRateExpectMin()));
                        holder.tvYqDateDecs.setText("预期回款日期：");
                        holder.incomeMonenyDecs.setText("预期收益金额(" + Currency.getCurreny(currencyUnit).getUnit() + ")");
                        if (listBean.getExpectMinRev().doubleValue() >= 10000) {
                            holder.incomeMoneny.setText(NumberUtils.getFormatTenThousandFloat(listBean.getExpectMinRev(), 2, RoundingMode.DOWN)[0]);
                            holder.incomeMoneyUnit.setVisibility(View.VISIBLE);
                        } else {
                            holder.incomeMoneny.setText(NumberUtils.getFormatNumber(listBean.getExpectMinRev(), RoundingMode.DOWN));
                            holder.incomeMoneyUnit.setVisibility(View.GONE);

                        }

                    } else if ("INVEST_PRE".equals(projectStatus)) {
                        // INVEST_PRE and INVEST use the same icon and the same expected fields.
                        holder.investmentStatus.setImageResource(R.mipmap.yitouzi);
                        holder.tvIncomeRateDecs.setText("预期年化收益率");
                        holder.incomeRate.setText(NumberUtils.getYearIncomePer(listBean.getAnnualizedRevenueRateExpectMin()));
                        holder.tvYqDateDecs.setText("预期回款日期：");
                        holder.incomeMonenyDecs.setText("预期收益金额(" + Currency.getCurreny(currencyUnit).getUnit() + ")");
                        if (listBean.getExpectMinRev().doubleValue() >= 10000) {
                            holder.incomeMoneny.setText(NumberUtils.getFormatTenThousandFloat(listBean.getExpectMinRev(), 2, RoundingMode.DOWN)[0]);
                            holder.incomeMoneyUnit.setVisibility(View.VISIBLE);
                        } else {
                            holder.incomeMoneny.setText(NumberUtils.getFormatNumber(listBean.getExpectMinRev(), RoundingMode.DOWN));
                            holder.incomeMoneyUnit.setVisibility(View.GONE);
                        }
                    } else if ("INVEST".equals(projectStatus)) {
                        // Identical to the INVEST_PRE branch above.
                        holder.investmentStatus.setImageResource(R.mipmap.yitouzi);
                        holder.tvIncomeRateDecs.setText("预期年化收益率");
                        holder.incomeRate.setText(NumberUtils.getYearIncomePer(listBean.getAnnualizedRevenueRateExpectMin()));
                        holder.tvYqDateDecs.setText("预期回款日期：");
                        holder.incomeMonenyDecs.setText("预期收益金额(" + Currency.getCurreny(currencyUnit).getUnit() + ")");
                        if (listBean.getExpectMinRev().doubleValue() >= 10000) {
                            holder.incomeMoneny.setText(NumberUtils.getFormatTenThousandFloat(listBean.getExpectMinRev(), 2, RoundingMode.DOWN)[0]);
                            holder.incomeMoneyUnit.setVisibility(View.VISIBLE);
                        } else {
                            holder.incomeMoneny.setText(NumberUtils.getFormatNumber(listBean.getExpectMinRev(), RoundingMode.DOWN));
                            holder.incomeMoneyUnit.setVisibility(View.GONE);
                        }
                    }
                    // Shared card fields, filled for every project status in this branch.
                    holder.projectName.setText(Utils.getFormatString(listBean.getProjectName()));
                    holder.tvAthm.setText(Utils.getFormatString(listBean.getRevenueStartDateAlgorithm()) + "起算");
                    holder.investmentMoneny.setText(NumberUtils.getFormatTenThousand(listBean.getInvesmentMoney())[0]);
                    holder.tvYqDate.setText(TimeUtils.getFormatTimeByType(listBean.getReturnedExpectDate(), "yyyy.MM.dd"));
                    holder.tvLspjzq.setText(NumberUtils.getFormatNumber(listBean.getHistoryMonths()) + "个月");
                    holder.projectType.setText(Utils.getFormatString(listBean.getAssetsType()));
                    // Bonus-rate frame toggled both ways so recycled rows stay correct.
                    if (null == listBean.getGiveRate()) {
                        holder.frameLayoutDejl.setVisibility(View.GONE);
                    } else {
                        holder.frameLayoutDejl.setVisibility(View.VISIBLE);
                        holder.tvDejl.setText("大额+" + NumberUtils.getYearIncomePer(listBean.getGiveRate()) + "%");
                    }
                }
            }
        }

        /**
         * Always at least two rows: with an empty list that is the header plus the no-data row;
         * with 3 rows loaded it is 4.
         */
        @Override
        public int getItemCount() {
            return list.size() == 0 ? 2 : list.size() + 1;
        }

        /**
         * Position 0 is HEAD, position 1 with an empty list is NO_DATA, and every other position
         * is ITEM_1.
         */
        @Override
        public int getItemViewType(int position) {
            return position == 0 ? HEAD : (position == 1 && list.size() == 0) ? NO_DATA : ITEM_1;
        }

        /**
         * Looks up only the child views for its own view type; the fields for other types stay
         * null, so a bind must touch only the fields that match its row.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            /**
             * Header fields: the three amounts, their unit views, and the three label views.
             */
            private TextView tvTzje;
            private TextView tvHkje;
            private TextView tvSyje;
            private TextView tvSyjeDecs;
            private TextView tvTzjeUnit;
            private TextView tvHkjeUnit;
            private TextView tvSyjeUnit;
            private TextView tvDecs1;
            private TextView tvDecs2;

            /**
             * Fields looked up only when the holder is built with ITEM_3.
             */
            private TextView projectNameZr;
            private TextView projectTypeZr;
            private TextView tvAuthmZr;
            private TextView tvDejlZr;
            private TextView tvRateZr;
            private TextView tvZrjeZr;
            private TextView tvZrjgZr;
            private FrameLayout flDeZr;
            private TextView tvSxDateZr;
            private TextView tvRljeZr;
            private TextView tvYqhkDateZr;
            private ImageView ivStatusZr;

            /**
             * Card fields looked up for list-item holders; `onBindViewHolder` fills these for
             * every non-header row.
             */
            private TextView tvLiulan;
            private TextView incomeRate;
            private TextView incomeMoneny;
            private ImageView investmentStatus;
            private TextView projectName;
            private TextView tvIncomeRateDecs;
            private TextView tvAthm;
            private TextView investmentMoneny;
            private TextView tvYqDate;
            private TextView tvLastDate;
            private TextView tvYqDateDecs;
            private TextView incomeMonenyDecs;
            private TextView incomeMoneyUnit;
            private TextView projectType;
            private TextView tvDejl;
            private FrameLayout frameLayoutDejl;
            private TextView tvLspjzq;
            private TextView tvTzjeDecs;
            private TextView tvYqsyDecs;


            /**
             * `viewType` must be one of the adapter's codes; it decides which block of lookups
             * runs.
             */
            public MyViewHolder(View itemView, int viewType) {
                super(itemView);
                // NO_DATA holders look up nothing, since the no-data row is never filled in.
                if (HEAD == viewType) {
                    tvTzje = itemView.findViewById(R.id.tv_tzje);
                    tvHkje = itemView.findViewById(R.id.tv_hkje);
                    tvSyje = itemView.findViewById(R.id.tv_syje);
                    tvSyjeDecs = itemView.findViewById(R.id.tv_syje_decs);
                    tvTzjeUnit = itemView.findViewById(R.id.tzje_unit);
                    tvHkjeUnit = itemView.findViewById(R.id.hkje_unit);
                    tvSyjeUnit = itemView.findViewById(R.id.syje_unit);
                    tvDecs1 = itemView.findViewById(R.id.tv_decs_1);
                    tvDecs2 = itemView.findViewById(R.id.tv_decs_2);

                } else if (NO_DATA != viewType) {
                    // Both sub-branches look up several of the same ids, such as tv_project_name
                    // and income_presence, into different fields, so the fields set depend only on
                    // the type passed in.
                    if (ITEM_3 == viewType) {
                        projectNameZr = itemView.findViewById(R.id.tv_project_name);
                        projectTypeZr = itemView.findViewById(R.id.tv_project_type);
                        tvAuthmZr = itemView.findViewById(R.id.tv_athm);
                        tvDejlZr = itemView.findViewById(R.id.tv_deje);
                        tvRateZr = itemView.findViewById(R.id.income_presence);
                        tvZrjeZr = itemView.findViewById(R.id.tv_zrje);
                        tvZrjgZr = itemView.findViewById(R.id.tv_zrjg);
                        flDeZr = itemView.findViewById(R.id.fl_de);
                        tvSxDateZr = itemView.findViewById(R.id.tv_sx_date);
                        tvRljeZr = itemView.findViewById(R.id.tv_rlje);
                        tvYqhkDateZr = itemView.findViewById(R.id.yuqi_date);
                        ivStatusZr = itemView.findViewById(R.id.investment_status);
                        tvLiulan = itemView.findViewById(R.id.tv_liulan);
                    } else {
                        // Standard card lookups used by every list-item holder built in
                        // `onCreateViewHolder`.
                        incomeRate = itemView.findViewById(R.id.income_presence);
                        incomeMoneny = itemView.findViewById(R.id.income_monney);
                        investmentStatus = itemView.findViewById(R.id.investment_status);
                        projectName = itemView.findViewById(R.id.tv_project_name);
                        tvIncomeRateDecs = itemView.findViewById(R.id.textView5);
                        tvAthm = itemView.findViewById(R.id.tv_athm);
                        investmentMoneny = itemView.findViewById(R.id.investment_moneny);
                        tvYqDate = itemView.findViewById(R.id.yuqi_date);
                        tvLastDate = itemView.findViewById(R.id.last_date);
                        tvYqDateDecs = itemView.findViewById(R.id.tv_hkrq_decs);
                        // `incomeMonenyDecs` and `tvYqsyDecs` are both looked up from
                        // tv_yqsy_decs, so they point at the same view.
                        incomeMonenyDecs = itemView.findViewById(R.id.tv_yqsy_decs);
                        incomeMoneyUnit = itemView.findViewById(R.id.income_monney_unit);
                        projectType = itemView.findViewById(R.id.tv_project_type);
                        tvDejl = itemView.findViewById(R.id.tv_deje);
                        frameLayoutDejl = itemView.findViewById(R.id.fl_de);
                        tvLspjzq = itemView.findViewById(R.id.tv_lspjzq);
                        tvTzjeDecs = itemView.findViewById(R.id.tv_tzje_decs);
                        tvYqsyDecs = itemView.findViewById(R.id.tv_yqsy_decs);
                    }
                }
            }
        }
    }
}
