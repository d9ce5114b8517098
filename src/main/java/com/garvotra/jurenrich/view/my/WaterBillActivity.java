/*
 * Shows a paged list of account bill entries under a header of account totals, all in the currency
 * code passed in the starting intent. A pull-to-refresh resets to page 1 and asks for both the
 * list and the header totals. A load-more moves to the next page and asks for the list only. Every
 * reply comes back through getData. getData ends the refresh or load-more, gives back the page
 * number on failure, and then either replaces or extends the shared list field that the inner
 * adapter draws from, or fills the header. The tag of each request is kept so that onPause can
 * cancel them.
 */
package com.garvotra.jurenrich.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.Currency;
import com.garvotra.jurenrich.bean.my.WaterBillBean;
import com.garvotra.jurenrich.bean.my.WaterBillInfoBean;
import com.garvotra.jurenrich.bean.my.WaterBillInfoResponse;
import com.garvotra.jurenrich.bean.my.WaterBillListResponse;
import com.garvotra.jurenrich.mode.my.MyModel;
import com.garvotra.jurenrich.presenter.my.MyPresenter;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.LoginUtils;
import com.garvotra.jurenrich.utils.NumberUtils;
import com.garvotra.jurenrich.utils.TimeUtils;
import com.garvotra.jurenrich.utils.Utils;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.IBaseView;
import com.garvotra.jurenrich.view.JRApplication;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WaterBillActivity extends BaseActivity implements View.OnClickListener
        , CanRefreshLayout.OnRefreshListener
        , CanRefreshLayout.OnLoadMoreListener
        , IBaseView {
    private TextView tvLeft;
    private TextView tvRight;
    private TextView tvTitle;
    /**
     * Currency code sent with each request and used to look up the unit and symbol labels; the
     * intent extra replaces this default whenever an intent is present.
     */
    private String mCurrencyUnit = "CNY";
    private CanRefreshLayout mCanRefreshLayout;
    private RecyclerView mRecyclerView;
    private List<WaterBillBean> list;
    /**
     * One-based page number of the list; onRefresh and onLoadMore change it before requestData
     * reads it, and getData may step it back.
     */
    private int page = 1;
    private int pageSize = 10;
    private WaterBillAdapter waterBillAdapter;
    private MyPresenter myPresenter;
    /**
     * Tags of every request sent by this screen, kept so onPause can cancel them by tag.
     */
    private ArrayList<Long> requestTagList;
    private TextView mTvzhye;
    private TextView mTvsyje;
    private TextView mTvtxje;
    private TextView mTvhkje;
    private TextView mTvczje;
    private TextView mTvzhyeUnit;
    private TextView mTvsyjeUnit;
    private TextView mTvtxjeUnit;
    private TextView mTvhkjeUnit;
    private TextView mTvczjeUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_bill);
        Intent intent = getIntent();
        if (intent != null){
            mCurrencyUnit = intent.getStringExtra("country_status");
        }
        myPresenter = new MyPresenter(this);
        myPresenter.setModel(new MyModel());
        requestTagList = new ArrayList<>();
        list = new ArrayList<>();
        initView();
        // Called after initView so the layout, its listeners and the adapter it sets up already
        // exist.
        mCanRefreshLayout.autoRefresh();
    }

    private void initView() {
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        //设置标题
        tvLeft.setText(R.string.back);
        tvTitle.setText(R.string.water_bill);
        //右侧收支明细
        tvRight.setText("收支明细");
        tvRight.setOnClickListener(this);

        tvLeft.setOnClickListener(this);
        mCanRefreshLayout = (CanRefreshLayout) findViewById(R.id.refresh);
        mCanRefreshLayout.setOnRefreshListener(this);
        mCanRefreshLayout.setOnLoadMoreListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.can_content_view);
        // 创建默认的线性LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        waterBillAdapter = new WaterBillAdapter();
        mRecyclerView.setAdapter(waterBillAdapter);

        mTvzhye = (TextView) findViewById(R.id.tv_zhye);
        mTvsyje = (TextView) findViewById(R.id.tv_syje);
        mTvtxje = (TextView) findViewById(R.id.tv_txje);
        mTvhkje = (TextView) findViewById(R.id.tv_hkje);
        mTvczje = (TextView) findViewById(R.id.tv_czje);
        mTvzhyeUnit = (TextView) findViewById(R.id.zhye_unit);
        mTvsyjeUnit = (TextView) findViewById(R.id.syje_unit);
        mTvtxjeUnit = (TextView) findViewById(R.id.txje_unit);
        mTvhkjeUnit = (TextView) findViewById(R.id.hkje_unit);
        mTvczjeUnit = (TextView) findViewById(R.id.czje_unit);
        // The header amounts are formatted in units of ten thousand, so each label joins that unit
        // character with the currency's unit text.
        mTvzhyeUnit.setText("万"+ Currency.getCurreny(mCurrencyUnit).getUnit());
        mTvtxjeUnit.setText("万"+ Currency.getCurreny(mCurrencyUnit).getUnit());
        mTvhkjeUnit.setText("万"+ Currency.getCurreny(mCurrencyUnit).getUnit());
        mTvsyjeUnit.setText("万"+ Currency.getCurreny(mCurrencyUnit).getUnit());
        mTvczjeUnit.setText("万"+ Currency.getCurreny(mCurrencyUnit).getUnit());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            // Opens the income and expense detail screen for the same currency, passed under the
            // key "currencyUnit".
            case R.id.tv_right:
                Intent intent = new Intent(this, FlowingWaterActivity.class);
                intent.putExtra("currencyUnit", mCurrencyUnit);
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Load-more stays off while page 1 loads so the two cannot run at once and change page
        // under each other; getData turns it back on.
        mCanRefreshLayout.setLoadMoreEnabled(false);
        requestData();
    }

    @Override
    public void onLoadMore() {
        // The page moves forward before the request is sent; if the request fails, getData moves
        // it back, so page 3 failing leaves page at 2 and the next load-more asks for 3 again.
        page++;
        mCanRefreshLayout.setRefreshEnabled(false);
        requestData();
    }

    @Override
    public void requestData() {
        //请求流水参数
        HashMap<String, String> params = new HashMap<>();
        // The list request and the header request of one refresh share this tag, so one cancel in
        // onPause stops both.
        long tag = JRApplication.getApplication().getRequestIndex();
        requestTagList.add(tag);
        params.put("currencyUnit", mCurrencyUnit);
        params.put("pageNo", ""+page);
        params.put("pageSize", ""+pageSize);
        myPresenter.doRequestGetMyBill(params,tag);
        //请求头部的账户金额,只在第一页时请求
        if (page == 1) {
            // The header call gets the same params map, page fields included.
            myPresenter.doRequestWaterBillInfo(params,tag);
        }
    }


    @Override
    public void getData(BaseResponse response) {
        // Both completion calls are made because the response does not say whether a refresh or a
        // load-more started it. Refresh is enabled again after either one. The header's account
        // info ends neither: the list of the same refresh may still be on its way.
        if (mCanRefreshLayout != null && !(response instanceof WaterBillInfoResponse)) {
            mCanRefreshLayout.refreshComplete();
            mCanRefreshLayout.loadMoreComplete();
            mCanRefreshLayout.setLoadMoreEnabled(true);
            mCanRefreshLayout.setRefreshEnabled(true);
        }
        // A failed or cancelled load-more gives its page back, so the next one asks for it again.
        if (page > 1 && (response == null || response instanceof WaterBillListResponse && !response.isSuccess())) {
            page--;
        }

        if (response instanceof WaterBillListResponse) {
            WaterBillListResponse billListResponse = (WaterBillListResponse) response;
            if (billListResponse.isSuccess()) {
                List<WaterBillBean> waterBillBeanList = billListResponse.getWaterBillBeanList();
                if (waterBillBeanList != null) {
                    setWaterBillListData(waterBillBeanList);
                }
            } else {
                // These two error codes mean the session is no longer accepted. The dialog's
                // button clears the stored login, and any other failure shows the server's message
                // instead.
                if ("AUTHENTICATION_NOT_PASSED".equals(billListResponse.getErrorCode())
                        || "TOKEN_INVALID".equals(billListResponse.getErrorCode())) {
                    //需要重新登陆
                    //弹出提示框
                    DialogUtil.showErrorMsgWithClick(WaterBillActivity.this,
                            getString(R.string.please_login_again_str), "确定", true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //清除登陆数据，并跳转到登陆界面
                                    LoginUtils.clearLoginInfo();
                                    //跳转界面
                                    LoginUtils.isLogin(WaterBillActivity.this);
                                }
                            });
                } else {
                    //提示错误信息
                    DialogUtil.showErrorMsg(WaterBillActivity.this, billListResponse.getErrorMessage());
                }
            }
        } else if (response instanceof WaterBillInfoResponse){
            WaterBillInfoResponse waterBillInfoResponse = (WaterBillInfoResponse) response;
            if (waterBillInfoResponse.isSuccess()){
                WaterBillInfoBean waterBillInfoBean = waterBillInfoResponse.getWaterBillInfoBean();
                if (waterBillInfoBean != null) {
                    setWaterBillInfoData(waterBillInfoBean);
                }
            }
        }
    }

    private void setWaterBillListData(List<WaterBillBean> waterBillBeanList) {
        // Page 1 replaces the whole list and later pages append to it, so a second page of 10 on a
        // first page of 10 gives 20 rows; an empty first page empties the screen.
        if (page == 1){
            list.clear();
        }
        list.addAll(waterBillBeanList);
        // Redraws every row rather than only the added range.
        waterBillAdapter.notifyDataSetChanged();
    }

    private void setWaterBillInfoData(WaterBillInfoBean waterBillInfoBean) {
        //各金额换成万为单位
        mTvzhye.setText(NumberUtils.getFormatTenThousandFloat(waterBillInfoBean.getAccountAmount(), 2)[0]);
        mTvsyje.setText(NumberUtils.getFormatTenThousandFloat(waterBillInfoBean.getRevenueAmount(), 2)[0]);
        // The withdrawn total is shown without its sign.
        mTvtxje.setText(NumberUtils.getFormatTenThousandFloat(waterBillInfoBean.getWithdrawAmount().abs(), 2)[0]);
        mTvhkje.setText(NumberUtils.getFormatTenThousandFloat(waterBillInfoBean.getBackAmount(), 2)[0]);
        mTvczje.setText(NumberUtils.getFormatTenThousandFloat(waterBillInfoBean.getRechargeAmount(), 2)[0]);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyModel myModel = myPresenter.getModel();
        if (myModel != null) {
            // Every tag recorded since onCreate is cancelled, including tags of requests that have
            // already finished.
            for (long tag : requestTagList) {
                myModel.cancleRequest(tag);
            }
        }
    }

    /**
     * Reads the activity's list field directly, so it only shows new data after
     * notifyDataSetChanged is called.
     */
    class WaterBillAdapter extends RecyclerView.Adapter<WaterBillAdapter.MyViewHolder> {


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(WaterBillActivity.this).inflate(R.layout.item_water_bill, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            WaterBillBean billBean = list.get(position);
            // Rows are recycled, so both branches set all three colors and sizes; without the else
            // branch, a view that last showed the first row would keep its 18sp style at another
            // position.
            if (position == 0) {
                //第一个的颜色
                holder.tvValue.setTextColor(getResources().getColor(R.color.commom_text_content_color_2));
                holder.tvUnit.setTextColor(getResources().getColor(R.color.commom_text_content_color_2));
                holder.tvZf.setTextColor(getResources().getColor(R.color.commom_text_content_color_2));
                //设置为大一点
                holder.tvValue.setTextSize(18);
                holder.tvUnit.setTextSize(18);
                holder.tvZf.setTextSize(18);
            } else {
                holder.tvValue.setTextColor(getResources().getColor(R.color.commom_text_title_color));
                holder.tvUnit.setTextColor(getResources().getColor(R.color.commom_text_title_color));
                holder.tvZf.setTextColor(getResources().getColor(R.color.commom_text_title_color));
                holder.tvValue.setTextSize(14);
                holder.tvUnit.setTextSize(14);
                holder.tvZf.setTextSize(14);
            }
            // The symbol is looked up again for every row from the same mCurrencyUnit, so all rows
            // show the same symbol.
            holder.tvUnit.setText(Currency.getCurreny(mCurrencyUnit).getSymbol());
            // The update time is parsed with the server's dash pattern and shown in the dotted
            // date form; the same timestamp also feeds the weekday label below.
            long time = TimeUtils.getTimestamp(billBean.getUpdateTime(), "yyyy-MM-dd HH:mm:ss");
            //设置时间
            holder.tvTime.setText(TimeUtils.getFormatTimeByType(time, "yyyy.MM.dd"));
            //清空正负号
            holder.tvZf.setText(null);
            String statusString ; //设置状态
            BigDecimal bigDecimalAmount;
            // Only the exact status "SUCCESS" uses the success amount and the completed label; any
            // other status, null included, falls to the pay amount and the not-completed label.
            if ("SUCCESS".equals(billBean.getStatus())) {
                statusString = "(已完成)";
                bigDecimalAmount = billBean.getBigDecimalSuccessAmount();
            } else {
                //不为成功则为未完成
                statusString = "(未完成)";
                bigDecimalAmount = billBean.getPayAmount();
            }
            holder.tvWBStatus.setText(Utils.getFormatString(billBean.getProductCode())+statusString);

            //设置付款金额
            holder.tvValue.setText(NumberUtils.getFormatNumber(bigDecimalAmount.abs()));
            holder.tvDayDetail.setText(Utils.getFormatString(TimeUtils.getWeekHasLately(time)));
        }


        @Override
        public int getItemCount() {
            // Returns 0 while list is null.
            return list == null ? 0 : list.size();
        }

        /**
         * Finds each row's text views once when the row is inflated, so binding does no view
         * lookups.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView tvDayDetail;
            private TextView tvTime;
            private TextView tvWBStatus;
            private TextView tvValue;
            private TextView tvUnit;
            private TextView tvZf;

            public MyViewHolder(View itemView) {
                super(itemView);
                tvDayDetail = (TextView) itemView.findViewById(R.id.tv_day_detail);
                tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                tvWBStatus = (TextView) itemView.findViewById(R.id.tv_ls_status);
                tvValue = (TextView) itemView.findViewById(R.id.tv_value);
                tvUnit = (TextView) itemView.findViewById(R.id.tv_unit);
                tvZf = (TextView) itemView.findViewById(R.id.tv_zf);
            }
        }
    }
}
