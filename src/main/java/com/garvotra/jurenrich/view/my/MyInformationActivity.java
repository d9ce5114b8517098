/*
 * Shows the signed-in user's profile and account settings, and lets the user open the editing
 * screens or log out. The profile is loaded through MyPresenter and logout goes through
 * LoginPresenter. Both presenters report back through getData, which tells the replies apart by
 * response type: a UserInfoResponse fills the masked phone and ID number, real name, email and
 * pay-password label, and a successful LogoutResponse closes the screen. Each profile request
 * carries a tag from JRApplication, and the tag is kept so that onPause can cancel every request
 * issued. Editing screens are opened for a result, and onActivityResult reloads, closes or redraws
 * the avatar depending on the request code.
 */
package com.garvotra.jurenrich.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.login.LogoutResponse;
import com.garvotra.jurenrich.bean.my.UserInfo;
import com.garvotra.jurenrich.bean.my.UserInfoResponse;
import com.garvotra.jurenrich.mode.login.LoginModel;
import com.garvotra.jurenrich.mode.my.MyModel;
import com.garvotra.jurenrich.presenter.login.LoginPresenter;
import com.garvotra.jurenrich.presenter.my.MyPresenter;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.LoadingDialog;
import com.garvotra.jurenrich.utils.LoginUtils;
import com.garvotra.jurenrich.utils.PreferencesUtils;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.IBaseView;
import com.garvotra.jurenrich.view.JRApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的信息
 */
public class MyInformationActivity extends BaseActivity implements View.OnClickListener, CanRefreshLayout.OnRefreshListener, IBaseView {
    /**
     * Tags of every profile request this screen has issued. Entries are only ever added, and
     * onPause asks the model to cancel each one.
     */
    private List<Long> requestTagList;
    private TextView tvLeft;
    private TextView tvRight;
    private TextView tvTitle;
    private TextView tvNickName;
    private TextView tvPhone;
    private TextView tvRealName;
    private TextView tvIdCardNo;
    private TextView tvEmail;
    private TextView tvAddress;
    private TextView tvAcountProtect;
    private TextView tvSafeProtect;
    private TextView tvZfmmDecs;


    private RelativeLayout rlChangeEmailNo;
    private RelativeLayout rlChangeAddress;
    private RelativeLayout rlChangePassword;
    private RelativeLayout rlChangePayPwd;
    private RelativeLayout rlAcountProtect;
    private RelativeLayout rlSafeProtect;
    private RelativeLayout rlAboutJurenrich;
    private RelativeLayout rlServiceFk;
    private RelativeLayout rlLogout;
    private RelativeLayout llSmrz;

    /**
     * Pay-password flag, read from preferences in onResume to choose the label text.
     */
    private boolean isPayPwd;

    private View lineChangePayPwd;
    private MyPresenter presenter;
    private LoginPresenter loginPresenter;
    private LoadingDialog loadingDialog;
    private CanRefreshLayout canRefreshLayout;
    private RelativeLayout llmybaseinfo;
    private ImageView head;
    private ImageView ivSmrzEnter;

    /**
     * The presenters, the tag list and the loading dialog are created before initView. initView
     * calls autoRefresh, which can lead to onRefresh and requestData, and those use the presenter
     * and the tag list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_information);
        presenter = new MyPresenter(this);
        presenter.setModel(new MyModel());
        loginPresenter = new LoginPresenter(this);
        loginPresenter.setMode(new LoginModel());
        requestTagList = new ArrayList<>();
        loadingDialog = new LoadingDialog(this);
        initView();
    }

    private void initView() {
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvLeft.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("我的信息");
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setVisibility(View.INVISIBLE);
        tvNickName = (TextView) findViewById(R.id.tv_nk_name);
        tvPhone = (TextView) findViewById(R.id.tv_phone_num);
        tvRealName = (TextView) findViewById(R.id.tv_real_name);
        tvIdCardNo = (TextView) findViewById(R.id.tv_id_num);
        tvEmail = (TextView) findViewById(R.id.tv_email);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvAcountProtect = (TextView) findViewById(R.id.tv_acount_protcet);
        tvSafeProtect = (TextView) findViewById(R.id.tv_safe_protect);
        tvZfmmDecs = (TextView) findViewById(R.id.tv_zfmm_decs);
        rlChangeEmailNo = (RelativeLayout) findViewById(R.id.rl_change_email);
        rlChangeAddress = (RelativeLayout) findViewById(R.id.rl_change_address);
        rlChangePassword = (RelativeLayout) findViewById(R.id.rl_change_password);
        rlAcountProtect = (RelativeLayout) findViewById(R.id.rl_acount_protect);
        rlSafeProtect = (RelativeLayout) findViewById(R.id.rl_safe_protect);
        rlAboutJurenrich = (RelativeLayout) findViewById(R.id.rl_about_jurenrich);
        rlServiceFk = (RelativeLayout) findViewById(R.id.rl_service_fk);
        rlLogout = (RelativeLayout) findViewById(R.id.rl_logout);
        rlChangePayPwd = (RelativeLayout) findViewById(R.id.rl_change_pay_password);
        lineChangePayPwd = findViewById(R.id.line_change_pay_pwd);
        rlChangeEmailNo.setOnClickListener(this);
        rlChangeAddress.setOnClickListener(this);
        rlChangePassword.setOnClickListener(this);
        rlAcountProtect.setOnClickListener(this);
        rlSafeProtect.setOnClickListener(this);
        rlAboutJurenrich.setOnClickListener(this);
        rlServiceFk.setOnClickListener(this);
        rlLogout.setOnClickListener(this);
        rlChangePayPwd.setOnClickListener(this);
        llSmrz = (RelativeLayout) findViewById(R.id.rl_realname);
        llSmrz.setOnClickListener(this);
        llmybaseinfo = (RelativeLayout) findViewById(R.id.ll_my_baseinfo);
        llmybaseinfo.setOnClickListener(this);
        head = (ImageView) findViewById(R.id.iv_head);
        ivSmrzEnter = (ImageView) findViewById(R.id.iv_smrz_enter);
        canRefreshLayout = (CanRefreshLayout) findViewById(R.id.refresh);
        canRefreshLayout.setOnRefreshListener(this);
        // Starts a refresh with no user gesture so the profile loads on entry. The listener is
        // registered just before, so the refresh reaches onRefresh.
        canRefreshLayout.autoRefresh();
        // The avatar comes from a locally stored index, not from the server reply.
        int headId = PreferencesUtils.getInstance().getSharePreInt(PreferencesUtils.HEAD_ID);
        setHeadIcon(headId);
    }

    /**
     * The pay-password label is read from the stored flag each time the screen resumes. getData
     * stores the flag and sets the label from it as well.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPayPwd = PreferencesUtils.getInstance().getSharePreBoolean(PreferencesUtils.HAVE_PAYPWD);
        if (isPayPwd) {
            tvZfmmDecs.setText("修改支付密码");
        } else {
            tvZfmmDecs.setText("设置支付密码");
        }
    }

    /**
     * Maps a stored avatar index to an image. 0 gives the default picture and 1 to 9 give
     * headicon1 to headicon9. Any other value matches no case and leaves the current image
     * unchanged.
     */
    private void setHeadIcon(int id) {
        switch (id) {
            case 0:
                head.setImageResource(R.mipmap.mrtx);
                break;
            case 1:
                head.setImageResource(R.drawable.headicon1);
                break;
            case 2:
                head.setImageResource(R.drawable.headicon2);
                break;
            case 3:
                head.setImageResource(R.drawable.headicon3);
                break;
            case 4:
                head.setImageResource(R.drawable.headicon4);
                break;
            case 5:
                head.setImageResource(R.drawable.headicon5);
                break;
            case 6:
                head.setImageResource(R.drawable.headicon6);
                break;
            case 7:
                head.setImageResource(R.drawable.headicon7);
                break;
            case 8:
                head.setImageResource(R.drawable.headicon8);
                break;
            case 9:
                head.setImageResource(R.drawable.headicon9);
                break;
        }
    }

    /**
     * Request codes tell onActivityResult what to do when a screen returns RESULT_OK. 100 (email)
     * reloads the profile, 101 (verification, login password, pay password) closes this screen,
     * and 102 (base info) redraws the avatar.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                overridePendingTransition(R.anim.anim_in_right, R.anim.anim_out_left);
                break;
            case R.id.ll_my_baseinfo:
                Intent intentMybaseInfo = new Intent(this, ChangeMyBaseInfoActivity.class);
                startActivityForResult(intentMybaseInfo, 102);
                break;
            case R.id.rl_realname:
                // The real-name row opens verification only when the stored flag says the user is
                // not verified; otherwise the tap does nothing.
                boolean verfied = PreferencesUtils.getInstance().getSharePreBoolean(PreferencesUtils.VERIFIED);
                if (!verfied) {
                    startActivityForResult(new Intent(this, VerifiedActivity.class), 101);
                }
                break;
            case R.id.rl_change_email:
                Intent intentEmail = new Intent(this, ChangeUserInfoActivity.class);
                intentEmail.putExtra("title", "电子邮箱");
                // Passes the shown email as the starting content. After a load with no email on
                // file, this is the "未设置" placeholder set in getData.
                String content = tvEmail.getText().toString();
                intentEmail.putExtra("content", content);
                startActivityForResult(intentEmail, 100);
                break;
            case R.id.rl_change_password:
                Intent intentPwd = new Intent(this, ChangePwdActivity.class);
                startActivityForResult(intentPwd, 101);
                break;
            case R.id.rl_change_pay_password:
                Intent intentPayPwd = new Intent(this, ChangePayPwdActivity.class);

                startActivityForResult(intentPayPwd, 101);
                break;
            case R.id.rl_logout:
                // Logout runs only after the user confirms. The loading dialog shown here is
                // dismissed at the top of getData when any reply arrives.
                DialogUtil.showChooseDialog(this, "", "是否确定安全退出？", "", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (loadingDialog != null) {
                            loadingDialog.show();
                        }
                        loginPresenter.doLogOut();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Both the user's pull gesture and autoRefresh end here.
     */
    @Override
    public void onRefresh() {
        requestData();
    }

    /**
     * Each call takes a new tag and records it before sending. For example, two refreshes produce
     * two tags, and both stay in the list for onPause.
     */
    @Override
    public void requestData() {
        long requestTag = JRApplication.getApplication().getRequestIndex();
        requestTagList.add(requestTag);
        presenter.doRequestUserInfo(requestTag);
    }

    /**
     * refreshComplete and the dialog dismissal run before the type check, so the spinner and
     * dialog stop for success, failure and either reply type.
     */
    @Override
    public void getData(BaseResponse response) {
        canRefreshLayout.refreshComplete();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (response instanceof UserInfoResponse) {
            final UserInfoResponse userInfoResponse = (UserInfoResponse) response;
            if (userInfoResponse.isSuccess()) {
                UserInfo userInfo = userInfoResponse.getUserInfo();
                if (userInfo != null) {
                    // An empty real name shows "未实名认证" and makes the enter arrow visible; a set
                    // name hides the arrow.
                    tvRealName.setText(TextUtils.isEmpty(userInfo.getRealName()) ? "未实名认证" : userInfo.getRealName());
                    ivSmrzEnter.setVisibility(TextUtils.isEmpty(userInfo.getRealName()) ? View.VISIBLE : View.GONE);
                    String idCardNo = userInfo.getIdentityNo();
                    // Keeps the first and last 4 characters. An 18-character number shows as its
                    // first 4, then "****", then its last 4. A value shorter than 4 characters is
                    // shown as it is.
                    tvIdCardNo.setText(TextUtils.isEmpty(idCardNo) ? "未设置" : idCardNo.length() < 4 ? idCardNo : idCardNo.substring(0, 4) + "****" + idCardNo.substring(idCardNo.length() - 4, idCardNo.length()));
                    String phone = userInfo.getPhone();
                    // Keeps the first 3 and last 4 characters. An 11-digit number shows as its
                    // first 3, then "****", then its last 4.
                    tvPhone.setText(TextUtils.isEmpty(phone) ? "未设置" : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length()));
                    tvEmail.setText(TextUtils.isEmpty(userInfo.getEmail()) ? "未设置" : userInfo.getEmail());
                    // The address always shows the placeholder; no address field is read from the
                    // profile.
                    tvAddress.setText("未设置");
                    // Stores the flag so that onResume shows the same label on later visits
                    // without a new load.
                    PreferencesUtils.getInstance().putSharePre(PreferencesUtils.HAVE_PAYPWD, userInfo.isPayPsw());
                    tvZfmmDecs.setText(userInfo.isPayPsw() ? "修改支付密码" : "设置支付密码");
                }
            } else if ("TOKEN_INVALID".equals(userInfoResponse.getErrorCode())) {
                LoginUtils.clearLoginInfo();
                DialogUtil.showErrorMsgWithClick(this, userInfoResponse.getErrorMessage(), "确定", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginUtils.isLogin(MyInformationActivity.this);
                    }
                });
            } else {
                DialogUtil.showErrorMsg(this, userInfoResponse.getErrorMessage());
            }
        } else if (response instanceof LogoutResponse) {
            LogoutResponse logoutResponse = (LogoutResponse) response;
            if (logoutResponse.isSuccess()) {
                // A successful logout closes the screen and clears the stored login information.
                finish();
                LoginUtils.clearLoginInfo();
            } else if ("TOKEN_INVALID".equals(logoutResponse.getErrorCode())) {
                LoginUtils.clearLoginInfo();
                DialogUtil.showErrorMsgWithClick(this, logoutResponse.getErrorMessage(), "确定", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginUtils.isLogin(MyInformationActivity.this);
                    }
                });
            } else {
                DialogUtil.showErrorMsg(this, logoutResponse.getErrorMessage());
            }
        }

    }

    /**
     * Ends any running refresh indicator and asks the model to cancel each tagged request. The
     * model is null-checked because getModel may return nothing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MyModel model = presenter.getModel();
        if (canRefreshLayout != null) {
            canRefreshLayout.refreshComplete();
        }
        if (model != null) {
            for (long tag : requestTagList) {
                model.cancleRequest(tag);
            }
        }
    }

    /**
     * Only RESULT_OK acts, so a cancelled child screen leaves this one as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && requestCode == 100) {
            canRefreshLayout.autoRefresh();
        } else if (RESULT_OK == resultCode && requestCode == 101) {
            finish();
        } else if (RESULT_OK == resultCode && requestCode == 102) {
            int id = PreferencesUtils.getInstance().getSharePreInt(PreferencesUtils.HEAD_ID);
            setHeadIcon(id);
        }
    }

}
