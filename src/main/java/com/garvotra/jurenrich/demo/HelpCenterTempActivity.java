/*
 * Shows a help-center screen that loads FAQ data by pull-to-refresh and sends the user to category
 * and detail screens. onCreate builds the presenter and model, then initView wires the listeners
 * and starts an automatic refresh. Each refresh takes a request index from the application,
 * records it and asks the presenter for the FAQ lists; the reply comes back through getData, which
 * refills six category lists in place and feeds the common list to a RecyclerView. Every index
 * recorded is handed to the model for cancellation in onDestroy.
 */
package com.garvotra.jurenrich.demo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.home.ProblemBean;
import com.garvotra.jurenrich.bean.home.ProblemListBean;
import com.garvotra.jurenrich.bean.home.ProblemListResponse;
import com.garvotra.jurenrich.mode.home.HomeModel;
import com.garvotra.jurenrich.presenter.home.HomePresenter;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.IBaseView;
import com.garvotra.jurenrich.view.JRApplication;
import com.garvotra.jurenrich.view.home.ProblemDetailActivity;
import com.garvotra.jurenrich.view.home.ProblemListActivity;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterTempActivity extends BaseActivity implements
        View.OnClickListener,
        CanRefreshLayout.OnRefreshListener,
        IBaseView {
    private TextView tvBack;
    private TextView tvOtherProblem;
    private LinearLayout llytRegistProblem;
    private LinearLayout llytSecurityProblem;
    private LinearLayout llytRechargeProblem;
    private LinearLayout llytInvestmentProblem;
    private RecyclerView rclvCommonProblem; //常见问题
    private CanRefreshLayout canRefreshLayout; //刷新

    /**
     * Only ever added to, once per requestData call, so it holds every request made during this
     * activity's life for onDestroy to cancel.
     */
    private List<Long> requestIndexList; //请求序列号集合

    /**
     * These category lists stay null until the first ProblemListResponse arrives; after that
     * matchProblemList keeps reusing the same instances.
     */
    private ArrayList<ProblemBean> registerProblemList;         //开户问题
    private ArrayList<ProblemBean> chargeProblemList;           //充值问题
    private ArrayList<ProblemBean> securityProblemList;         //安全问题
    private ArrayList<ProblemBean> investProblemList;           //投资问题
    private ArrayList<ProblemBean> commonProblemList;           //常见问题
    private ArrayList<ProblemBean> otherProblemList;           //其他问题

    /**
     * Created with this activity as its view, so replies come back into getData.
     */
    private HomePresenter homePresenter;

    private MyAdapter myAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center_temp);
        // Presenter and model are set up before initView, because initView ends by starting a
        // refresh that reaches requestData and the presenter.
        homePresenter = new HomePresenter(this);
        homePresenter.setMode(new HomeModel());
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // requestIndexList is created in initView, so it is non-null here once onCreate has
        // completed; with no model nothing is cancelled.
        HomeModel mode = homePresenter.getMode();
        if (mode != null) {
            for (long tag : requestIndexList) {
                mode.cancleRequest(tag);
            }
        }
    }

    //初始化布局视图
    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvBack.setOnClickListener(this);

        tvOtherProblem = (TextView) findViewById(R.id.tv_other_problem);
        tvOtherProblem.setOnClickListener(this);


        llytRegistProblem = (LinearLayout) findViewById(R.id.llyt_regist_problem);
        llytRegistProblem.setOnClickListener(this);

        llytRechargeProblem = (LinearLayout) findViewById(R.id.llyt_recharge_problem);
        llytRechargeProblem.setOnClickListener(this);

        llytSecurityProblem = (LinearLayout) findViewById(R.id.llyt_security_problem);
        llytSecurityProblem.setOnClickListener(this);

        llytInvestmentProblem = (LinearLayout) findViewById(R.id.llyt_invesment_problem);
        llytInvestmentProblem.setOnClickListener(this);

        // Nested scrolling is turned off on the list, and its items are laid out top to bottom.
        rclvCommonProblem = (RecyclerView) findViewById(R.id.can_content_view);
        rclvCommonProblem.setNestedScrollingEnabled(false);
        rclvCommonProblem.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        canRefreshLayout = (CanRefreshLayout) findViewById(R.id.refresh);
        canRefreshLayout.setOnRefreshListener(this);
        // Only pull-down refresh is used; there is no paging of the FAQ data.
        canRefreshLayout.setLoadMoreEnabled(false);

        // Must exist before autoRefresh, since requestData adds each new index to it.
        requestIndexList = new ArrayList<>();
        canRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;

            //其他问题按钮
            case R.id.tv_other_problem:
                // Passes whichever list instance is held at click time, which is still null if no
                // FAQ reply has arrived yet.
                startProblemListActivity(getString(R.string.other_problem), otherProblemList);
                break;

            //国内房源问题按钮
            case R.id.llyt_regist_problem:
                startProblemListActivity("国内房源问题", registerProblemList);
                break;

            //海外房源问题按钮
            case R.id.llyt_recharge_problem:
                startProblemListActivity("海外房源问题", chargeProblemList);
                break;

            //安全问题按钮
            case R.id.llyt_security_problem:
                startProblemListActivity(getString(R.string.security), securityProblemList);
                break;

            //房源增值问题按钮
            case R.id.llyt_invesment_problem:
                startProblemListActivity("房源增值", investProblemList);
                break;

            default:
                break;
        }
    }

    /**
     * An ArrayList is passed through the Serializable overload of putExtra, paired with the title
     * under the keys the list screen reads.
     */
    private void startProblemListActivity(String title, ArrayList<ProblemBean> problemBeanList) {
        Intent intent = new Intent(this, ProblemListActivity.class);
        intent.putExtra("KEY_TITLE", title);
        intent.putExtra("KEY_BEAN_LIST", problemBeanList);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void requestData() {
        // The index is recorded before the request is sent, so onDestroy can cancel it even if no
        // reply ever comes.
        long requestIndex = JRApplication.getApplication().getRequestIndex();
        requestIndexList.add(requestIndex);
        homePresenter.doRequestFaqInfos(requestIndex);
    }

    @Override
    public void getData(BaseResponse baseResponse) {
        // The refresh indicator is stopped for any reply, including ones that are not a
        // ProblemListResponse.
        canRefreshLayout.refreshComplete();
        if (baseResponse instanceof ProblemListResponse) {
            ProblemListResponse problemListResponse = (ProblemListResponse)baseResponse;
            ProblemListBean problemListBean = problemListResponse.getProblemListBean();
            // Each category is refilled from its own field of the reply; for example, if REGISTER
            // holds 3 items, registerProblemList afterwards holds exactly those 3, whatever it
            // held before.
            registerProblemList = matchProblemList(registerProblemList, problemListBean.getREGISTER());
            chargeProblemList = matchProblemList(chargeProblemList, problemListBean.getCHARGE());
            securityProblemList = matchProblemList(securityProblemList, problemListBean.getSECURITY());
            investProblemList = matchProblemList(investProblemList, problemListBean.getINVEST());
            commonProblemList = matchProblemList(commonProblemList, problemListBean.getCOMMON());
            otherProblemList = matchProblemList(otherProblemList, problemListBean.getOTHER());
            // The adapter is built once, on the first reply, around the commonProblemList
            // instance; later replies refill that same instance and only need a notify.
            if (myAdapter == null) {
                myAdapter = new MyAdapter(commonProblemList);
                rclvCommonProblem.setAdapter(myAdapter);
            } else {
                myAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Refills the given list in place rather than swapping in a new one, because the adapter keeps
     * the first commonProblemList instance and notifyDataSetChanged only shows changes made to
     * that same object. A null src yields a new list; a null newList leaves the list empty.
     */
    public ArrayList<ProblemBean> matchProblemList(ArrayList<ProblemBean> src, List<ProblemBean> newList) {
        if (src == null) {
            src = new ArrayList<>();
        }
        // Clearing first drops the previous refresh's items, so a list of 5 refilled from a reply
        // of 2 ends with 2, not 7.
        src.clear();
        if (newList != null) {
            src.addAll(newList);
        }
        return src;
    }

    /**
     * Lists the question text of each common problem and opens its detail screen on tap; it reads
     * the list it was given directly, so changes to that list show after a notify.
     */
    class MyAdapter extends RecyclerView.Adapter {
        private List<ProblemBean> problemBeanList;
        private View.OnClickListener onItemClick;

        public MyAdapter(List<ProblemBean> problemBeanList) {
            this.problemBeanList = problemBeanList;

            // One listener is shared by every row; it finds the tapped item from the position tag
            // that onBindViewHolder stores on the row view.
            onItemClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is set on every bind, so a recycled row reports the position it
                    // currently shows.
                    int pos = (Integer) v.getTag(R.id.tag_position);
                    Intent intent = new Intent(HelpCenterTempActivity.this, ProblemDetailActivity.class);
                    // The detail screen always gets the common-problem title, since this adapter
                    // only ever shows commonProblemList.
                    intent.putExtra("KEY_TITLE", getString(R.string.common_problem));
                    intent.putExtra("KEY_BEAN", problemBeanList.get(pos));
                    startActivity(intent);
                }
            };
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(HelpCenterTempActivity.this)
                    .inflate(R.layout.item_help_center, parent, false);
            RecyclerView.ViewHolder viewHolder = new MyViewHolder(view);
            // The listener is attached once, when the holder is created, rather than on each bind.
            viewHolder.itemView.setOnClickListener(onItemClick);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The position is stored before the type check, so every row carries a tag for the
            // click listener.
            holder.itemView.setTag(R.id.tag_position, position);
            if (holder instanceof MyViewHolder) {
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                ProblemBean bean = problemBeanList.get(position);
                myViewHolder.tv.setText(bean.getQuestion());
            }
        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty, giving zero rows.
            return problemBeanList == null ? 0 : problemBeanList.size();
        }

        /**
         * Caches the row's TextView so binding does not look it up each time.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tv;
            public MyViewHolder(View itemView) {
                super(itemView);
                tv = (TextView) itemView.findViewById(R.id.tv);
            }
        }
    }
}
