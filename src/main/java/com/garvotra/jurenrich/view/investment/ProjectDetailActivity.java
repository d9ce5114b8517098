/*
 * Hosts a project's detail screen: four tabbed fragments in a view pager that share one argument
 * bundle, plus a bottom action button. The button's image and label depend on whether an
 * investment id was passed in and on the project status. onCreate reads the launch extras, builds
 * both presenters and the pages, and sets the button; flashStatus repeats the button mapping when
 * a new status arrives. onClick routes the button to investing, transferring, cancelling a
 * transfer or the verification screen, gated by login and a stored verification flag. A
 * transfer-cancel request shows a loading dialog that getData dismisses, closing the screen on
 * success.
 */
package com.garvotra.jurenrich.view.investment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.transfer.TransferCancelResponse;
import com.garvotra.jurenrich.mode.investment.InvestmentModel;
import com.garvotra.jurenrich.mode.transfer.TransferModel;
import com.garvotra.jurenrich.presenter.investment.InvestmentPresenter;
import com.garvotra.jurenrich.presenter.transfer.TransferPresenter;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.LoadingDialog;
import com.garvotra.jurenrich.utils.LoginUtils;
import com.garvotra.jurenrich.utils.PreferencesUtils;
import com.garvotra.jurenrich.utils.Utils;
import com.garvotra.jurenrich.utils.view.ViewPagerFix;
import com.garvotra.jurenrich.utils.wxapi.WechatShareManager;
import com.garvotra.jurenrich.utils.wxapi.WxSharePopwindow;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.IBaseView;
import com.garvotra.jurenrich.view.home.CommonProblemActivity;
import com.garvotra.jurenrich.view.my.VerifiedActivity;
import com.garvotra.jurenrich.view.transfer.TransferActivity;
import com.garvotra.jurenrich.view.transfer.TransferInvestmentActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.HashMap;

public class ProjectDetailActivity extends BaseActivity implements View.OnClickListener, IBaseView {

    private String[] detail_titel;

    private LinearLayout mainview;

    /**
     * Extra and bundle key for the project id, read here from the intent and by the fragments from
     * their arguments.
     */
    public final static String KEY_PROJECT_ID = "projectId";

    /**
     * Request code for the invest and transfer-investment screens; onActivityResult here only
     * reacts to code 100.
     */
    public final static int REQUEST_CODE = 1000;

    private TextView title, left, right;

    private String mProjectId;

    /**
     * Null means a plain project view and the button follows mProjectStatus; non-null means an
     * existing investment and the button leads to transfer actions.
     */
    private String investmentId;

    private boolean isTransferInvestment;

    /**
     * Chooses the cancel-transfer confirmation instead of the transfer screen when an investment
     * id is present and isTransferInvestment is false.
     */
    private boolean transferCancel;

    private InvestmentPresenter mInvestmentPresenter;


    private FrameLayout frameLayoutLjtz;
    private TextView tvLjtz;
    private ImageView ivTzbg;
    /**
     * Status string from the launch intent, later replaced by flashStatus; onClick also reads it
     * to block closed projects.
     */
    private String mProjectStatus;

    private WechatShareManager wechatShareManager;

    private WxSharePopwindow wxSharePopwindow;

    /**
     * Created on the first showDialog call and reused afterwards.
     */
    private LoadingDialog loadingDialog;

    private TransferPresenter transferPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        wechatShareManager = WechatShareManager.getInstance(this);

        Intent intent = getIntent();

        if (intent != null) {
            mProjectId = intent.getStringExtra(KEY_PROJECT_ID);
            investmentId = intent.getStringExtra("investmentId");
            isTransferInvestment = intent.getBooleanExtra("transferInvestment", false);
            // Both flags default to false when the extra is absent.
            transferCancel = intent.getBooleanExtra("transfer_cancel", false);
            mProjectStatus = intent.getStringExtra("project_state");
        }

        mInvestmentPresenter = new InvestmentPresenter(this);
        mInvestmentPresenter.setModel(new InvestmentModel());
        transferPresenter = new TransferPresenter(this);
        transferPresenter.setMode(new TransferModel());

        setContentView(R.layout.activity_project_detail);

        mainview = (LinearLayout) findViewById(R.id.mainview);

        // The title order must match the order the pages are added below, since each page takes
        // its title by index.
        detail_titel = new String[]{getString(R.string.investment_detail), getString(R.string.res_introduce), getString(R.string.investment_qingkuang), getString(R.string.new_status)};


        final ViewPagerFix viewPager = (ViewPagerFix) findViewById(R.id.viewpager);
        final SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);

        FragmentPagerItems pages = new FragmentPagerItems(this);

        // One bundle is shared by all four pages, so every fragment sees the same project id and
        // investment id.
        Bundle bundle = new Bundle();

        bundle.putString(KEY_PROJECT_ID, mProjectId);
        bundle.putString("investmentId", investmentId);

        pages.add(FragmentPagerItem.of(detail_titel[0], InvestmentDetailFragment.class, bundle));
        pages.add(FragmentPagerItem.of(detail_titel[1], AssetPresentationFragment.class, bundle));
        pages.add(FragmentPagerItem.of(detail_titel[2], BiddingSituationFragment.class, bundle));
        pages.add(FragmentPagerItem.of(detail_titel[3], NewsFeedFragment.class, bundle));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);

        title = (TextView) findViewById(R.id.tv_title);
        left = (TextView) findViewById(R.id.tv_left);
        right = (TextView) findViewById(R.id.tv_right);

        // Placeholder until setTitle supplies the real title.
        title.setText("-");
        left.setText(R.string.back);

        left.setOnClickListener(this);
        right.setOnClickListener(this);

        frameLayoutLjtz = (FrameLayout) findViewById(R.id.fl_ljtz);
        tvLjtz = (TextView) findViewById(R.id.tv_ljtz);

        frameLayoutLjtz.setOnClickListener(this);

        ivTzbg = (ImageView) findViewById(R.id.iv_tz_bg);

        // A status matching none of these branches, including null, leaves the layout's default
        // image and text.
        if (investmentId == null) {
            if ("ALL_BACK".equals(mProjectStatus)) {
                ivTzbg.setImageResource(R.mipmap.tzhuise);
                tvLjtz.setText("已回款");
            } else if ("SELL_OUT".equals(mProjectStatus)) {
                ivTzbg.setImageResource(R.mipmap.tzhuise);
                tvLjtz.setText("已售罄");
            } else if ("INVEST_PRE".equals(mProjectStatus)) {
                ivTzbg.setImageResource(R.mipmap.tz_big);
                tvLjtz.setText("准备投资");
            } else if ("INVEST".equals(mProjectStatus)) {
                ivTzbg.setImageResource(R.mipmap.tz_big);
                tvLjtz.setText("立即投资");
            } else if ("RESERVE".equals(mProjectStatus)) {
                ivTzbg.setImageResource(R.mipmap.tz_big);
                tvLjtz.setText("立即预约");
            }
        } else {
            ivTzbg.setImageResource(R.mipmap.tz_big);
            tvLjtz.setText("立即购买");
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_left:
                finish();
                break;

            case R.id.tv_right://常见问题
                Intent intent_cjwt = new Intent(this, CommonProblemActivity.class);
                startActivity(intent_cjwt);
                break;
            case R.id.fl_ljtz:

                // Without an investment id the closed statuses ALL_BACK and SELL_OUT do nothing;
                // when the user is not logged in this branch takes no action either.
                if (investmentId == null) {
                    if(!"ALL_BACK".equals(mProjectStatus) && !"SELL_OUT".equals(mProjectStatus)){
                        if(LoginUtils.isLogin(this)){
                            // The verification flag is read from stored preferences; unverified
                            // users are sent to VerifiedActivity instead of investing.
                            if(PreferencesUtils.getInstance().getSharePreBoolean(PreferencesUtils.VERIFIED)){
                                Intent intent_ljtz = new Intent(this, ImmediateInvestmentActivity.class);
                                intent_ljtz.putExtra(KEY_PROJECT_ID, mProjectId);
                                startActivityForResult(intent_ljtz, REQUEST_CODE);
                            } else {
                                //提示实名认证
                                startActivity(new Intent(this, VerifiedActivity.class));
                            }
                        }
                    }

                } else {
                    // Transfer investment follows the same login and verification gates as a new
                    // investment, but also passes the investment id.
                    if (isTransferInvestment) {
                        //转让
                        if (LoginUtils.isLogin(this)) {
                            if(PreferencesUtils.getInstance().getSharePreBoolean(PreferencesUtils.VERIFIED)){
                                Intent intent_ljtz = new Intent(this, TransferInvestmentActivity.class);
                                intent_ljtz.putExtra(KEY_PROJECT_ID, mProjectId);
                                intent_ljtz.putExtra("investmentId", investmentId);
                                startActivityForResult(intent_ljtz, REQUEST_CODE);
                            } else {
                                //提示实名认证
                                startActivity(new Intent(this, VerifiedActivity.class));
                            }
                        }
                    } else {
                        if (transferCancel) {
                            //撤销
                            DialogUtil.showCancleBankCardDialog(this, "确认撤销", "您确定要撤销该转让吗？", "立即撤销",
                                    "", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The loading dialog is shown before the request and
                                            // dismissed in getData whatever the response.
                                            showDialog();

                                            HashMap<String, String> params = new HashMap<>();

                                            params.put("investmentId", investmentId);

                                            // Uses a fixed tag of -1 rather than an application
                                            // request index.
                                            transferPresenter.doRequestTransferCancel(params, -1L);
                                        }
                                    });
                        } else {
                            Intent intent_zr = new Intent(this, TransferActivity.class);
                            intent_zr.putExtra("investmentId", investmentId);
                            // Request code 100 makes onActivityResult close this screen once the
                            // transfer screen returns RESULT_OK.
                            startActivityForResult(intent_zr, 100);
                        }
                    }
                }


                break;
            default:
                break;

        }
    }

    /**
     * Does nothing when showDialog has never been called.
     */
    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before destruction so it does not outlive the activity's
        // window.
        dismissDialog();
        super.onDestroy();
    }

    public void setTitle(String title_str) {
        // Overload taking a String; the value goes through Utils.getFormatString before display.
        title.setText(Utils.getFormatString(title_str));
    }

    public String getTitleString() {
        // Returns the shown title with surrounding whitespace trimmed.
        return title.getText().toString().trim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from request code 100, the transfer screen, closes this activity;
        // results for REQUEST_CODE are passed to super only.
        if (resultCode == RESULT_OK && requestCode == 100) {
            finish();
        }
    }

    @Override
    public void requestData() {

    }

    @Override
    public void getData(BaseResponse baseResponse) {
        // Dismissed first for every response, so the dialog never stays up after a reply arrives.
        dismissDialog();

        if (baseResponse instanceof TransferCancelResponse) {
            TransferCancelResponse transferCancelResponse = (TransferCancelResponse) baseResponse;
            if (transferCancelResponse.isSuccess()) {
                finish();
            } else {
                DialogUtil.showErrorMsg(this, transferCancelResponse.getErrorMessage());
            }
        }
    }

    /**
     * Stores the new status, which also changes what onClick allows, then applies the same button
     * mapping as onCreate. With an investment id present the status is ignored and the button
     * always shows the buy label.
     */
    public void flashStatus(String projectStatus) {

        mProjectStatus = projectStatus;

        if (investmentId == null) {
            if ("ALL_BACK".equals(mProjectStatus)) {
                ivTzbg.setImageResource(R.mipmap.tzhuise);
                tvLjtz.setText("已回款");
            } else if ("SELL_OUT".equals(mProjectStatus)) {
                ivTzbg.setImageResource(R.mipmap.tzhuise);
                tvLjtz.setText("已售罄");
            } else if ("INVEST_PRE".equals(mProjectStatus)) {
                ivTzbg.setImageResource(R.mipmap.tz_big);
                tvLjtz.setText("准备投资");
            } else if ("INVEST".equals(mProjectStatus)) {
                ivTzbg.setImageResource(R.mipmap.tz_big);
                tvLjtz.setText("立即投资");
            } else if ("RESERVE".equals(mProjectStatus)) {
                ivTzbg.setImageResource(R.mipmap.tz_big);
                tvLjtz.setText("立即预约");
            }
        } else {
            ivTzbg.setImageResource(R.mipmap.tz_big);
            tvLjtz.setText("立即购买");
        }

    }

}
