/*
 * Shows the currently bound phone number in masked form, taken from the phone extra, and opens
 * ChangePhone2Activity to change it. getData handles an UpdateUserInfoResponse. On success it
 * shows a dialog that sets RESULT_OK and finishes. The two session error codes lead to clearing
 * login info and calling LoginUtils.isLogin, and other failures show the server message. Request
 * tags recorded in requestTagList are cancelled through MyModel in onPause.
 */
package com.garvotra.jurenrich.view.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.my.UpdateUserInfoResponse;
import com.garvotra.jurenrich.mode.my.MyModel;
import com.garvotra.jurenrich.presenter.my.MyPresenter;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.LoadingDialog;
import com.garvotra.jurenrich.utils.LoginUtils;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.IBaseView;
import com.garvotra.jurenrich.view.JRApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改手机号1
 */

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener, IBaseView {

    private TextView tvBack;
    private TextView tvPhone;
    private TextView tvChgPhone;
    private ArrayList<Long> requestTagList = new ArrayList<>();
    private Map params = new HashMap<>();
    private MyPresenter presenter;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        presenter = new MyPresenter(this);
        presenter.setModel(new MyModel());
        initView();
    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvBack.setOnClickListener(this);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        String phone = getIntent().getStringExtra("phone");
        // Keeps the first 3 and last 4 characters, so 13812345678 becomes 138****5678. A null or
        // empty value shows the not-set text. A non-empty value needs at least 4 characters, or
        // substring throws.
        tvPhone.setText(TextUtils.isEmpty(phone) ? "未设置" :
                phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length()));
        tvChgPhone = (TextView) findViewById(R.id.tv_chg_phone);
        tvChgPhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_chg_phone://      修改绑定手机号
                // Started without extras or a request code. The next screen reads the new number
                // from its own fields.
                startActivity(new Intent(this, ChangePhone2Activity.class));
                break;
        }
    }

    @Override
    public void requestData() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Shows and dismisses the dialog in the same call, and records a fresh request index in
        // requestTagList.
        loadingDialog.show();
        long index = JRApplication.getApplication().getRequestIndex();
        requestTagList.add(index);
        loadingDialog.dismiss();
    }

    @Override
    public void getData(BaseResponse response) {
        // Dismissed before the type check so it closes whatever reply arrives. Replies of other
        // types are otherwise ignored.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (response instanceof UpdateUserInfoResponse) {
            UpdateUserInfoResponse updateUserInfoResponse = (UpdateUserInfoResponse) response;
            if (updateUserInfoResponse.isSuccess()) {
                DialogUtil.showErrorMsgWithClick(this, "保存成功", "确定", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The result is set before finish so the caller receives RESULT_OK.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
            } else {
                // These two error codes are treated as a lost session. Any other failure just
                // shows its message.
                if ("AUTHENTICATION_NOT_PASSED".equals(updateUserInfoResponse.getErrorCode()) ||
                        "TOKEN_INVALID".equals(updateUserInfoResponse.getErrorCode())) {
                    DialogUtil.showErrorMsgWithClick(this, getString(R.string.please_login_again_str), "确定", true,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Login info is cleared before LoginUtils.isLogin is called
                                    // with this activity.
                                    LoginUtils.clearLoginInfo();
                                    LoginUtils.isLogin(ChangePhoneActivity.this);
                                }
                            });
                } else {
                    DialogUtil.showErrorMsg(this, updateUserInfoResponse.getErrorMessage());
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyModel model = presenter.getModel();
        if (model != null) {
            // Every recorded tag is passed, including tags whose requests have already finished.
            for (long tag : requestTagList) {
                model.cancleRequest(tag);
            }
        }
    }
}
