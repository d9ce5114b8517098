/*
 * Collects a real name, an ID card number, a phone number and an SMS verification code, and
 * submits them for real-name verification. LoginPresenter requests the code for the phone number
 * and MyPresenter sends the verification, both with this activity as their view. getData handles
 * both kinds of reply and tells them apart by class. Each request tag is kept so that onPause can
 * cancel it. A successful verification stores VERIFIED and finishes with RESULT_OK once the user
 * dismisses the dialog.
 */
package com.garvotra.jurenrich.view.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.my.GetYzCodeResponse;
import com.garvotra.jurenrich.bean.my.UpdateUserInfoResponse;
import com.garvotra.jurenrich.mode.login.LoginModel;
import com.garvotra.jurenrich.mode.my.MyModel;
import com.garvotra.jurenrich.presenter.login.LoginPresenter;
import com.garvotra.jurenrich.presenter.my.MyPresenter;
import com.garvotra.jurenrich.utils.CodeCountDownTimer;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.LoadingDialog;
import com.garvotra.jurenrich.utils.LoginUtils;
import com.garvotra.jurenrich.utils.PreferencesUtils;
import com.garvotra.jurenrich.utils.view.MyEditText;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.IBaseView;
import com.garvotra.jurenrich.view.JRApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class VerifiedActivity extends BaseActivity implements IBaseView, View.OnClickListener {
    private TextView tvLeft;
    private TextView tvRight;
    private TextView tvTitle;
    //真实姓名
    private MyEditText etRealName;
    //身份证号
    private MyEditText etCardNo;
    //手机号
    private MyEditText etPhoneNo;
    //验证码输入
    private MyEditText etYzCode;
    //获取验证码
    private TextView tvGetYanzhengma;
    //认证
    private FrameLayout flRz;

    /**
     * This has the same view id as tvGetYanzhengma, so both fields refer to one TextView.
     */
    private TextView tvYzCode;

    /**
     * 真实姓名
     */
    private String realName;
    /**
     * 身份证号
     */
    private String cardNo;
    /**
     * 手机号
     */
    private String phoneNo;
    /**
     * 验证码
     */
    private String yzCode;
    /**
     * Created on the first successful code reply and reused for later ones.
     */
    private CodeCountDownTimer countDownTimer;

    private MyPresenter myPresenter;
    /**
     * Holds the tag of every request started here, from both the code request and the
     * verification. Entries are added but never removed in this class, so onPause passes all of
     * them each time.
     */
    private ArrayList<Long> requestTagList = new ArrayList<>();
    //加载框
    private LoadingDialog loadingDialog;

    private TextView tvErrorNotice;

    private LoginPresenter loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verified);
        // Both presenters take this activity as their view and get a model before initView wires
        // up any click that can send a request.
        myPresenter = new MyPresenter(this);
        myPresenter.setModel(new MyModel());
        loginPresenter = new LoginPresenter(this);
        loginPresenter.setMode(new LoginModel());
        initView();
    }

    private void initView() {
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight.setVisibility(View.INVISIBLE);
        tvErrorNotice = (TextView) findViewById(R.id.tv_error_notice);

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText("实名认证");
        etRealName = (MyEditText) findViewById(R.id.et_real_name);
        etCardNo = (MyEditText) findViewById(R.id.et_card_num);
        etPhoneNo = (MyEditText) findViewById(R.id.et_phone_num);
        etYzCode = (MyEditText) findViewById(R.id.et_yz_code);
        flRz = (FrameLayout) findViewById(R.id.fl_rz);
        tvYzCode = (TextView) findViewById(R.id.tv_yz_code);
        // This empty listener is replaced below when the same view gets setOnClickListener(this),
        // because a view keeps only its last click listener.
        tvYzCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Checks the four fields in order and shows only the first empty one in tvErrorNotice. For
        // example, a filled name with a blank ID number shows the ID message even if the phone and
        // code are also blank. Values are trimmed first, so input of only spaces counts as empty,
        // and requestData runs only when all four are non-empty.
        flRz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                realName = etRealName.getText().toString().trim();
                cardNo = etCardNo.getText().toString().trim();
                phoneNo = etPhoneNo.getText().toString().trim();
                yzCode = etYzCode.getText().toString().trim();

                if (TextUtils.isEmpty(realName)) {
                    tvErrorNotice.setText("姓名不能为空");
                } else if (TextUtils.isEmpty(cardNo)) {
                    tvErrorNotice.setText("身份证号不能为空");
                } else if (TextUtils.isEmpty(phoneNo)) {
                    tvErrorNotice.setText("手机号不能为空");
                } else if (TextUtils.isEmpty(yzCode)) {
                    tvErrorNotice.setText("验证码不能为空");
                } else {
                    requestData();
                }
            }
        });

        tvGetYanzhengma = (TextView) findViewById(R.id.tv_yz_code);
        tvGetYanzhengma.setOnClickListener(this);

    }

    @Override
    public void requestData() {
        // The dialog is built once and reused on later submissions.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("realName", realName);
        params.put("cardNo", cardNo);
        params.put("code", yzCode);
        params.put("phone", phoneNo);

        // The tag is recorded before the request starts, so onPause can cancel it even if no reply
        // has arrived yet.
        long tag = JRApplication.getApplication().getRequestIndex();
        requestTagList.add(tag);
        myPresenter.doRequestVerfiIdCard(params, tag);
    }

    @Override
    public void getData(BaseResponse data) {
        //取消loading
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Re-enabled on every reply of either type, before success is checked; a successful code
        // reply then starts the countdown on this same view.
        tvGetYanzhengma.setEnabled(true);
        if (data instanceof UpdateUserInfoResponse) {
            UpdateUserInfoResponse response = (UpdateUserInfoResponse) data;
            if (response.isSuccess()) {
                // This always stores true, since this branch runs only when isSuccess() is true.
                PreferencesUtils.getInstance().putSharePre(PreferencesUtils.VERIFIED, response.isSuccess());
                DialogUtil.showErrorMsgWithClick(this, "实名认证成功", "确定", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            } else {
                // Either of these two error codes is treated as a lost login: tapping the dialog
                // clears stored login info and then calls LoginUtils.isLogin with this activity.
                // Any other failure just shows the server's message.
                if ("AUTHENTICATION_NOT_PASSED".equals(response.getErrorCode()) ||
                        "TOKEN_INVALID".equals(response.getErrorCode())) {
                    DialogUtil.showErrorMsgWithClick(this, this.getString(R.string.please_login_again_str),
                            "确定", true, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    LoginUtils.clearLoginInfo();
                                    LoginUtils.isLogin(VerifiedActivity.this);
                                }
                            });
                } else {
                    DialogUtil.showErrorMsg(this, response.getErrorMessage());
                }
            }
        } else if (data instanceof GetYzCodeResponse) {
            GetYzCodeResponse response = (GetYzCodeResponse) data;
            if (response.isSuccess()) {
                if (countDownTimer == null) {
                    // Runs 60000 ms in total with a 1000 ms tick and drives tvGetYanzhengma.
                    countDownTimer = new CodeCountDownTimer(tvGetYanzhengma, 60000, 1000);
                    countDownTimer.start();
                } else {
                    // A later successful code reply cancels the running countdown and starts the
                    // same timer again, rather than creating a second one.
                    countDownTimer.cancel();
                    countDownTimer.start();
                }
            } else {
                DialogUtil.showErrorMsg(this, response.getErrorMessage());
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes each recorded tag to the model's cancleRequest, whether or not that request has
        // already finished.
        MyModel model = myPresenter.getModel();
        if (model != null) {
            for (long tag : requestTagList) {
                model.cancleRequest(tag);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_yz_code://获取验证
                phoneNo = etPhoneNo.getText().toString().trim();
                // Only the length is checked: exactly 11 characters after trimming will pass, so a
                // 10-digit entry shows the format error and nothing is sent.
                if (phoneNo.length() != 11) {
                    etPhoneNo.setError(getString(R.string.phone_format_error));
                } else {
                    // Stays disabled until getData receives a reply of either type, which blocks
                    // repeat taps while the code request is pending.
                    tvGetYanzhengma.setEnabled(false);
                    //联网请求验证码
                    long requestIndex = JRApplication.getApplication().getRequestIndex();
                    requestTagList.add(requestIndex);
                    loginPresenter.doRequestYzCode(requestIndex, phoneNo);
                }
                break;
        }
    }
}
