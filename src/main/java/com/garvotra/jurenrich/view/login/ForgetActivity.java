/*
 * Lets a user reset a forgotten password by collecting phone, verification code, new password and
 * its confirmation. The input is checked on the device and then handed to a LoginPresenter backed
 * by a LoginModel. The code request and the reset request both answer through getData, which tells
 * them apart by response type. There it re-enables the code button, then starts the resend
 * countdown, shows the server's error, or shows a success dialog that closes the screen. Tags of
 * code requests are kept so that onDestroy can cancel them, together with the countdown.
 */
package com.garvotra.jurenrich.view.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.login.ForgetPwdResponse;
import com.garvotra.jurenrich.bean.my.GetYzCodeResponse;
import com.garvotra.jurenrich.mode.login.LoginModel;
import com.garvotra.jurenrich.presenter.login.LoginPresenter;
import com.garvotra.jurenrich.utils.CodeCountDownTimer;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.LoadingDialog;
import com.garvotra.jurenrich.utils.view.MyEditText;
import com.garvotra.jurenrich.utils.view.timeselector.Utils.TextUtil;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.IBaseView;
import com.garvotra.jurenrich.view.JRApplication;

import java.util.ArrayList;

/**
 * 忘记密码
 */
public class ForgetActivity extends BaseActivity implements View.OnClickListener, IBaseView {

    private static final String TAG = "LoginActivity";
    private TextView tvBack;
    private LoginPresenter loginPresenter;
    private MyEditText etPhone;
    private EditText etYanzhengma;
    private TextView tvGetYanzhengma;
    private MyEditText etPwd;
    private MyEditText etConfirm;
    private FrameLayout flytOk;
    private String phone;
    private LoadingDialog loadingDialog;
    /**
     * Tags of every verification-code request sent from this screen; onDestroy cancels each one.
     * Reset requests are sent without a tag, so they are not tracked here.
     */
    private ArrayList<Long> requestTagList = new ArrayList<>();
    private TextView tvLogin;
    /**
     * Null until the first successful code response; after that the same timer is reused.
     */
    private CodeCountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        // Phone number handed over by the caller (LoginActivity passes the trimmed text of its
        // phone field); may be null or empty, in which case the field stays blank.
        phone = getIntent().getStringExtra("phone");
        // Must run after phone is read, because initView pre-fills the phone field from it.
        initView();
        // The presenter reports back through getData; its model is set here, before any click can
        // send a request.
        loginPresenter = new LoginPresenter(this);
        loginPresenter.setMode(new LoginModel());
    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvBack.setOnClickListener(this);
        tvLogin = (TextView) findViewById(R.id.tv_login);
        tvLogin.setOnClickListener(this);
        etPhone = (MyEditText) findViewById(R.id.et_phone);
        etYanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
        tvGetYanzhengma = (TextView) findViewById(R.id.tv_get_yanzhengma);
        tvGetYanzhengma.setOnClickListener(this);
        etPwd = (MyEditText) findViewById(R.id.et_pwd);
        etConfirm = (MyEditText) findViewById(R.id.et_confirm);
        flytOk = (FrameLayout) findViewById(R.id.flyt_ok);
        flytOk.setOnClickListener(this);

        if (!TextUtil.isEmpty(phone)) {
            etPhone.setText(phone);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back and the login link both just close this screen with RESULT_CANCELED.
            case R.id.tv_back:
            case R.id.tv_login:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_get_yanzhengma:
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    etPhone.setError(getString(R.string.input_phone));
                    return;
                }
                // Only the length is checked: any 11-character text such as "13800000000" passes,
                // while a 10-character one such as "1380000000" is rejected.
                if (phone.length() != 11) {
                    etPhone.setError(getString(R.string.phone_format_error));
                    return;
                }
                // Disabled until a response arrives, so repeated taps cannot send duplicate
                // requests; getData re-enables it whatever the outcome.
                tvGetYanzhengma.setEnabled(false);
                // Each request gets an application-wide index so that it can be cancelled later by
                // that index.
                long requestTag = JRApplication.getApplication().getRequestIndex();
                requestTagList.add(requestTag);
                loginPresenter.doRequestYzCode(requestTag, phone);
                break;
            case R.id.flyt_ok:
                // Fields are checked in order and only the first failure is flagged; the phone
                // gets no length check on this path.
                String phone1 = etPhone.getText().toString().trim();
                String yanzhengma = etYanzhengma.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                String confirm = etConfirm.getText().toString().trim();
                if (TextUtils.isEmpty(phone1)) {
                    etPhone.setError(getString(R.string.input_phone));
                    return;
                }
                if (TextUtils.isEmpty(yanzhengma)) {
                    etYanzhengma.setError(getString(R.string.input_yanzhengma));
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    etPwd.setError(getString(R.string.input_pwd));
                    return;
                }
                if (TextUtils.isEmpty(confirm)) {
                    etConfirm.setError(getString(R.string.input_confirm));
                    return;
                }
                // Both values are already trimmed, so "abc1 " and "abc1" count as equal.
                if (!pwd.equals(confirm)) {
                    etConfirm.setError(getString(R.string.pwd_diff));
                    return;
                }
                // The loading dialog stays up until getData dismisses it.
                showDialog();
                loginPresenter.doForget(phone1, pwd, yanzhengma);
                break;
            default:
                break;
        }
    }

    @Override
    public void requestData() {

    }

    @Override
    public void getData(BaseResponse baseResponse) {
        // Runs for every response, so the loading dialog closes and the code button becomes usable
        // again before the response type is looked at.
        dismissDialog();
        tvGetYanzhengma.setEnabled(true);
        if (baseResponse instanceof ForgetPwdResponse) {
            ForgetPwdResponse forgetPwdResponse = (ForgetPwdResponse) baseResponse;
            if (forgetPwdResponse.isSuccess()) {
                // The success dialog's button finishes the screen without setting a result.
                DialogUtil.showErrorMsgWithClick(this, getString(R.string.chg_pwd_success), getString(R.string.make_sure), true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else {
                DialogUtil.showErrorMsg(this, forgetPwdResponse.getErrorMessage());
            }
        } else if (baseResponse instanceof GetYzCodeResponse) {
            GetYzCodeResponse getYzCodeObj = (GetYzCodeResponse) baseResponse;
            if (getYzCodeObj.isSuccess()) {
                // 60000 ms in steps of 1000 ms gives a one-minute countdown with 60 one-second
                // ticks on tvGetYanzhengma.
                if (null == countDownTimer) {
                    countDownTimer = new CodeCountDownTimer(tvGetYanzhengma, 60000L, 1000L);
                    countDownTimer.start();
                } else {
                    // A later successful request cancels the running countdown and starts it
                    // again, rather than putting a second timer on the same view.
                    countDownTimer.cancel();
                    countDownTimer.start();
                }
            } else {
                DialogUtil.showErrorMsg(this, getYzCodeObj.getErrorMessage());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the tagged code requests.
        LoginModel mode = loginPresenter.getMode();
        if (null != mode) {
            for (long index : requestTagList) {
                mode.cancleRequest(index);
            }
        }
        // Stops the countdown so it no longer runs once the activity is gone.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    /**
     * 关闭模态层
     */
    public void dismissDialog() {
        // Does nothing if showDialog has never been called.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 打开模态层
     */
    public void showDialog() {
        // Creates one LoadingDialog lazily and reuses it for every request.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }
}
