/*
 * Shows a paged, pull-to-refresh list of transfer listings and opens a listing's detail screen
 * when a row is tapped. Refresh resets the page to 1 and load-more raises it; both go through
 * requestData, which sends the page, page size and the stored currency to the presenter and
 * records a request tag. The presenter answers in getData, which re-enables both gestures, applies
 * the reply only when its currency matches the one requested, and then replaces or extends the
 * shared list. The adapter renders that list, or one placeholder row when it is empty, and every
 * row's unit labels use the currency kept from the last matching reply.
 */
package com.garvotra.jurenrich.view.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.garvotra.jurenrich.bean.investment.ProjectListBean;
import com.garvotra.jurenrich.bean.transfer.TransferAreaListBean;
import com.garvotra.jurenrich.bean.transfer.TransferAreaListResponse;
import com.garvotra.jurenrich.mode.transfer.TransferModel;
import com.garvotra.jurenrich.presenter.transfer.TransferPresenter;
import com.garvotra.jurenrich.utils.NumberUtils;
import com.garvotra.jurenrich.utils.PreferencesUtils;
import com.garvotra.jurenrich.utils.TimeUtils;
import com.garvotra.jurenrich.utils.Utils;
import com.garvotra.jurenrich.utils.view.timeselector.Utils.TextUtil;
import com.garvotra.jurenrich.view.IBaseView;
import com.garvotra.jurenrich.view.JRApplication;
import com.garvotra.jurenrich.view.investment.InvestmentFragment;
import com.garvotra.jurenrich.view.investment.ProjectDetailActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 转让标的的页面
 */
public class TransferFragment extends Fragment implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener, IBaseView {

    private View mainView;
    private RecyclerView recyclerView;
    private CanRefreshLayout canRefreshLayout;
    private int page = 1;
    private int pageSize = 10;
    private SellingAdapter mSellingAdapter;
    private TransferPresenter transferPresenter;
    private List<TransferAreaListBean.PageInfosBean.ListBean> listBeen = new ArrayList<>();

    private ProjectListBean projectListBean;

    private String curreyUnit;
    private String mCountry;
    private String mCountryStatus;

    /**
     * Resets to page 1 and asks the refresh layout to start a refresh. It reads canRefreshLayout,
     * which initView creates, so it must only be called after onCreateView. requestData reloads
     * mCountryStatus from preferences, so the value set here is replaced before the request is
     * built.
     */
    public void setmCountry(String mCountry) {
        mCountryStatus = mCountry;
        page = 1;
        canRefreshLayout.autoRefresh();
    }


    /**
     * Holds one tag per request sent by requestData, so onPause can cancel every one of them
     * through the model.
     */
    private ArrayList<Long> requestTagList;

    public static TransferFragment newInstance() {
        TransferFragment fragment = new TransferFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this fragment as its view and is given a model. onPause reads that
        // model back to cancel pending requests.
        transferPresenter = new TransferPresenter(this);
        transferPresenter.setMode(new TransferModel());
        requestTagList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_transfer, container, false);
        initView();
        // Loads the first page as soon as the view exists. onResume asks for a refresh again.
        canRefreshLayout.autoRefresh();
        return mainView;
    }

    private void initView() {
        recyclerView = (RecyclerView) mainView.findViewById(R.id.can_content_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mSellingAdapter = new SellingAdapter();
        recyclerView.setAdapter(mSellingAdapter);
        canRefreshLayout = (CanRefreshLayout) mainView.findViewById(R.id.refresh);
        canRefreshLayout.setOnLoadMoreListener(this);
        canRefreshLayout.setOnRefreshListener(this);
    }


    @Override
    public void onLoadMore() {
        // The page is raised before the request. After page 1 has loaded, the next request sends
        // startPage=2; getData lowers it again when that page fails.
        page++;
        // Pull-to-refresh stays disabled while a next page is loading. getData turns it back on
        // whatever the reply is.
        canRefreshLayout.setRefreshEnabled(false);

        requestData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Load-more stays disabled during a refresh so the page counter cannot change mid-request.
        // getData enables it again.
        canRefreshLayout.setLoadMoreEnabled(false);

        requestData();
    }


    @Override
    public void onResume() {
        super.onResume();
        canRefreshLayout.autoRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels every tag recorded so far, then ends both loading indicators so none is left
        // spinning while the fragment is paused.
        TransferModel transferModel = transferPresenter.getMode();
        if (transferModel != null) {
            for (long tag : requestTagList) {
                transferModel.cancleRequest(tag);
            }
        }
        if (canRefreshLayout != null) {
            canRefreshLayout.refreshComplete();
            canRefreshLayout.loadMoreComplete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void requestData() {
        //请求转让标的
        HashMap<String, String> paramMap = new HashMap<>();

        // page and pageSize are sent as decimal strings. A refresh sends startPage=1, and a
        // load-more after page 1 sends startPage=2, each with pageSize=10.
        paramMap.put("startPage", "" + page);
        paramMap.put("pageSize", "" + pageSize);

        // The currency is read again from preferences on each request, falling back to CNY when
        // nothing is stored. getData compares the reply's unit against this value.
        mCountryStatus = PreferencesUtils.getInstance().getSharePreStr(PreferencesUtils.CURRY_COUNTRY);
        if (TextUtil.isEmpty(mCountryStatus)) {
            mCountryStatus = "CNY";
        }

        paramMap.put("currencyUnit", TextUtil.isEmpty(mCountryStatus) ? "CNY" : mCountryStatus);
        // The tag comes from the application-wide counter and is kept so the request can be
        // cancelled in onPause.
        long requestTag = JRApplication.getApplication().getRequestIndex();
        requestTagList.add(requestTag);
        transferPresenter.doRequestTransferAreaList(paramMap, requestTag);
    }

    @Override
    public void getData(BaseResponse tResponse) {
        // Every reply, including a failed or non-list one, ends both indicators and re-enables
        // both gestures. This undoes the disabling done in onLoadMore and onRefresh.
        if (canRefreshLayout != null) {
            canRefreshLayout.refreshComplete();
            canRefreshLayout.loadMoreComplete();
            canRefreshLayout.setLoadMoreEnabled(true);
            canRefreshLayout.setRefreshEnabled(true);
        }
        // A next page that failed or was cancelled is asked for again by the next load-more.
        if ((tResponse == null || !tResponse.isSuccess()) && page > 1) {
            page--;
        }
        if (tResponse instanceof TransferAreaListResponse) {
            TransferAreaListResponse transferAreaListResponse = (TransferAreaListResponse) tResponse;
            if (transferAreaListResponse.isSuccess()) {

                TransferAreaListBean transferAreaListBean = transferAreaListResponse.getTransferAreaListBean();
                if (transferAreaListBean != null) {

                    // Only a reply whose currency unit equals the one just requested updates the
                    // unit labels, the tab counts and the list. A late reply for a previously
                    // selected currency leaves the rows as they are.
                    if (mCountryStatus.equals(transferAreaListBean.getCurrencyUnit())) {
                        // The unit labels of every bound row are built from this value, so they
                        // follow the latest reply for the requested currency.
                        curreyUnit = transferAreaListBean.getCurrencyUnit();
                        String[] tabTitils = {"最新标的 " + transferAreaListBean.getAllCount(), "转让标的 " + transferAreaListBean.getTransferCount()};
                        // Pushes both counts into the header tab titles through
                        // InvestmentFragment's static fragment reference. An all-count of 12 gives
                        // the first title "最新标的 12".
                        InvestmentFragment.fragment.refreshHeadData(tabTitils);
                        //初始化标的列表数据
                        TransferAreaListBean.PageInfosBean pageInfosBean = transferAreaListBean.getPageInfos();
                        if (pageInfosBean != null) {
                            // Page 1 replaces the rows and any later page appends to them. A
                            // refresh therefore shows only fresh data, and a load-more extends
                            // what is already shown.
                            if (page == 1) {
                                listBeen.clear();
                            }
                            listBeen.addAll(pageInfosBean.getList());

                            mSellingAdapter.notifyDataSetChanged();
                        }
                    }
                }

            }

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    class SellingAdapter extends RecyclerView.Adapter<SellingAdapter.MyViewHolder> {

        /**
         * A view type for the single placeholder row. It differs from the 0 that the default
         * getItemViewType returns for normal rows.
         */
        private int NO_DATA = 1010;

        @Override
        public int getItemViewType(int position) {
            // The placeholder type is used only when the list is empty. In that case getItemCount
            // reports one row, so position 0 is the only position bound.
            if (position == 0 && listBeen.size() == 0) {
                return NO_DATA;
            }
            return super.getItemViewType(position);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate;
            if (viewType == NO_DATA) {
                inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_no_data, parent, false);
            } else {
                inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_transferarea_list_temp, parent, false);
            }
            // viewType is passed on so that the holder looks up its child views only for real
            // rows. Placeholder holders keep every field null.
            return new MyViewHolder(inflate, viewType);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            // The placeholder row is bound with nothing, so the null holder fields are never
            // touched.
            if (listBeen.size() != 0) {
                TransferAreaListBean.PageInfosBean.ListBean listBean = listBeen.get(position);
                // Stores the adapter position on the row so the shared click listener can find the
                // matching list entry.
                holder.itemView.setTag(R.id.tag_position, position);
                holder.itemView.setOnClickListener(itemViewClickListener);
                holder.projectName.setText(Utils.getFormatString(listBean.getName()));
                holder.projectType.setText(Utils.getFormatString(listBean.getAssetsType()));

                holder.tvSxDate.setText("上线至今：" + listBean.getInvestmentDays() + "天");

                //计算实际赚取金额
                BigDecimal profitAmount = listBean.getProfitAmount();
                String amountProfit = "";
                // Amounts under 10000 are shown as the BigDecimal's own string, so 9500.50 appears
                // as "9500.50". Amounts of 10000 or more, such as 12345, go through the
                // ten-thousand formatter with scale 2, and "万" is appended.
                if (profitAmount.doubleValue() < 10000) {
                    amountProfit = profitAmount + "";
                } else {
                    amountProfit = NumberUtils.getFormatTenThousandFloat(profitAmount, 2)[0] + "万";

                }
                holder.tvRlje.setText(amountProfit + "(约" + listBean.getProfitDays() + "天收益)");

                holder.tvYqhkDate.setText(TimeUtils.getFormatTimeByType(listBean.getReturnedExpectDate(), "yyyy.MM.dd"));


                //获取额外的加息利率  数组为null则不显示
                if (listBean.getRateGive() == null) {
                    holder.flDe.setVisibility(View.GONE);
                } else {
                    // When rateGive is non-null it is read at indexes 0 and 1, so the list must
                    // hold at least two entries.
                    List<BigDecimal> rateGive = listBean.getRateGive();
                    holder.flDe.setVisibility(View.VISIBLE);

                    // Equal bounds show one rate on a 56dp-wide badge. Different bounds show
                    // "low~high" on a 66dp badge, so the wider text fits. Both badges are 20dp
                    // high.
                    if (rateGive.get(0).doubleValue() == rateGive.get(1).doubleValue()) {
                        holder.tvDejl.setText("大额+" + NumberUtils.getYearIncomePer(rateGive.get(0)) + "%");
                        ViewGroup.LayoutParams para = holder.ivDe.getLayoutParams();
                        para.height = Utils.dp2Px(getActivity(), 20);// 高度
                        para.width = Utils.dp2Px(getActivity(), 56);// 宽度
                        holder.ivDe.setLayoutParams(para);
                    } else {
                        holder.tvDejl.setText("大额+" + NumberUtils.getYearIncomePer(rateGive.get(0)) + "~" + NumberUtils.getYearIncomePer(rateGive.get(1)) + "%");
                        ViewGroup.LayoutParams para = holder.ivDe.getLayoutParams();
                        para.height = Utils.dp2Px(getActivity(), 20);// 高度
                        para.width = Utils.dp2Px(getActivity(), 66);// 宽度
                        holder.ivDe.setLayoutParams(para);
                    }
                }
                holder.tvAuthm.setText(Utils.getFormatString(listBean.getRevenueStartDateAlgorithm()) + "起算");
                List<BigDecimal> rateExpect = listBean.getRateExpect();
                // Only the first expected rate is shown. A null list leaves the text view as it
                // was.
                if (rateExpect != null) {
                    holder.tvRate.setText(NumberUtils.getYearIncomePer(rateExpect.get(0)));
                }

                holder.tvZrje.setText(NumberUtils.getFormatTenThousand(listBean.getTransferAmount())[0]);
                // The transfer price is formatted to two decimals, rounding down. The transfer
                // amount uses the whole-number ten-thousand formatter.
                holder.tvZrjg.setText(NumberUtils.getFormatTenThousandFloat(listBean.getTransferPrice(), 2, RoundingMode.DOWN)[0]);

                // Both captions use the unit of curreyUnit, which getData sets from the last reply
                // that matched the requested currency.
                holder.tvZrjeDecs.setText("转让金额(" + Currency.getCurreny(curreyUnit).getUnit() + ")");
                holder.tvZrjgDecs.setText("转让价格(" + Currency.getCurreny(curreyUnit).getUnit() + ")");

                holder.tvLiuLan.setText(listBean.getClickNo() + "");
            }
        }

        @Override
        public int getItemCount() {
            // An empty list still reports one item, so the placeholder view is shown instead of a
            // blank list.
            return listBeen.size() == 0 ? 1 : listBeen.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView projectName;
            private TextView projectType;
            private TextView tvAuthm;//起息算法
            private TextView tvDejl;//大额增加的利率
            private TextView tvRate;//预期收益率
            private TextView tvZrje;// 转让金额
            private TextView tvZrjg;// 转让价格
            private FrameLayout flDe;//大额加息
            private ImageView ivDe;//大额加息图标

            private TextView tvSxDate;//上线至今天数
            private TextView tvRlje;//实际赚取金额
            private TextView tvYqhkDate;//预期还款日期

            private TextView tvLiuLan;//浏览次数

            private TextView tvZrjeDecs;//来显示 转让金额后面的币种 unit
            private TextView tvZrjgDecs; //来显示 转让价格后面的币种 unit

            public MyViewHolder(View itemView, int viewType) {
                super(itemView);
                // Placeholder rows use a different layout without these ids, so no lookups are
                // done for them.
                if (viewType != NO_DATA) {
                    projectName = (TextView) itemView.findViewById(R.id.tv_project_name);
                    projectType = (TextView) itemView.findViewById(R.id.tv_project_type);
                    tvAuthm = (TextView) itemView.findViewById(R.id.tv_athm);
                    tvDejl = (TextView) itemView.findViewById(R.id.tv_deje);
                    tvRate = (TextView) itemView.findViewById(R.id.income_presence);
                    tvZrje = (TextView) itemView.findViewById(R.id.tv_zrje);
                    tvZrjg = (TextView) itemView.findViewById(R.id.tv_zrjg);

                    flDe = (FrameLayout) itemView.findViewById(R.id.fl_de);
                    ivDe = (ImageView) itemView.findViewById(R.id.iv_de);

                    tvSxDate = (TextView) itemView.findViewById(R.id.tv_sx_date);
                    tvRlje = (TextView) itemView.findViewById(R.id.tv_rlje);
                    tvYqhkDate = (TextView) itemView.findViewById(R.id.yuqi_date);


                    tvLiuLan = (TextView) itemView.findViewById(R.id.tv_liulan);
                    tvZrjeDecs = (TextView) itemView.findViewById(R.id.tv_zrje_decs);
                    tvZrjgDecs = (TextView) itemView.findViewById(R.id.tv_yqsy_decs);
                }
            }
        }

        /**
         * One listener is shared by all rows. It reads the position stored in onBindViewHolder and
         * opens the detail screen with the listing's investment id and project id as strings, plus
         * transferInvestment=true.
         */
        private View.OnClickListener itemViewClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag(R.id.tag_position);
                Intent intent = new Intent(getActivity(), ProjectDetailActivity.class);
                intent.putExtra("investmentId", "" + listBeen.get(position).getInvestmentId());
                intent.putExtra("projectId", "" + listBeen.get(position).getProjectId());
                intent.putExtra("transferInvestment", true);
                getActivity().startActivity(intent);
            }
        };
    }
}
