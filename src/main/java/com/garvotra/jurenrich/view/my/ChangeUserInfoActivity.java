/*
 * Edits one user field, email or phone number, chosen by the title extra. The content extra
 * pre-fills the field unless it equals the not-set text. Tapping confirm calls requestData, which
 * builds a one-entry parameter map and checks that a phone number has 11 characters. It then tags
 * the request with an application-wide index and sends it through
 * MyPresenter.doRequestUpdateUserInfo. getData turns the UpdateUserInfoResponse into a success
 * dialog that returns RESULT_OK, a re-login prompt for the two session error codes, or the server
 * message. Tags are cancelled through MyModel in onPause.
 */
package com.garvotra.jurenrich.view.my;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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

/**
 * 修改用户信息
 */

public class ChangeUserInfoActivity extends BaseActivity implements View.OnClickListener,IBaseView {

    /**
     * Intent extra keys. TITLE selects the mode by exactly matching the email or phone title text.
     */
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    private TextView tvLeft;
    private TextView tvRight;
    private FrameLayout flSure;
    private EditText etMark;
    private TextView tvTitle;
    private String title;
    private String content;
    private TextView tvMark;
    private LoadingDialog loadingDialog;
    private MyPresenter presenter;
    private ArrayList<Long> requestTagList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_user_info);
        presenter = new MyPresenter(this);
        presenter.setModel(new MyModel());
        title = getIntent().getStringExtra(TITLE);
        content = getIntent().getStringExtra(CONTENT);
        initView();
    }

    private void initView() {
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvLeft.setOnClickListener(this);
        tvRight.setVisibility(View.INVISIBLE);
        // Concatenation turns a missing title extra into the text null instead of throwing.
        tvTitle.setText(""+title);
        flSure = (FrameLayout) findViewById(R.id.fl_sure);
        flSure.setOnClickListener(this);
        tvMark = (TextView) findViewById(R.id.tv_mark);
        etMark = (EditText) findViewById(R.id.et_mark);
        // For any other title, the label and field keep their layout defaults, and requestData
        // then sends an empty parameter map.
        if ("电子邮箱".equals(title)){
            tvMark.setText("邮箱");
            if ("未设置".equals(content)){
                etMark.setHint("请输入常用邮箱地址");
            }else{
                etMark.setText(content);
                // Puts the cursor after the pre-filled text.
                etMark.setSelection(etMark.getText().length());
            }
        }else if ("手机号码".equals(title)){
            tvMark.setText("手机号码");
            if ("未设置".equals(content)){
                etMark.setHint("请输入手机号码");
            }else{
                etMark.setText(content);
                etMark.setSelection(etMark.getText().length());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_left:
                finish();
                break;

            case R.id.fl_sure:
                requestData();
                break;
        }
    }

    @Override
    public void requestData() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // The dialog is shown before validation, so every early return has to dismiss it.
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        String mark = etMark.getText().toString().trim();

        // Email is sent as typed after trimming, with no format check. An empty value is sent too.
        if ("电子邮箱".equals(title)){
            params.put("email",mark);
        }else if ("手机号码".equals(title)){
            // The phone input type is applied only when confirm is pressed, not in initView.
            etMark.setInputType(InputType.TYPE_CLASS_PHONE);
            // Length is the only check. For example, 1381234567 (10 characters) is rejected here,
            // before any tag is recorded or request sent.
            if (mark.length() != 11){
                loadingDialog.dismiss();
                DialogUtil.showErrorMsg(this,getResources().getString(R.string.phone_format_error));
                return;
            }
            params.put("phone",mark);
        }
        // The tag is recorded before the request goes out, so onPause can cancel it.
        long index = JRApplication.getApplication().getRequestIndex();
        requestTagList.add(index);
        presenter.doRequestUpdateUserInfo(params, index);
    }

    @Override
    public void getData(BaseResponse response) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (response instanceof UpdateUserInfoResponse) {
            UpdateUserInfoResponse updateUserInfoResponse = (UpdateUserInfoResponse) response;
            if (updateUserInfoResponse.isSuccess()) {
                DialogUtil.showErrorMsgWithClick(this, "保存成功", "确定", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
            } else {
                // These two error codes are treated as a lost session. The prompt clears login
                // info and then calls LoginUtils.isLogin.
                if ("AUTHENTICATION_NOT_PASSED".equals(updateUserInfoResponse.getErrorCode()) ||
                        "TOKEN_INVALID".equals(updateUserInfoResponse.getErrorCode())) {
                    DialogUtil.showErrorMsgWithClick(this, getString(R.string.please_login_again_str), "确定", true,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LoginUtils.clearLoginInfo();
                                    LoginUtils.isLogin(ChangeUserInfoActivity.this);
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
