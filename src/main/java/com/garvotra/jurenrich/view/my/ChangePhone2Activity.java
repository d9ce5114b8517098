/*
 * Lets the user bind a new phone number using two server calls. Tapping the code button checks
 * that the number is non-empty and 11 characters long, disables the button and asks LoginPresenter
 * for a verification code. Tapping next sends phone, password and code through
 * MyPresenter.doRequestChgPhone. Every reply arrives in getData, which branches on the response
 * type: a code reply starts or restarts a 60 second countdown, and a successful change reply ends
 * in clearing login info, saving the new number and returning to MainActivity. Each request is
 * tagged with an application-wide index kept in requestTagList, and those tags are cancelled
 * through the models in onPause and onDestroy.
 */
package com.garvotra.jurenrich.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.my.ChangePhoneResponse;
import com.garvotra.jurenrich.bean.my.GetYzCodeResponse;
import com.garvotra.jurenrich.mode.login.LoginModel;
import com.garvotra.jurenrich.mode.my.MyModel;
import com.garvotra.jurenrich.presenter.login.LoginPresenter;
import com.garvotra.jurenrich.presenter.my.MyPresenter;
import com.garvotra.jurenrich.utils.CodeCountDownTimer;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.LoadingDialog;
import com.garvotra.jurenrich.utils.LoginUtils;
import com.garvotra.jurenrich.utils.PreferencesUtils;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.IBaseView;
import com.garvotra.jurenrich.view.JRApplication;
import com.garvotra.jurenrich.view.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改手机号校验手机1
 */

public class ChangePhone2Activity extends BaseActivity implements View.OnClickListener, IBaseView {

    private TextView tvBack;
    private EditText etPhone;
    private EditText etPwd;
    private EditText etYanzhengma;
    private TextView tvGetYanzhengma;
    private FrameLayout flytOk;
    /**
     * Tags of the requests started here. The same list goes to MyModel on pause and to both models
     * on destroy, so a tag can be cancelled more than once.
     */
    private ArrayList<Long> requestTagList = new ArrayList<>();
    private Map params = new HashMap<>();
    private MyPresenter presenter;
    private LoadingDialog loadingDialog;
    /**
     * Built on the first successful code reply and reused after that, so only one countdown drives
     * the button.
     */
    private CodeCountDownTimer countDownTimer;
    private LoginPresenter loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone2);
        // Both presenters get their models here, before any click can send a request. onPause and
        // onDestroy fetch the models back with getModel to cancel tags.
        presenter = new MyPresenter(this);
        presenter.setModel(new MyModel());
        loginPresenter = new LoginPresenter(this);
        loginPresenter.setMode(new LoginModel());
        initView();
    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvBack.setOnClickListener(this);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etYanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
        tvGetYanzhengma = (TextView) findViewById(R.id.tv_get_yanzhengma);
        tvGetYanzhengma.setOnClickListener(this);
        flytOk = (FrameLayout) findViewById(R.id.flyt_ok);
        flytOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_get_yanzhengma://        获取验证码
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    etPhone.setError(getString(R.string.input_phone));
                    break;
                }
                // Length is the only format check: a 10-character entry is rejected, and any
                // 11-character entry is sent.
                if (phone.length() != 11) {
                    etPhone.setError(getString(R.string.phone_format_error));
                    break;
                }
                // Stays disabled until a reply arrives, which stops repeated taps from sending
                // several code requests. getData enables it again for every reply type.
                tvGetYanzhengma.setEnabled(false);
                // The same index goes into requestTagList and into the request, which is what lets
                // onDestroy cancel it.
                long index = JRApplication.getApplication().getRequestIndex();
                requestTagList.add(index);
                loginPresenter.doRequestYzCode(index, phone);
                break;
            case R.id.flyt_ok://          点击下一步
                // phone and index reuse the variables declared in the code case, because all cases
                // share one switch scope.
                phone = etPhone.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                String code = etYanzhengma.getText().toString().trim();

                index = JRApplication.getApplication().getRequestIndex();
                requestTagList.add(index);
                presenter.doRequestChgPhone(phone, pwd, code, index);
                break;
        }
    }

    @Override
    public void requestData() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // The dialog is created once and reused. Each call also records a fresh request index.
        loadingDialog.show();
        long index = JRApplication.getApplication().getRequestIndex();
        requestTagList.add(index);
    }

    @Override
    public void getData(BaseResponse response) {
        // Dismissed before the type check, so the dialog closes whatever kind of reply arrives.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Re-enabled on every reply, so after a failed code request the user can tap again.
        tvGetYanzhengma.setEnabled(true);
        if (response instanceof ChangePhoneResponse) {
            ChangePhoneResponse changePhoneResponse = (ChangePhoneResponse) response;
            if (changePhoneResponse.isSuccess()) {
                DialogUtil.showErrorMsgWithClick(this, "修改成功，请重新登录！", "确定", true,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoginUtils.clearLoginInfo();
                                // Runs only when the dialog button is tapped. The number saved is
                                // read from the field at that moment, after login info has been
                                // cleared.
                                PreferencesUtils.getInstance().putSharePre(PreferencesUtils.SETTING_USER_MOBILE, etPhone.getText().toString().trim());
                                Intent intent = new Intent(ChangePhone2Activity.this, MainActivity.class);
                                // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the
                                // task is brought forward with the activities above it finished.
                                // It receives the intent in onNewIntent instead of being
                                // recreated.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            }
                        });
            } else {
                DialogUtil.showErrorMsg(this, changePhoneResponse.getErrorMessage());
            }
        } else if (response instanceof GetYzCodeResponse) {
            GetYzCodeResponse getYzCodeResponse = (GetYzCodeResponse) response;
            if (getYzCodeResponse.isSuccess()) {
                //                倒计时
                if (countDownTimer == null) {
                    // Sets 60 000 ms in total with a 1 000 ms interval, and passes the button the
                    // countdown works on.
                    countDownTimer = new CodeCountDownTimer(tvGetYanzhengma, 60 * 1000, 1000);
                    countDownTimer.start();
                }else{
                    // A later successful code reply cancels the running countdown and starts it
                    // again from the full 60 seconds.
                    countDownTimer.cancel();
                    countDownTimer.start();
                }
            } else {
                DialogUtil.showErrorMsg(this, getYzCodeResponse.getErrorMessage());
            }
        } else {
            // Any reply that is neither response type is shown as a network error.
            DialogUtil.showErrorMsg(this, getResources().getString(R.string.net_error));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only MyModel is asked to cancel here. LoginModel tags are cancelled in onDestroy.
        MyModel model = presenter.getModel();
        if (model != null) {
            for (long tag : requestTagList) {
                model.cancleRequest(tag);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginModel mode = loginPresenter.getMode();
        if (mode != null){
            for (long tag : requestTagList) {
                mode.cancleRequest(tag);
            }
        }

        MyModel model = presenter.getModel();
        if (model != null) {
            for (long tag : requestTagList) {
                model.cancleRequest(tag);
            }
        }

        // Stops the countdown so it no longer works on the button after the activity is gone.
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
    }
}
