/*
 * Shows a help screen with category entries for registration, recharge, security, investment and
 * other questions, plus a scrolling list of common questions. Data moves in one loop: initView
 * starts an automatic refresh, onRefresh calls requestData, which tags the call with an
 * application-wide index and hands it to HomePresenter. The reply comes back through getData,
 * which refills the six category lists in place and shows the common list through MyAdapter.
 * Tapping a category opens ProblemListActivity with that list, and tapping a row opens
 * ProblemDetailActivity. Every request index is kept so onDestroy can cancel those requests
 * through the model.
 */
package com.garvotra.jurenrich.view.home;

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

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心页面
 */
public class HelpCenterActivity extends BaseActivity implements View.OnClickListener, CanRefreshLayout.OnRefreshListener, IBaseView {
    private TextView tvBack;//返回
    private TextView tvOtherProblem;//其他问题
    private LinearLayout llytRegistProblem;//注册和银行卡问题
    private LinearLayout llytRechargeProblem;//充值和提现问题
    private LinearLayout llytSecurityProblem;//安全问题
    private LinearLayout llytInvestmentProblem;//投资和收益问题
    private RecyclerView rclvCommonProblem;//常见问题列表
    private CanRefreshLayout canRefreshLayout;//刷新控件

    /**
     * Created in onCreate with this activity as its view, so its replies arrive in getData, and it
     * is given a HomeModel before initView starts the first request.
     */
    private HomePresenter homePresenter;

    /**
     * Filled only by getData through matchProblemList, which keeps the same list object after the
     * first reply and refills it.
     */
    private ArrayList<ProblemBean> registerProblemList;
    private ArrayList<ProblemBean> chargeProblemList;
    private ArrayList<ProblemBean> securityProblemList;
    private ArrayList<ProblemBean> investProblemList;
    /**
     * Once the adapter exists, this is the same list object the adapter reads.
     */
    private ArrayList<ProblemBean> commonProblemList;
    private ArrayList<ProblemBean> otherProblemList;

    private MyAdapter myAdapter;
    /**
     * Grows by one entry per refresh and is never trimmed, so onDestroy cancels every request this
     * screen has started.
     */
    private List<Long> requestIndexList;//用于存放发起请求的索引的list

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        homePresenter = new HomePresenter(this);
        homePresenter.setMode(new HomeModel());
        // Must run after the presenter and model are set, because initView ends with autoRefresh,
        // which sends a request through homePresenter.
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消本页面发起的请求
        HomeModel mode = homePresenter.getMode();
        if (mode != null) {
            for (long tag : requestIndexList) {
                mode.cancleRequest(tag);
            }
        }
    }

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
        rclvCommonProblem = (RecyclerView) findViewById(R.id.can_content_view);
        rclvCommonProblem.setNestedScrollingEnabled(false);
        rclvCommonProblem.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        canRefreshLayout = (CanRefreshLayout) findViewById(R.id.refresh);
        canRefreshLayout.setOnRefreshListener(this);
        // Only pull-down refresh is used; the list is always loaded whole.
        canRefreshLayout.setLoadMoreEnabled(false);
        // Created before autoRefresh, because the refresh calls requestData, which adds to this
        // list.
        requestIndexList = new ArrayList<>();
        // Fires onRefresh, so the screen loads its data on open without the user pulling down.
        canRefreshLayout.autoRefresh();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_other_problem:
                // Each category opens the same list screen, with its own title and whatever list
                // getData last stored for it.
                startProblemListActivity(getString(R.string.other_problem), otherProblemList);
                break;
            case R.id.llyt_regist_problem:
                startProblemListActivity(getString(R.string.register_and_bankcard), registerProblemList);
                break;
            case R.id.llyt_recharge_problem:
                startProblemListActivity(getString(R.string.recharge_and_withdraw), chargeProblemList);
                break;
            case R.id.llyt_security_problem:
                startProblemListActivity(getString(R.string.security), securityProblemList);
                break;
            case R.id.llyt_invesment_problem:
                startProblemListActivity(getString(R.string.investment_and_income), investProblemList);
                break;
            default:
                break;
        }
    }

    /**
     * description: 跳转到问题列表页面
     */
    private void startProblemListActivity(String title, ArrayList<ProblemBean> problemBeanList) {
        Intent intent = new Intent(this, ProblemListActivity.class);
        intent.putExtra("KEY_TITLE", title);
        // The list goes through the Intent as a Serializable ArrayList, so the next screen gets
        // its own copy.
        intent.putExtra("KEY_BEAN_LIST", problemBeanList);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    /**
     * description: 发起http请求
     */
    @Override
    public void requestData() {
        // Each request gets its own index from the application, which later works as the tag for
        // cancelling it.
        long requestIndex = JRApplication.getApplication().getRequestIndex();
        requestIndexList.add(requestIndex);
        homePresenter.doRequestFaqInfos(requestIndex);
    }

    /**
     * description: 获取http请求的返回数据
     */
    @Override
    public void getData(BaseResponse baseResponse) {
        // The refresh spinner is stopped before the type check, so it stops for any reply, even
        // one that is not a problem list.
        canRefreshLayout.refreshComplete();
        if (baseResponse instanceof ProblemListResponse) {
            ProblemListResponse problemListResponse = (ProblemListResponse) baseResponse;
            ProblemListBean problemListBean = problemListResponse.getProblemListBean();
            registerProblemList = matchProblemList(registerProblemList, problemListBean.getREGISTER());
            chargeProblemList = matchProblemList(chargeProblemList, problemListBean.getCHARGE());
            securityProblemList = matchProblemList(securityProblemList, problemListBean.getSECURITY());
            investProblemList = matchProblemList(investProblemList, problemListBean.getINVEST());
            // The common list is refilled in place like the others, which lets the adapter keep
            // the same reference.
            commonProblemList = matchProblemList(commonProblemList, problemListBean.getCOMMON());
            otherProblemList = matchProblemList(otherProblemList, problemListBean.getOTHER());
            // On the first reply the adapter is built around commonProblemList; on later replies
            // that same object has already been refilled, so a redraw is enough.
            if (myAdapter == null) {
                myAdapter = new MyAdapter(commonProblemList);
                rclvCommonProblem.setAdapter(myAdapter);
            } else {
                myAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * description: 将从服务器返回过来的list与原list进行匹配
     */
    public ArrayList<ProblemBean> matchProblemList(ArrayList<ProblemBean> src, List<ProblemBean> newList) {
        // Returns src refilled with newList, or a new list on first use. For example, src null and
        // newList [a, b] gives a new list [a, b]; src [x] and newList null gives src emptied.
        if (src == null) {
            src = new ArrayList<>();
        }
        // Clearing and refilling the same object, rather than returning newList, keeps any holder
        // of src, such as MyAdapter, looking at current data.
        src.clear();
        if (newList != null) {
            src.addAll(newList);
        }
        return src;
    }

    class MyAdapter extends RecyclerView.Adapter {
        private List<ProblemBean> problemBeanList;
        private View.OnClickListener onItemClick;

        public MyAdapter(List<ProblemBean> problemBeanList) {
            this.problemBeanList = problemBeanList;
            // One listener is shared by all rows; it finds which row was tapped from the position
            // tag set in onBindViewHolder.
            onItemClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position stored on the row at its last bind, then uses it to fetch
                    // the question from the adapter's list.
                    int pos = (int) v.getTag(R.id.tag_position);
                    Intent intent = new Intent(HelpCenterActivity.this, ProblemDetailActivity.class);
                    intent.putExtra("KEY_TITLE", getString(R.string.common_problem));
                    intent.putExtra("KEY_BEAN", MyAdapter.this.problemBeanList.get(pos));
                    startActivity(intent);
                }
            };
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(HelpCenterActivity.this).inflate(R.layout.item_help_center, parent, false);
            MyViewHolder viewHolder = new MyViewHolder(view);
            // Attached once when the view is created; recycled views keep the listener and only
            // get a new tag on each bind.
            viewHolder.itemView.setOnClickListener(onItemClick);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The tag is reset on every bind, so a recycled view always holds its current
            // position, not the one it was created for.
            holder.itemView.setTag(R.id.tag_position, position);
            if (holder instanceof MyViewHolder) {
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                ProblemBean bean = problemBeanList.get(position);
                myViewHolder.tv.setText(bean.getQuestion());
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 while there is no list yet, so no rows are drawn.
            return problemBeanList == null ? 0 : problemBeanList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tv;

            public MyViewHolder(View itemView) {
                super(itemView);
                // Each row layout must contain a TextView with id tv, which shows the question
                // text.
                tv = (TextView) itemView.findViewById(R.id.tv);
            }
        }
    }
}
