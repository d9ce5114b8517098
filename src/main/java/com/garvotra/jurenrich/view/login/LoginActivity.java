/*
 * Signs a user in with phone and password. The phone field is pre-filled from stored preferences,
 * both fields are checked for emptiness, and a login request goes through LoginPresenter and
 * LoginModel. The result returns via getData. On success the phone and two account flags are
 * stored and the screen finishes with RESULT_OK, so the caller learns of the login through its
 * activity result. Register and forgot-password buttons open those screens, and onDestroy cancels
 * every pending request of the model.
 */
package com.garvotra.jurenrich.view.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.login.LoginResponse;
import com.garvotra.jurenrich.mode.login.LoginModel;
import com.garvotra.jurenrich.presenter.login.LoginPresenter;
import com.garvotra.jurenrich.utils.AlertDialog;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.LoadingDialog;
import com.garvotra.jurenrich.utils.LoginUtils;
import com.garvotra.jurenrich.utils.PreferencesUtils;
import com.garvotra.jurenrich.utils.view.MyEditText;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.IBaseView;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, IBaseView {

    private TextView tvBack;
    private MyEditText etPhone;
    private MyEditText etPwd;
    private FrameLayout flytLogin;
    private TextView tvForgetPwd;
    private TextView tvRegister;
    private LoginPresenter loginPresenter;
    private LoadingDialog loadingDialog;
    /**
     * Only used by permission(), and shown there only when it is non-null.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        loginPresenter = new LoginPresenter(this);
        loginPresenter.setMode(new LoginModel());
    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvBack.setOnClickListener(this);
        tvRegister = (TextView) findViewById(R.id.tv_register);
        tvRegister.setOnClickListener(this);
        etPhone = (MyEditText) findViewById(R.id.et_phone);
        etPwd = (MyEditText) findViewById(R.id.et_pwd);
        // Pre-fills the phone field from the stored mobile setting.
        String mobile = PreferencesUtils.getInstance().getSharePreStr(PreferencesUtils.SETTING_USER_MOBILE);
        etPhone.setText(mobile);
        flytLogin = (FrameLayout) findViewById(R.id.flyt_login);
        flytLogin.setOnClickListener(this);
        tvForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);
        tvForgetPwd.setOnClickListener(this);
        tvForgetPwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back ends with RESULT_CANCELED, the same result onBackPressed reports.
            case R.id.tv_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_register:
                // Register is started with startActivity, not for a result, so how it ends does
                // not reach this screen.
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.flyt_login:
                String phone = etPhone.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                // Only emptiness is checked here; there is no length rule for the phone on this
                // path.
                if (TextUtils.isEmpty(phone)) {
                    etPhone.setError(getString(R.string.input_phone));
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    etPwd.setError(getString(R.string.input_pwd));
                    return;
                }
                // The loading dialog stays up until getData runs.
                showDialog();
                loginPresenter.doLogin(phone, pwd);
                break;
            case R.id.tv_forget_pwd:
                Intent intent = new Intent(this, ForgetActivity.class);
                // The trimmed field text becomes ForgetActivity's starting phone; empty text
                // leaves its field blank.
                intent.putExtra("phone", etPhone.getText().toString().trim());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Starts nothing: it reports RESULT_OK and closes, leaving navigation to whoever launched this
     * screen.
     */
    private void startMainActivity() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller sees a
        // cancel.
        setResult(RESULT_CANCELED);//向上传递返回
        super.onBackPressed();
    }

    @Override
    public void requestData() {

    }

    @Override
    public void getData(BaseResponse baseResponse) {
        // Dismissed first, so every outcome clears the loading state.
        dismissDialog();
        if (baseResponse instanceof LoginResponse) {
            LoginResponse loginResponse = (LoginResponse) baseResponse;
            if (loginResponse.isSuccess()) {
                // 保存用户信息等
                String phone = etPhone.getText().toString().trim();
                // The phone saved is the field's text at the time the response arrives.
                LoginUtils.saveLoginInfo(phone);
                // Stores the login bean's payment-password and real-name-verification flags under
                // HAVE_PAYPWD and VERIFIED.
                PreferencesUtils.getInstance().putSharePre(PreferencesUtils.HAVE_PAYPWD, loginResponse.getLoginBean().isPayPsw());
                PreferencesUtils.getInstance().putSharePre(PreferencesUtils.VERIFIED, loginResponse.getLoginBean().isRealNameAuth());
                startMainActivity();
            } else {
                DialogUtil.showErrorMsg(this, loginResponse.getErrorMessage());
            }
        } else {
            // Any response that is not a LoginResponse is reported as a network error.
            DialogUtil.showErrorMsg(this, getString(R.string.net_error));
        }
    }

    /**
     * From API 23 on, the draw-over-other-apps permission is checked. Without it, a dialog offers
     * to open the system overlay settings; with it, alertDialog is shown if it exists and is not
     * already showing. Below API 23 there is no such check: the screen finishes with RESULT_OK at
     * once and alertDialog is shown under the same condition.
     */
    public void permission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                DialogUtil.showErrorMsgWithClick(this, "请开启举人财富APP运行必要权限", "确定", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        startActivity(intent);
                    }
                });
            } else {
                if (alertDialog != null && !alertDialog.isShowing()) {
                    alertDialog.show();
                }
            }
        } else {
            startMainActivity();

            if (alertDialog != null && !alertDialog.isShowing()) {
                alertDialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Login requests carry no tag here, so the model's cancel-all is used instead of
        // cancelling by tag.
        LoginModel mode = loginPresenter.getMode();
        if (null != mode) {
            mode.cancleAllRequest();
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
        // One LoadingDialog is created lazily and reused for every request.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }
}
