/*
 * Shows a paged list of account income and expense records for the currency unit passed in the
 * "currencyUnit" extra. Pull-to-refresh resets pageNo to 1 and load-more raises it; both then call
 * requestData, which sends pageNo, pageSize and the unit to MyPresenter. While one gesture's
 * request runs, the other gesture is switched off, and getData switches both back on. The list
 * field is shared with the inner adapter, which draws one row per record, or a single placeholder
 * row when the list is empty.
 */
package com.garvotra.jurenrich.view.my;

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
import com.garvotra.jurenrich.bean.my.BillType;
import com.garvotra.jurenrich.bean.my.GetFlowWaterResponse;
import com.garvotra.jurenrich.bean.my.WaterBillBean;
import com.garvotra.jurenrich.mode.my.MyModel;
import com.garvotra.jurenrich.presenter.my.MyPresenter;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.NumberUtils;
import com.garvotra.jurenrich.utils.TimeUtils;
import com.garvotra.jurenrich.utils.Utils;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.IBaseView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FlowingWaterActivity extends BaseActivity implements IBaseView, CanRefreshLayout.OnLoadMoreListener,
        CanRefreshLayout.OnRefreshListener {

    private TextView tvLeft, tvTitle, tvRight;
    private CanRefreshLayout canRefreshLayout;
    private RecyclerView recyclerView;
    private FlowWaterAdapter flowWaterAdapter;
    private MyPresenter myPresenter;
    /**
     * 1-based page counter. It is changed only by onRefresh, onLoadMore and the rollback in
     * getData.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    // 当前货币单位
    private String currencyUnit;
    private List<WaterBillBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flowing_water);
        myPresenter = new MyPresenter(this);
        myPresenter.setModel(new MyModel());
        currencyUnit = getIntent().getStringExtra("currencyUnit");
        initView();
        // Called after initView, because canRefreshLayout is only assigned there.
        canRefreshLayout.autoRefresh();
    }

    private void initView() {
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setVisibility(View.INVISIBLE);
        tvTitle.setText("收支明细");
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.can_content_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        flowWaterAdapter = new FlowWaterAdapter();
        recyclerView.setAdapter(flowWaterAdapter);

        canRefreshLayout = (CanRefreshLayout) findViewById(R.id.refresh);
        //设置刷新监听
        canRefreshLayout.setOnLoadMoreListener(this);
        canRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onLoadMore() {
        // Example: with page 2 shown, a load-more asks for page 3, and a failed reply sets pageNo
        // back to 2. Refresh is disabled meanwhile, so a reset to page 1 cannot overlap this
        // request.
        pageNo++;
        canRefreshLayout.setRefreshEnabled(false);
        requestData();
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        // Load-more is disabled during a refresh, so pageNo cannot be raised while page 1 is still
        // loading.
        canRefreshLayout.setLoadMoreEnabled(false);
        requestData();
    }

    @Override
    public void requestData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("currencyUnit", currencyUnit);
        myPresenter.doRequestGetDetails(params, 0);
    }

    @Override
    public void getData(BaseResponse baseResponse) {
        // Both gestures are re-enabled whatever the outcome, undoing the lock set in onRefresh or
        // onLoadMore.
        if (canRefreshLayout != null) {
            canRefreshLayout.refreshComplete();
            canRefreshLayout.loadMoreComplete();
            canRefreshLayout.setLoadMoreEnabled(true);
            canRefreshLayout.setRefreshEnabled(true);
        }
        // A failed load-more gives its page back, so the next one asks for it again.
        if (pageNo > 1 && (baseResponse == null || !baseResponse.isSuccess())) {
            pageNo--;
        }

        // The instanceof test also rejects null, so a null response only triggers the page
        // rollback above.
        if (baseResponse instanceof GetFlowWaterResponse) {
            GetFlowWaterResponse getFlowWaterResponse = (GetFlowWaterResponse) baseResponse;
            // A failure shows the server message in a dialog. Page 1 replaces the rows, later pages append.
            if(!getFlowWaterResponse.isSuccess()){
                DialogUtil.showErrorMsg(this, getFlowWaterResponse.getErrorMessage());
            } else if (getFlowWaterResponse.getList() != null) {
                if (pageNo == 1) {
                    list.clear();
                }
                list.addAll(getFlowWaterResponse.getList());
                flowWaterAdapter.notifyDataSetChanged();
            }
        }
    }


    class FlowWaterAdapter extends RecyclerView.Adapter<FlowWaterAdapter.MyViewHolder>{

        /**
         * The codes 1010 and 1011 only tell the two row types apart; the adapter relies only on
         * their being different.
         */
        private int NO_DATA = 1000 + 10;
        private int ITEM_1 = NO_DATA + 1;

        @Override
        public int getItemCount() {
            // An empty list shows the one placeholder row.
            return list.size() == 0 ? 1 : list.size();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == NO_DATA) {
                view = LayoutInflater.from(FlowingWaterActivity.this).inflate(R.layout.item_no_data, parent, false);
            } else {
                view = LayoutInflater.from(FlowingWaterActivity.this).inflate(R.layout.flow_water_item, parent, false);
            }
            return new MyViewHolder(view, viewType);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The placeholder at position 0 has no bean behind it and its holder has no text
            // views, so binding stops here.
            if (list.size() == 0) return;
            WaterBillBean bean = list.get(position);
            // As on the bills screen: a completed entry counts its success amount, any other its pay amount.
            BigDecimal amount = "SUCCESS".equals(bean.getStatus()) ? bean.getBigDecimalSuccessAmount() : bean.getPayAmount();
            holder.tvdec.setText(Utils.getFormatString(BillType.getDescString(bean.getProductCode())));
            // Only an amount above zero gets a "+" prefix. For example, 50 is shown as "+"
            // followed by its formatted value, while zero or a negative amount gets no prefix.
            holder.tvValue.setText((amount.signum() > 0 ? "+" : "") + NumberUtils.getFormatNumber(amount));
            holder.tvbalance.setText(NumberUtils.getFormatNumber(bean.getBalance()));
            // The update time is parsed from "yyyy-MM-dd HH:mm:ss" and shown as a date only, in
            // "yyyy.MM.dd" form.
            long time = TimeUtils.getTimestamp(bean.getUpdateTime(), "yyyy-MM-dd HH:mm:ss");
            holder.tvTime.setText(TimeUtils.getFormatTimeByType(time, "yyyy.MM.dd"));
        }

        class MyViewHolder extends RecyclerView.ViewHolder{

            private TextView tvdec, tvValue, tvbalance, tvTime;

            public MyViewHolder(View itemView, int viewType) {
                super(itemView);
                // Text views are looked up only for record rows; in a placeholder holder they stay
                // null.
                if (NO_DATA != viewType && ITEM_1 == viewType) {
                    tvdec = (TextView) itemView.findViewById(R.id.tv_decs);
                    tvValue = (TextView) itemView.findViewById(R.id.tv_value);
                    tvbalance = (TextView) itemView.findViewById(R.id.tv_balance);
                    tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The type depends only on whether the list is empty, so all positions share one type
            // at any moment.
            return list.size() == 0 ? NO_DATA : ITEM_1;
        }
    }
}
