/*
 * Shows the details of one investment, named by the "investmentId" intent extra, and lets the user
 * start or cancel a transfer of it. Loading runs through the pull-to-refresh layout: autoRefresh
 * at the end of initView leads to onRefresh, requestData asks MyPresenter for the detail, and the
 * reply comes back through getData. getData fills the views and stores the status fields that
 * onClick later reads to decide what the action button does. A transfer cancel goes through
 * TransferPresenter and also returns through getData, which tells the two replies apart by their
 * response class. Each request carries a tag (-1L or -2L) that onDestroy hands back to its model.
 */
package com.garvotra.jurenrich.view.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.Currency;
import com.garvotra.jurenrich.bean.my.MyInvestmentDetailBean;
import com.garvotra.jurenrich.bean.my.MyInvestmentDetailResponse;
import com.garvotra.jurenrich.bean.transfer.TransferCancelResponse;
import com.garvotra.jurenrich.mode.my.MyModel;
import com.garvotra.jurenrich.mode.transfer.TransferModel;
import com.garvotra.jurenrich.presenter.my.MyPresenter;
import com.garvotra.jurenrich.presenter.transfer.TransferPresenter;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.LoadingDialog;
import com.garvotra.jurenrich.utils.NumberUtils;
import com.garvotra.jurenrich.utils.TimeUtils;
import com.garvotra.jurenrich.utils.Utils;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.IBaseView;
import com.garvotra.jurenrich.view.investment.PTAgreementActivity;
import com.garvotra.jurenrich.view.my.MyInvestmentActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener, view callback for both presenters and refresh listener, so every
 * user action and network reply lands in this one object.
 */
public class TransferDetailActivity extends BaseActivity  implements View.OnClickListener,IBaseView,
        CanRefreshLayout.OnRefreshListener{

    /**
     * Read once from the intent, then sent with both the detail and cancel requests and passed on
     * to TransferActivity.
     */
    private String investmentId;
    /**
     * Defaults to true when the extra is absent, so a launch without it simply finishes on back.
     */
    private boolean isMyinvestment;//是否从我的投资界面跳转过来，返回时要回到不同的地方

    private TextView tvLeft;
    private TextView tvTitle;
    private TextView tvRight;

    private CanRefreshLayout canRefreshLayout;
    private TextView tvStatus;
    private TextView tvDe;
    private ImageView ivDe;
    private FrameLayout flDe;

    private TextView tvIncome;
    private TextView tvIncomeUnitDecs;
    private TextView tvYqRateMin;
    private TextView tvYqRateDecs;
    private TextView tvTzje;
    private TextView tvCyje;
    private TextView tvYqHkr;
    private TextView tvNewStatus;
    private TextView tzje;
    private TextView sfje;
    private TextView tzsj;
    private TextView syqsr;
    private TextView syts;
    private TextView hkje;
    private TextView hkr;
    private TextView yqnhsyl;
    private TextView sjnhsyl;
    private TextView yqsy;
    private TextView sjsy;
    private TextView yqhkr;
    private TextView sjhkr;

    private FrameLayout flSure;
    private TextView tvSure;


    private SyInfoAdpter syInfoAdpter;
    private RecyclerView recyclerView;
    /**
     * Read directly by SyInfoAdpter at bind time; it is replaced on each successful load, and null
     * counts as an empty list.
     */
    List<MyInvestmentDetailBean.ReceivablesInfoBean> receivablesInfo;

    private MyPresenter myPresenter;

    private RelativeLayout rlCczrxy;//承诺函
    private ImageView ivTzbg;
    /**
     * Currency code from the last detail reply; every unit label is resolved from it through
     * Currency.getCurreny.
     */
    private String currenyUnit;
    private TextView tvPjlshkzq;//平均历史回款周期
    /**
     * projectStatus, isTransfer and investmentStatus are filled by getData and read by onClick.
     * Before the first reply they are null and false, so a tap on the action button then falls
     * through to the error message branch.
     */
    private String projectStatus;
    private LoadingDialog loadingDialog;
    private boolean isTransfer;
    private String projectId;
    private TextView tvTzjeDecs;
    private TextView tvCyjeDecs;
    private TransferPresenter transferPresenter;
    private String investmentStatus;
    /**
     * Snapshot of the displayed investment amount, taken when the agreement row is tapped.
     */
    private String tzjeStr;

    //转让列表
    private LinearLayout llTransfer;
    private View lineTransfer;
    private RecyclerView recyclerViewTransfer;
    private TransferListAdpter transferListAdpter;
    /**
     * Read directly by TransferListAdpter; like receivablesInfo it is swapped on each load before
     * the adapter is notified.
     */
    private List<MyInvestmentDetailBean.TransferListBean> transferList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_detail);
        investmentId = getIntent().getStringExtra("investmentId");
        isMyinvestment = getIntent().getBooleanExtra("ismyinvestment",true);
        // Each presenter gets its model before any request is sent, because requestData, the
        // cancel handler and onDestroy all go through these models.
        myPresenter = new MyPresenter(this);
        myPresenter.setModel(new MyModel());
        transferPresenter = new TransferPresenter(this);
        transferPresenter.setMode(new TransferModel());
        // Runs after setContentView because every findViewById in it needs the inflated layout.
        initView();
    }

    private void initView() {
        tvStatus = (TextView)findViewById(R.id.tv_sf);
        tvDe = (TextView)findViewById(R.id.tv_deje);
        ivDe = (ImageView)findViewById(R.id.iv_de);
        flDe = (FrameLayout) findViewById(R.id.fl_de);

        tvIncome = (TextView)findViewById(R.id.tv_yq_income);
        tvIncomeUnitDecs = (TextView)findViewById(R.id.tv_yqsy_decs);
        tvYqRateMin = (TextView)findViewById(R.id.tv_yq_rate);
        tvYqRateDecs = (TextView)findViewById(R.id.tv_yqrate_decs);
        tvTzje = (TextView)findViewById(R.id.tv_investment_monney);
        tvCyje = (TextView)findViewById(R.id.tv_cy_monney);
        tvYqHkr = (TextView)findViewById(R.id.yuqi_date);
        tvNewStatus = (TextView)findViewById(R.id.tv_new_status);

        tzje = (TextView)findViewById(R.id.tzje);
        sfje = (TextView)findViewById(R.id.sfje);
        tzsj = (TextView)findViewById(R.id.tzsj);
        syqsr = (TextView)findViewById(R.id.syqsr);
        syts = (TextView)findViewById(R.id.syts);
        hkje = (TextView)findViewById(R.id.hkje);
        hkr = (TextView)findViewById(R.id.hkr);
        yqnhsyl = (TextView)findViewById(R.id.tv_yq_rate_fw);
        sjnhsyl = (TextView)findViewById(R.id.tv_sj_rate);
        yqsy = (TextView)findViewById(R.id.tv_syje_yq);
        sjsy = (TextView)findViewById(R.id.tv_syje_sj);
        yqhkr = (TextView)findViewById(R.id.tv_yq_hkr);
        sjhkr = (TextView)findViewById(R.id.tv_sj_hkr);

        flSure = (FrameLayout)findViewById(R.id.fl_qrzr);
        flSure.setOnClickListener(this);
        tvSure = (TextView)findViewById(R.id.tv_ljtz);

        tvLeft = (TextView)findViewById(R.id.tv_left);
        tvTitle = (TextView)findViewById(R.id.tv_title);
        tvRight = (TextView)findViewById(R.id.tv_right);
        // INVISIBLE rather than GONE keeps the right-hand slot's space in the title bar.
        tvRight.setVisibility(View.INVISIBLE);

        tvLeft.setOnClickListener(this);

        rlCczrxy = (RelativeLayout) findViewById(R.id.rl_cczr);
        rlCczrxy.setOnClickListener(this);
        ivTzbg = (ImageView)findViewById(R.id.iv_tz_bg);

        tvPjlshkzq = (TextView)findViewById(R.id.tv_lspjzq);

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        syInfoAdpter = new SyInfoAdpter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data; getItemCount returns 0 until getData fills
        // receivablesInfo and notifies it.
        recyclerView.setAdapter(syInfoAdpter);



        //转让列表
        llTransfer = (LinearLayout)findViewById(R.id.ll_transfer);
        lineTransfer = findViewById(R.id.line_transfer);
        recyclerViewTransfer = (RecyclerView)findViewById(R.id.recyclerView_transfer);
        transferListAdpter = new TransferListAdpter();
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerViewTransfer.setLayoutManager(layoutManager2);
        recyclerViewTransfer.setAdapter(transferListAdpter);
        tvTzjeDecs = (TextView)findViewById(R.id.tv_tzje_decs);
        tvCyjeDecs = (TextView)findViewById(R.id.tv_cyje_decs);

        canRefreshLayout = (CanRefreshLayout)findViewById(R.id.refresh);
        canRefreshLayout.setOnRefreshListener(this);
        // Must come after the listener is set: it starts the first load through onRefresh, and
        // getData later ends the refresh animation with refreshComplete.
        canRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Same navigation as onBackPressed: finish when opened from the investment list,
            // otherwise bring up MyInvestmentActivity first.
            case R.id.tv_left:
                if(isMyinvestment){
                    finish();
                }else{
                    Intent intentXq = new Intent(this, MyInvestmentActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MyInvestmentActivity in the task
                    // and clears the activities above it, instead of stacking a second copy.
                    intentXq.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentXq);
                    finish();
                }
                break;
            case R.id.fl_qrzr:
                // Even when isTransfer is true, only an INVEST project status opens
                // TransferActivity; any other status ignores the tap.
                if (isTransfer){//我要转让
                    if ("INVEST".equals(projectStatus)) {
                        Intent intentZr = new Intent(this, TransferActivity.class);
                        intentZr.putExtra("investmentId", investmentId);
                        // Request code 100 is matched in onActivityResult, where a RESULT_OK
                        // closes this screen too.
                        startActivityForResult(intentZr, 100);
                    }
                }else{
                    // Only a transfer already in progress can be cancelled, and only after the
                    // user confirms in the dialog.
                    if("TRANSFERING".equals(investmentStatus)){//可撤销转让
                        DialogUtil.showCancleBankCardDialog(this, "确认撤销","您确定要撤销该转让吗？", "立即撤销", "", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The loading dialog goes up before the request; getData dismisses
                                // it whatever the reply is.
                                showDialog();
                                HashMap<String,String> params = new HashMap<String,String>();
                                params.put("investmentId",investmentId);
                                // Tag -2L is the one onDestroy cancels on TransferModel.
                                transferPresenter.doRequestTransferCancel(params, -2L);
                            }
                        });
                    }else if("ALLTRANSFER".equals(investmentStatus)||"ALL_BACK".equals(projectStatus)){//不可操作的

                    }else{//起息日30天内
                        // Reached for every status not matched above, including the null status
                        // before the first load finishes.
                        DialogUtil.showErrorMsg(this,"起息日30天内不可转让");
                    }

                }
                break;
            case R.id.rl_cczr://承诺函
                // The text shown in tvTzje is in units of ten thousand, so it is parsed and scaled
                // back. For example, "5.5" becomes 5.5 × 10000 = 55000.0.
                tzjeStr = tvTzje.getText().toString().trim();
                Intent intent = new Intent(this,PTAgreementActivity.class);
                intent.putExtra("projectId",projectId);
                // An empty amount sends the int 0 under the same "amount" key that otherwise
                // carries a BigDecimal.
                if(TextUtils.isEmpty(tzjeStr)){
                    intent.putExtra("amount",0);
                }else {
                    try {
                        BigDecimal amount = BigDecimal.valueOf(Double.valueOf(tzjeStr))
                                .multiply(BigDecimal.valueOf(10000L));
                        intent.putExtra("amount", amount);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    public void requestData() {
        // Runs on every pull-to-refresh. Tag -1L is the one onDestroy cancels on MyModel.
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("investmentId",investmentId);
        myPresenter.doRequestMyInvestmentDetail(params, -1L);
    }

    @Override
    public void getData(BaseResponse baseResponse) {
        // Both steps run before the type check, so the spinner and the loading dialog stop for
        // success, failure and either response type.
        canRefreshLayout.refreshComplete();
        dismissDialog();
        if(baseResponse instanceof MyInvestmentDetailResponse){
            MyInvestmentDetailResponse myInvestmentDetailResponse = (MyInvestmentDetailResponse)baseResponse;
            if(myInvestmentDetailResponse.isSuccess()){
                MyInvestmentDetailBean myInvestmentDetailBean = myInvestmentDetailResponse.getMyInvestmentDetailBean();
                if(myInvestmentDetailBean!=null){
                    currenyUnit = myInvestmentDetailBean.getCurrencyUnit();
                    // Both column headings carry the currency unit, which is why tvTzje and tvCyje
                    // below show bare numbers.
                    tvTzjeDecs.setText("投资金额("+ Currency.getCurreny(currenyUnit).getUnit()+")");
                    tvCyjeDecs.setText("持有金额("+Currency.getCurreny(currenyUnit).getUnit()+")");
                    projectId = myInvestmentDetailBean.getProjectId()+"";
                    tvTitle.setText(Utils.getFormatString(myInvestmentDetailBean.getName()));

                    BigDecimal giveRate = myInvestmentDetailBean.getGiveRate();
                    // A null bonus rate hides the whole badge; otherwise it shows as "大额+"
                    // followed by the rate and "%".
                    if(giveRate==null){
                        flDe.setVisibility(View.GONE);
                    }else {
                        flDe.setVisibility(View.VISIBLE);
                        tvDe.setText("大额+" + NumberUtils.getYearIncomePer(giveRate) + "%");

                    }


                    // These three fields are kept for onClick, so the button's behaviour always
                    // follows the most recent successful reply.
                    investmentStatus = myInvestmentDetailBean.getInvestmentStatus();
                    projectStatus = myInvestmentDetailBean.getProjectStatus();
                    isTransfer = myInvestmentDetailBean.isTransfer();
                    // investmentStatus is tested before projectStatus, so an investment being
                    // transferred shows 转让中 even in an ALL_BACK project. A status that matches no
                    // branch leaves the status text, button text and image as they were.
                    if("TRANSFERING".equals(investmentStatus)){//转让中
                        tvStatus.setText("转让中");
                        tvSure.setText("撤销转让");
                        ivTzbg.setImageResource(R.mipmap.tz_big);
                    }else if("ALLTRANSFER".equals(investmentStatus)){
                        tvStatus.setText("已转让");
                        tvSure.setText("已转让");
                        ivTzbg.setImageResource(R.mipmap.tzhuise);
                    }else if("ALL_BACK".equals(projectStatus)){
                        tvStatus.setText("已回款");
                        tvSure.setText("已回款");
                        ivTzbg.setImageResource(R.mipmap.tzhuise);
                    }else if("SELL_OUT".equals(projectStatus)){//是否展示转让按钮，只有投资那按钮有转让功能
                        tvStatus.setText("已售罄");
                        if(isTransfer){
                            tvSure.setText("我要转让");
                            ivTzbg.setImageResource(R.mipmap.tz_big);
                        }else {
                            ivTzbg.setImageResource(R.mipmap.tzhuise);
                            tvSure.setText("我要转让");
                        }

                    }else if("INVEST_PRE".equals(projectStatus)){
                        tvStatus.setText("准备投资");
                        if(isTransfer){
                            tvSure.setText("我要转让");
                            ivTzbg.setImageResource(R.mipmap.tz_big);
                        }else {
                            ivTzbg.setImageResource(R.mipmap.tzhuise);
                            tvSure.setText("我要转让");
                        }
                    }else if("INVEST".equals(projectStatus)){
                        tvStatus.setText("已投资");
                        if(isTransfer){
                            tvSure.setText("我要转让");
                            ivTzbg.setImageResource(R.mipmap.tz_big);
                        }else {
                            ivTzbg.setImageResource(R.mipmap.tzhuise);
                            tvSure.setText("我要转让");
                        }

                    }else if("RESERVE".equals(projectStatus)){
                        tvStatus.setText("已预约");
                        if(isTransfer){
                            tvSure.setText("我要转让");
                            ivTzbg.setImageResource(R.mipmap.tz_big);
                        }else {
                            ivTzbg.setImageResource(R.mipmap.tzhuise);
                            tvSure.setText("我要转让");
                        }
                    }
                    tvIncome.setText(NumberUtils.getFormatNumber(myInvestmentDetailBean.getRevenueExpect(), RoundingMode.DOWN));
                    List<BigDecimal> rateExpect = myInvestmentDetailBean.getRateExpect();
                    // Index 0 is the lower bound and index 1 the upper. The headline shows only
                    // the lower one, and the detail row shows both as "lower%-upper%".
                    if(rateExpect!=null){
                        tvYqRateMin.setText(NumberUtils.getYearIncomePer(rateExpect.get(0)));
                        yqnhsyl.setText(NumberUtils.getYearIncomePer(rateExpect.get(0))+"%-"+NumberUtils.getYearIncomePer(rateExpect.get(1))+"%");
                    }
                    // Only the first element of the formatted pair is shown, without 万. The
                    // rl_cczr handler later parses this same text and multiplies it by 10000.
                    tvTzje.setText(NumberUtils.getFormatTenThousand(myInvestmentDetailBean.getInvestmentAmount())[0]);
                    // A hold amount of 0 renders as "0". Any other value gets the formatted number
                    // plus 万, for example a formatter result of "3" becomes "3万".
                    if(myInvestmentDetailBean.getHoldAmount().doubleValue() == 0){//持有金额为0不要加“万”
                        tvCyje.setText("0");
                    }else {
                        tvCyje.setText(NumberUtils.getFormatTenThousand(myInvestmentDetailBean.getHoldAmount())[0] + "万");
                    }
                    tvYqHkr.setText(TimeUtils.getFormatTimeByType(myInvestmentDetailBean.getReturnedExpectDate(),"yyyy.MM.dd"));
                    tvPjlshkzq.setText(myInvestmentDetailBean.getHistoryMonths()+"个月");
                    tvNewStatus.setText(Utils.getFormatString(myInvestmentDetailBean.getProjectNews()));


                    // The detail rows use full amounts from getFormatNumber followed by the
                    // currency unit, unlike the ten-thousand headline figures.
                    tzje.setText(NumberUtils.getFormatNumber(myInvestmentDetailBean.getInvestmentAmount()) + Currency.getCurreny(currenyUnit).getUnit());
                    sfje.setText(NumberUtils.getFormatNumber(myInvestmentDetailBean.getPaidAmount()) + Currency.getCurreny(currenyUnit).getUnit());
                    tzsj.setText(TimeUtils.getFormatTimeByType(myInvestmentDetailBean.getInvestmentDate(), "yyyy.MM.dd"));
                    syqsr.setText(TimeUtils.getFormatTimeByType(myInvestmentDetailBean.getRevenueStartDate(), "yyyy.MM.dd"));
                    syts.setText(Utils.getFormatString(myInvestmentDetailBean.getRevenueDays()+"天"));

                    // With no returned amount yet, the row reads "-" plus the unit. The actual
                    // rate below does the same with "-%".
                    if(myInvestmentDetailBean.getReturnedAmount()==null){
                        hkje.setText("-"+ Currency.getCurreny(currenyUnit).getUnit());
                    }else {
                        hkje.setText(NumberUtils.getFormatNumber(myInvestmentDetailBean.getReturnedAmount()) + Currency.getCurreny(currenyUnit).getUnit());
                    }
                    hkr.setText(TimeUtils.getFormatTimeByType(myInvestmentDetailBean.getReturnedDate(), "yyyy.MM.dd"));

                    BigDecimal annualizedRevenueRate = myInvestmentDetailBean.getAnnualizedRevenueRate();
                    if (annualizedRevenueRate==null){
                        sjnhsyl.setText("-%");
                    }else {
                        sjnhsyl.setText(NumberUtils.getYearIncomePer(annualizedRevenueRate)+"%");
                    }
                    yqhkr.setText(TimeUtils.getFormatTimeByType(myInvestmentDetailBean.getReturnedExpectDate(), "yyyy.MM.dd"));
                    sjhkr.setText(TimeUtils.getFormatTimeByType(myInvestmentDetailBean.getReturnedDate(), "yyyy.MM.dd"));
                    yqsy.setText(NumberUtils.getFormatNumber(myInvestmentDetailBean.getRevenueExpect(), RoundingMode.DOWN));
                    sjsy.setText(NumberUtils.getFormatNumber(myInvestmentDetailBean.getRevenueActual(), RoundingMode.DOWN));

                    // The list reference is swapped before notifying, because the adapter reads
                    // the field at bind time.
                    receivablesInfo = myInvestmentDetailBean.getReceivablesInfo();
                    if(receivablesInfo!=null) {
                        syInfoAdpter.notifyDataSetChanged();
                    }
                    //转让列表
                    transferList = myInvestmentDetailBean.getTransferList();
                    // The heading, divider and list are shown together only for a non-empty list;
                    // an empty or null list hides all three.
                    if(transferList!=null){
                        if(transferList.size()>0) {
                            llTransfer.setVisibility(View.VISIBLE);
                            lineTransfer.setVisibility(View.VISIBLE);
                            recyclerViewTransfer.setVisibility(View.VISIBLE);
                            transferListAdpter.notifyDataSetChanged();
                        }else{
                            llTransfer.setVisibility(View.GONE);
                            lineTransfer.setVisibility(View.GONE);
                            recyclerViewTransfer.setVisibility(View.GONE);
                        }
                    }else{
                        llTransfer.setVisibility(View.GONE);
                        lineTransfer.setVisibility(View.GONE);
                        recyclerViewTransfer.setVisibility(View.GONE);
                    }
                }
            }else{
                DialogUtil.showErrorMsg(this,myInvestmentDetailResponse.getErrorMessage());
            }
        }else if(baseResponse instanceof TransferCancelResponse){
            TransferCancelResponse transferCancelResponse = (TransferCancelResponse)baseResponse;
            if(transferCancelResponse.isSuccess()){
                // A successful cancel closes the screen instead of reloading the detail.
                finish();
            }else{
                DialogUtil.showErrorMsg(this,transferCancelResponse.getErrorMessage());
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and the initial autoRefresh both end up here.
        requestData();
    }

    /**
     * Renders receivablesInfo one row per entry: the matter text, the amount rounded down and the
     * date as yyyy.MM.dd.
     */
    class SyInfoAdpter extends RecyclerView.Adapter<SyInfoAdpter.MyViewHolder>{

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(TransferDetailActivity.this).inflate(R.layout.sy_info_item,parent,false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            MyInvestmentDetailBean.ReceivablesInfoBean receivablesInfoBean = receivablesInfo.get(position);
            holder.desc1.setText(Utils.getFormatString(receivablesInfoBean.getMatters()));
            holder.desc2.setText(NumberUtils.getFormatNumber(receivablesInfoBean.getAmount(), RoundingMode.DOWN));
            holder.desc3.setText(TimeUtils.getFormatTimeByType(receivablesInfoBean.getReceivablesDate(),"yyyy.MM.dd"));
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows, so binding before the first load never indexes into it.
            return receivablesInfo==null?0:receivablesInfo.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder{
            private TextView desc1;
            private TextView desc2;
            private TextView desc3;

            public MyViewHolder(View itemView) {
                super(itemView);
                desc1 = (TextView)itemView.findViewById(R.id.tv_decs_1);
                desc2 = (TextView)itemView.findViewById(R.id.tv_desc_2);
                desc3 = (TextView)itemView.findViewById(R.id.tv_desc_3);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request 100, the TransferActivity launch, closes this screen; any
        // other result leaves it open.
        if(RESULT_OK==resultCode&&requestCode==100){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each model gets back the tag its request was sent with: -1L for the detail and -2L for
        // the cancel.
        MyModel myModel = myPresenter.getModel();
        if(myModel!=null){
            myModel.cancleRequest(-1L);
        }
        TransferModel mode = transferPresenter.getMode();
        if(mode!=null){
            mode.cancleRequest(-2L);
        }
    }

    /**
     * Safe to call before showDialog has ever run, because the dialog is created lazily.
     */
    public void dismissDialog(){
        if(loadingDialog!=null) {
            loadingDialog.dismiss();
        }
    }
    public void showDialog(){
        // One LoadingDialog is created on first use and reused for later cancels.
        if(loadingDialog==null){
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void onBackPressed() {
        // After super.onBackPressed it follows the same branch as the title bar's back button.
        super.onBackPressed();
        if(isMyinvestment){
            finish();
        }else{
            Intent intentXq = new Intent(this, MyInvestmentActivity.class);
            intentXq.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentXq);
            finish();
        }
    }

    /**
     * Renders transferList, one row per transfer with amount, price, compensation and a
     * status-dependent line.
     */
    class TransferListAdpter extends RecyclerView.Adapter<TransferListAdpter.MyViewHolder>{

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(TransferDetailActivity.this).inflate(R.layout.transfer_detail_item,parent,false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            MyInvestmentDetailBean.TransferListBean transferListBean = transferList.get(position);
            // Both amounts are shown in ten-thousands with 万; the price goes through the float
            // formatter with 2 decimals, rounded down.
            holder.tvZrje.setText(NumberUtils.getFormatTenThousand(transferListBean.getTransferAmount())[0]+"万");//转让额
            holder.tvZrjg.setText(NumberUtils.getFormatTenThousandFloat(transferListBean.getTransferPrice(),2,RoundingMode.DOWN)[0]+"万");//转让价格

            BigDecimal profitAmount = transferListBean.getProfitAmount();
            if(profitAmount!=null) {
                String profitAmountStr = "";
                // Below 10000 the raw BigDecimal text is used, for example 850.5 gives
                // "850.5(约12天收益)" when profitDays is 12. At 10000 and above it goes through
                // getFormatTenThousandFloat with 2 and gets 万.
                if (profitAmount.doubleValue() < 10000) {
                    profitAmountStr = profitAmount + "";
                } else {
                    profitAmountStr = NumberUtils.getFormatTenThousandFloat(profitAmount, 2)[0] + "万";
                }
                holder.tvRlje.setText(profitAmountStr + "(约" + transferListBean.getProfitDays() + "天收益)");//弥补金额


            }
            // This local shadows the activity field of the same name and holds the per-row status.
            // Only TRANSFERING and ALLTRANSFER change the row.
            String investmentStatus = transferListBean.getInvestmentStatus();
            if("TRANSFERING".equals(investmentStatus)){//转让中
                holder.tvCx.setText("转让中");
                holder.ivCx.setImageResource(R.mipmap.cx_small);
                // A transfer in progress shows its click count; a completed one shows its transfer
                // date in that same view instead.
                holder.tvLiulanOrZrrq.setText("被浏览次数："+ transferListBean.getClickNo());
            }else if("ALLTRANSFER".equals(investmentStatus)){//已转让
                holder.tvCx.setText("已转让");
                holder.ivCx.setImageResource(R.mipmap.cx_small);
                holder.tvLiulanOrZrrq.setText("转让时间："+ TimeUtils.getFormatTimeByType(transferListBean.getTransferDate(),"yyyy.MM.dd"));
            }
        }

        @Override
        public int getItemCount() {
            return transferList==null?0:transferList.size();
        }

        class MyViewHolder  extends RecyclerView.ViewHolder{

            private TextView tvZrje;
            private TextView tvZrjg;
            private TextView tvCx;
            private TextView tvRlje;
            private TextView tvLiulanOrZrrq;
            private ImageView ivCx;
            private FrameLayout flCx;

            public MyViewHolder(View itemView) {
                super(itemView);
                tvZrje = (TextView)itemView.findViewById(R.id.tv_zrje);
                tvZrjg = (TextView)itemView.findViewById(R.id.tv_zrjg);


                tvCx = (TextView)itemView.findViewById(R.id.tv_cx);
                tvRlje = (TextView)itemView.findViewById(R.id.tv_rlje);
                tvLiulanOrZrrq = (TextView)itemView.findViewById(R.id.tv_liulan);
                ivCx = (ImageView)itemView.findViewById(R.id.iv_cx);
                flCx = (FrameLayout)itemView.findViewById(R.id.fl_cx);


            }
        }
    }
}
