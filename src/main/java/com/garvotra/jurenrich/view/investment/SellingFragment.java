/*
 * Shows investment projects in a paged list with pull-to-refresh and load-more, acting as the view
 * that InvestmentPresenter calls back through IBaseView. requestData sends the page number, page
 * size and stored currency to the presenter, and the reply comes back in getData, which updates
 * the shared page counter, the row list and the currency unit. The inner adapter reads that same
 * list and unit to pick and fill one of two row layouts, or a placeholder row when the list is
 * empty. onCreate must build the presenter before onCreateView starts the first refresh, and
 * onPause cancels every request it has tracked.
 */
package com.garvotra.jurenrich.view.investment;

import android.content.Intent;
import android.graphics.Paint;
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
import com.garvotra.jurenrich.bean.investment.ProjectListResponse;
import com.garvotra.jurenrich.mode.investment.InvestmentModel;
import com.garvotra.jurenrich.presenter.investment.InvestmentPresenter;
import com.garvotra.jurenrich.utils.NumberUtils;
import com.garvotra.jurenrich.utils.PreferencesUtils;
import com.garvotra.jurenrich.utils.TimeUtils;
import com.garvotra.jurenrich.utils.Utils;
import com.garvotra.jurenrich.utils.view.timeselector.Utils.TextUtil;
import com.garvotra.jurenrich.view.IBaseView;
import com.garvotra.jurenrich.view.JRApplication;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SellingFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SellingFragment extends Fragment implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener, IBaseView {
    /**
     * Page counter, 1-based, sent as startPage. Refresh resets it to 1 and load-more increments
     * it, and getData steps it back when a later page fails.
     */
    private int page = 1;

    /**
     * Rows asked for per page, sent as pageSize.
     */
    private int pageSize = 10;
        private RecyclerView recyclerView;
    private SellingAdapter mSellingAdapter;
    private InvestmentPresenter investmentPresenter;
    /**
     * Rows shown by the adapter. getData fills it, and both binding and the click listener index
     * into it by adapter position.
     */
    private List<ProjectListBean.PageInfosBean.ListBean> listBeen = new ArrayList<>();
    private CanRefreshLayout canRefreshLayout;
    /**
     * Currency of the last reply that getData accepted. Binding uses it to label the two amount
     * columns.
     */
    private String curreyUnit;
    private ProjectListBean projectListBean;

    private View mainView;
    /**
     * Tag of every request this fragment has sent. onPause cancels each one through the model.
     */
    private ArrayList<Long> requestTagList;
    private String mCountry;

    /**
     * Must be called only after onCreateView, because canRefreshLayout is assigned in initView and
     * is null before that. Resetting page to 1 before the refresh means the next reply replaces
     * the list instead of being appended to it.
     */
    public void setmCountry(String Country){
        mCountry=Country;
        page=1;
        canRefreshLayout.autoRefresh();
    }
    public SellingFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment with no arguments. All state is set later in onCreate and onCreateView.
     */
    public static SellingFragment newInstance() {
        SellingFragment fragment = new SellingFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter and its model are created here, before any view exists, because
        // requestData and onPause both rely on them.
        investmentPresenter = new InvestmentPresenter(this);
        investmentPresenter.setModel(new InvestmentModel());

        requestTagList = new ArrayList<>();

    }
        @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       mainView =  inflater.inflate(R.layout.fragment_selling, container, false);
        // initView must run before autoRefresh, since it assigns canRefreshLayout and registers
        // this fragment as the refresh and load-more listener.
        initView();
        canRefreshLayout.autoRefresh();
        return mainView;
    }

    /**
     * Wires the list to the adapter and registers this fragment as both listeners on the refresh
     * layout. A vertical LinearLayoutManager gives one row per project.
     */
    private void initView() {
        recyclerView= (RecyclerView) mainView.findViewById(R.id.can_content_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        mSellingAdapter = new SellingAdapter();
        recyclerView.setAdapter(mSellingAdapter);
        canRefreshLayout= (CanRefreshLayout) mainView.findViewById(R.id.refresh);
        canRefreshLayout.setOnLoadMoreListener(SellingFragment.this);
        canRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before the request so that requestData sends the new number. For
        // example, page goes 1 to 2, and if that request fails, getData steps it back to 1.
        ++page;
        // Refresh stays disabled while a page is loading, so a refresh cannot reset page during
        // the load. getData enables it again when any reply arrives.
        canRefreshLayout.setRefreshEnabled(false);
        requestData();
    }

    @Override
    public void onRefresh() {
        // Page 1 makes getData clear the list before adding rows. Load-more stays disabled until a
        // reply comes back.
        page=1;
        canRefreshLayout.setLoadMoreEnabled(false);
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list and header counts are fetched again after returning
        // from the detail screen.
        canRefreshLayout.autoRefresh();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Cancels each tracked request so that no reply is handled while the fragment is paused.
        // The tag list itself keeps every tag it has recorded.
        InvestmentModel model = investmentPresenter.getModel();
        if (null != model) {
            for (Long tag : requestTagList) {
                model.cancleRequest(tag);
            }
        }
        // Ends both the refresh and load-more indicators, so none stays visible for a request that
        // was just cancelled.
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
        HashMap<String, String> params = new HashMap<>();

        // Both values go as strings, because the request takes a String map.
        params.put("startPage", page + "");
        params.put("pageSize", pageSize + "");
        // Uses "CNY" when no currency preference is stored. getData applies the same default, so
        // the two sides compare equal values.
        String sharePreStr = PreferencesUtils.getInstance().getSharePreStr(PreferencesUtils.CURRY_COUNTRY);
        if (TextUtil.isEmpty(sharePreStr)) {
            sharePreStr = "CNY";
        }

        params.put("currencyUnit", sharePreStr);
        // Each request gets a tag from the application counter. The tag is recorded before sending
        // so that onPause can cancel it.
        long tag = JRApplication.getApplication().getRequestIndex();
        requestTagList.add(tag);

        investmentPresenter.doRequestInvestmentList(params, tag);
    }

    @Override
    public void getData(BaseResponse baseResponse) {
        // Runs on every reply, failed or not, so both gestures are enabled again and the
        // indicators are stopped before any filtering below.
        if (canRefreshLayout != null) {
            canRefreshLayout.refreshComplete();
            canRefreshLayout.loadMoreComplete();
            canRefreshLayout.setLoadMoreEnabled(true);
            canRefreshLayout.setRefreshEnabled(true);
        }
        // A load-more that failed or was cancelled asks for the same page again next time.
        if ((baseResponse == null || !baseResponse.isSuccess()) && page > 1) {
            page--;
        }

        // Any other response type, or null, stops here after the flag and page handling above.
        if (baseResponse instanceof ProjectListResponse) {
            ProjectListResponse projectListResponse = (ProjectListResponse) baseResponse;
            ProjectListBean projectListBeanT = projectListResponse.getProjectListBean();
            // The preference is read again at reply time, not taken from the request. This lets a
            // currency change made while a request was running be detected.
            String sharePreStr = PreferencesUtils.getInstance().getSharePreStr(PreferencesUtils.CURRY_COUNTRY);
            if (TextUtil.isEmpty(sharePreStr)) {
                sharePreStr = "CNY";
            }

            if (projectListResponse.isSuccess() && projectListBeanT != null) {
                // Stored even when the currency check below drops the reply.
                projectListBean = projectListBeanT;

                // A response is applied only if its currency still matches the stored preference.
                // This drops a reply to a request made before the currency changed, so it does not
                // overwrite the list or the rows' unit. The refresh flags above are still reset for
                // a dropped reply.
                if (sharePreStr.equals(projectListBeanT.getCurrencyUnit())) {
                    curreyUnit = projectListBeanT.getCurrencyUnit();

                    // Two tab titles, each ending in a count from the reply, pushed to
                    // InvestmentFragment's static fragment field.
                    String tabTitils[] = {"最新标的 " + projectListBean.getAllCount(), "转让标的 " + projectListBean.getTransferCount()};

                    InvestmentFragment.fragment.refreshHeadData(tabTitils);

                    // pageInfos is dereferenced without a check, so a successful reply is expected
                    // to carry it.
                    ProjectListBean.PageInfosBean pageInfos = projectListBean.getPageInfos();
                    List<ProjectListBean.PageInfosBean.ListBean> list = pageInfos.getList();
                    // A null list leaves the current rows and the adapter as they are. On page 1
                    // the clear comes first, so a refresh replaces the rows; later pages are
                    // appended.
                    if (list != null) {
                        if (page == 1) {
                            listBeen.clear();
                        }

                        listBeen.addAll(list);
                        mSellingAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Shows a single placeholder row when listBeen is empty. Otherwise it shows one row per
     * project, choosing the layout by whether the project's state is ALL_BACK.
     */
    class SellingAdapter extends RecyclerView.Adapter<SellingAdapter.MyViewHolder>{
        /**
         * Three distinct view-type ids in a row. Only their inequality matters to the view-type
         * checks.
         */
        private int NO_DATA=1010;
        private int ITEM_1=NO_DATA+1;
        private int ITEM_2=ITEM_1+1;

        /**
         * The viewType comes from getItemViewType: ALL_BACK rows use investment_list_item_2, other
         * rows use investment_list_item_temp, and the empty state uses item_no_data.
         */
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate=null;
            if(viewType==NO_DATA){
                inflate=LayoutInflater.from(getActivity()).inflate(R.layout.item_no_data,parent,false);
            }else if(viewType==ITEM_2){
                inflate=LayoutInflater.from(getActivity()).inflate(R.layout.investment_list_item_temp,parent,false);
            } else if(viewType==ITEM_1){
                inflate = LayoutInflater.from(getActivity()).inflate(R.layout.investment_list_item_2, parent, false);
            }
            return new MyViewHolder(inflate,viewType);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The placeholder row has no data and no field views, so binding stops here when the
            // list is empty.
            if(listBeen.size()==0){
                return;
            }
            ProjectListBean.PageInfosBean.ListBean listBean = listBeen.get(position);
            String projectState = listBean.getProjectState();
            // The position is saved on the row so the shared click listener can find the project
            // later without keeping a listener per row.
            holder.itemView.setTag(R.id.tag_position,position);
            holder.itemView.setOnClickListener(itemViewClickListener);

            // This test matches the one in getItemViewType, so only the Hk fields looked up for
            // ITEM_1 are used in this branch.
            if("ALL_BACK".equals(projectState)){
                // 已回款的状态
                holder.ivStatusHk.setVisibility(View.VISIBLE);
                holder.ivStatusHk.setImageResource(R.mipmap.yihuik);
                holder.projectNameHk.setText(Utils.getFormatString(listBean.getName()));
                holder.projectTypeHk.setText(Utils.getFormatString(listBean.getAssetsType()));


                holder.athmTvHk.setText(Utils.getFormatString(listBean.getRevenueStartDateAlgorithm()) + "起算");
                holder.incomeRateHk.setText(NumberUtils.getYearIncomePer(listBean.getAnnualizedRevenueRate()));
                holder.incomeRateYqHK.setText(NumberUtils.getYearIncomePer(listBean.getAnnualizedRevenueRateExpectMin()));
                holder.investmentCycl.setText(""+listBean.getRevenueDays());

                holder.investmentCyclYq.setText(""+listBean.getExpectRevenueDays());
                // Strikes through the two expected values and their unit labels on a finished
                // project.
                holder.incomeRateYqHKUnit.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.investmentDaysYqUnit.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.investmentCyclYq.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.incomeRateYqHK.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tvHkr.setText(TimeUtils.getFormatTimeByType(listBean.getReturnedDate(),"yyyy.MM.dd"));

                // A non-null giveRate is read at indexes 0 and 1, so it must hold at least two
                // entries. For example, [0.5, 0.5] shows a single value and sizes the badge to
                // 56dp wide; [0.5, 1.0] shows a range joined by "~" and sizes it to 66dp.
                List<BigDecimal> giveRate = listBean.getGiveRate();
                if(giveRate==null){
                    holder.frameLayoutDejlHk.setVisibility(View.GONE);
                }else {
                    holder.frameLayoutDejlHk.setVisibility(View.VISIBLE);

                    if(giveRate.get(0).doubleValue()==giveRate.get(1).doubleValue()){
                        holder.tvDeHk.setText("大额+"+NumberUtils.getYearIncomePer(giveRate.get(0))+"%");
                        ViewGroup.LayoutParams para= holder.ivDeHk.getLayoutParams();
                        para.height= Utils.dp2Px(getActivity(),20);
                        para.width= Utils.dp2Px(getActivity(),56);
                        holder.ivDeHk.setLayoutParams(para);
                    }else {
                        holder.tvDeHk.setText("大额+"+NumberUtils.getYearIncomePer(giveRate.get(0))+"~"+NumberUtils.getYearIncomePer(giveRate.get(1))+"%");
                        ViewGroup.LayoutParams para= holder.ivDeHk.getLayoutParams();
                        para.height= Utils.dp2Px(getActivity(),20);
                        para.width= Utils.dp2Px(getActivity(),66);
                        holder.ivDeHk.setLayoutParams(para);
                    }
                }
            }else{
                // 非已回款的状态
                holder.projectName.setText(Utils.getFormatString(listBean.getName()));

                holder.incomeRate.setText(NumberUtils.getYearIncomePer(listBean.getAnnualizedRevenueRateExpectMin()));


                // A zero available amount is shown as the text "0" instead of going through the
                // ten-thousand formatter. Other amounts show only the first element of that
                // formatter's result.
                if (listBean.getTotalAvailableInvestmentAmount().doubleValue() == 0) {

                    holder.investmentMoneny.setText("0");
                } else {
                    holder.investmentMoneny.setText(NumberUtils.getFormatTenThousand(listBean.getTotalAvailableInvestmentAmount())[0]);

                }
                holder.startInvestmentMoneny.setText(NumberUtils.getFormatTenThousand(listBean.getInvestmentAmountMin())[0]);
                // The unit comes from curreyUnit, the currency of the last reply getData accepted,
                // so it matches the currency of the rows being shown.
                holder.tvKtzjeDecs.setText("可投资金额("+Currency.getCurreny(curreyUnit).getUnit()+")");
                holder.tvQtjeDecs.setText("起投金额("+Currency.getCurreny(curreyUnit).getUnit()+")");

                holder.yqDate.setText(TimeUtils.getFormatTimeByType(listBean.getReturnedExpectDate(),"yyyy.MM.dd"));

                holder.historyDate.setText(NumberUtils.getFormatNumber(listBean.getHistoryMonths())+"个月");
                holder.athmTv.setText(Utils.getFormatString(listBean.getRevenueStartDateAlgorithm())+"起算");
                // Only SELL_OUT among these states sets an icon inside this branch. INVEST,
                // INVEST_PRE and RESERVE hide it, and any other state leaves it as it was.
                if("ALL_BACK".equals(projectState)){
                    holder.ivStatus.setVisibility(View.VISIBLE);
                    holder.ivStatus.setImageResource(R.mipmap.yihuik);
                }else if("SELL_OUT".equals(projectState)){
                    holder.ivStatus.setVisibility(View.VISIBLE);
                    holder.ivStatus.setImageResource(R.mipmap.yishouq);
                }else if("INVEST".equals(projectState)){
                    holder.ivStatus.setVisibility(View.GONE);

                }else if("INVEST_PRE".equals(projectState)){
                    holder.ivStatus.setVisibility(View.GONE);
                }else if("RESERVE".equals(projectState)){
                    holder.ivStatus.setVisibility(View.GONE);
                }
                holder.projectType.setText(Utils.getFormatString(listBean.getAssetsType()));

                // Same two-entry precondition and badge sizes as the finished-project branch,
                // applied to the non-Hk views.
                List<BigDecimal> giveRate = listBean.getGiveRate();
                if(giveRate==null){
                    holder.frameLayoutDejl.setVisibility(View.GONE);
                }else {
                    holder.frameLayoutDejl.setVisibility(View.VISIBLE);

                    if(giveRate.get(0).doubleValue()==giveRate.get(1).doubleValue()){
                        holder.tvDejl.setText("大额+"+NumberUtils.getYearIncomePer(giveRate.get(0))+"%");
                        ViewGroup.LayoutParams para=holder.ivDe.getLayoutParams();
                        para.height=Utils.dp2Px(getActivity(),20);
                        para.width=Utils.dp2Px(getActivity(),56);
                        holder.ivDe.setLayoutParams(para);
                    }else {
                        holder.tvDejl.setText("大额+"+NumberUtils.getYearIncomePer(giveRate.get(0))+"~"+NumberUtils.getYearIncomePer(giveRate.get(1))+"%");
                        ViewGroup.LayoutParams para=holder.ivDe.getLayoutParams();
                        para.height=Utils.dp2Px(getActivity(),20);
                        para.width=Utils.dp2Px(getActivity(),66);
                        holder.ivDe.setLayoutParams(para);
                    }
                }
            }
        }

        /**
         * One listener is shared by all rows. It reads the position tag set during binding and
         * passes the project's id, as a string, and its state to ProjectDetailActivity.
         */
        private View.OnClickListener itemViewClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),ProjectDetailActivity.class);
                intent.putExtra("projectId",""+ listBeen.get((Integer) v.getTag(R.id.tag_position)).getId());
                intent.putExtra("project_state",listBeen.get((Integer) v.getTag(R.id.tag_position)).getProjectState());
                getActivity().startActivity(intent);
            }
        };

        @Override
        public int getItemViewType(int position) {
            // With an empty list, getItemCount reports 1, so position 0 is the placeholder. Any
            // other case indexes listBeen directly.
            if(position==0&&listBeen.size()==0){
                return  NO_DATA;
            }
            ProjectListBean.PageInfosBean.ListBean listBean = listBeen.get(position);
            String projectState = listBean.getProjectState();
            if("ALL_BACK".equals(projectState)){
                return ITEM_1;
            }else {
                return ITEM_2;
            }
        }
        @Override
        public int getItemCount() {
            // Returns at least 1, so the placeholder row exists even when the list is empty.
            return listBeen.size()==0?1:listBeen.size();
        }

        /**
         * Looks up only the views for its own row type and leaves the other group null. Binding
         * must therefore pick its field group with the same ALL_BACK test that chose the view
         * type.
         */
        class MyViewHolder extends RecyclerView.ViewHolder{
            private TextView projectName;
            private TextView projectType;
            private TextView incomeRate;
            private TextView investmentMoneny;
            private TextView startInvestmentMoneny;
            private TextView yqDate;
            private TextView historyDate;
            private FrameLayout frameLayoutDejl;
            private ImageView ivDe;
            private TextView tvDejl;
            private TextView athmTv;
            private ImageView ivStatus;
            private TextView tvKtzjeDecs;
            private TextView tvQtjeDecs;
            //已返款
            private TextView projectNameHk;
            private TextView projectTypeHk;
            private TextView incomeRateHk;
            private TextView incomeRateYqHK;
            private TextView investmentCycl;
            private TextView investmentCyclYq;
            private TextView tvHkr;
            private TextView tvDeHk;
            private ImageView ivDeHk;
            private TextView athmTvHk;
            private ImageView ivStatusHk;
            private FrameLayout frameLayoutDejlHk;
            private TextView incomeRateYqHKUnit;
            private TextView investmentDaysYqUnit;
            /**
             * A placeholder holder looks up no views at all.
             */
            public MyViewHolder(View itemView,int viewType) {
                super(itemView);
                if(NO_DATA==viewType){

                }else if(ITEM_2==viewType){

                    projectName = (TextView) itemView.findViewById(R.id.tv_project_name);
                    projectType = (TextView) itemView.findViewById(R.id.tv_project_type);
                    incomeRate = (TextView) itemView.findViewById(R.id.income_presence);
                    investmentMoneny = (TextView) itemView.findViewById(R.id.investment_moneny);
                    startInvestmentMoneny = (TextView) itemView.findViewById(R.id.start_investment_monney);
                    yqDate = (TextView) itemView.findViewById(R.id.yuqi_date);
                    historyDate = (TextView) itemView.findViewById(R.id.tv_lspjzq);
                    frameLayoutDejl= (FrameLayout) itemView.findViewById(R.id.fl_de);
                    ivDe= (ImageView) itemView.findViewById(R.id.iv_de);
                    tvDejl= (TextView) itemView.findViewById(R.id.tv_deje);
                    athmTv= (TextView) itemView.findViewById(R.id.tv_athm);
                    ivStatus= (ImageView) itemView.findViewById(R.id.iv_investment_status);
                    tvKtzjeDecs= (TextView) itemView.findViewById(R.id.tv_ktzje_decs);
                    // The start-amount label is found under the id tv_yqsy_decs.
                    tvQtjeDecs= (TextView) itemView.findViewById(R.id.tv_yqsy_decs);
                }else if(ITEM_1==viewType){
                    // The finished-project layout reuses several of the same view ids as the other
                    // layout, but stores them in separate Hk fields.
                    projectNameHk = (TextView) itemView.findViewById(R.id.tv_project_name);
                    projectTypeHk = (TextView) itemView.findViewById(R.id.tv_project_type);
                    incomeRateHk = (TextView) itemView.findViewById(R.id.income_presence);
                    incomeRateYqHK = (TextView) itemView.findViewById(R.id.income_presence_yq);
                    investmentCycl = (TextView) itemView.findViewById(R.id.investment_days);
                    investmentCyclYq = (TextView) itemView.findViewById(R.id.investment_days_yq);
                    tvHkr= (TextView) itemView.findViewById(R.id.hkr_date);
                    tvDeHk= (TextView) itemView.findViewById(R.id.tv_deje);
                    ivDeHk= (ImageView) itemView.findViewById(R.id.iv_de);
                    athmTvHk= (TextView) itemView.findViewById(R.id.tv_athm);
                    ivStatusHk= (ImageView) itemView.findViewById(R.id.iv_investment_status);
                    frameLayoutDejlHk= (FrameLayout) itemView.findViewById(R.id.fl_de);
                    incomeRateYqHKUnit= (TextView) itemView.findViewById(R.id.income_presence_yq_unit);
                    investmentDaysYqUnit= (TextView) itemView.findViewById(R.id.investment_days_yq_unit);
                }
            }
        }
    }

}
