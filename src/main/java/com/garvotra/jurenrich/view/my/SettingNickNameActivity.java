/*
 * Lets the user edit a nickname, prefilled from the "nickname" extra, and saves it through
 * MyPresenter. requestData sends the update tagged with a new request index, which it also records
 * in requestTagList. getData receives the answer, closes the progress dialog, and finishes on
 * success. onPause cancels each recorded request through the presenter's model.
 */
package com.garvotra.jurenrich.view.my;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.garvotra.jurenrich.utils.ToastUtil;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.IBaseView;
import com.garvotra.jurenrich.view.JRApplication;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 设置昵称:保存成功后返回 RESULT_OK
 */
public class SettingNickNameActivity extends BaseActivity implements View.OnClickListener, IBaseView {

    private EditText etNickName;
    private MyPresenter presenter;
    /**
     * Each update request's index is added here so that onPause can cancel it through the model.
     */
    private ArrayList<Long> requestTagList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_nick_name);
        presenter = new MyPresenter(this);
        presenter.setModel(new MyModel());

        TextView tvLeft = (TextView) findViewById(R.id.tv_left);
        tvLeft.setOnClickListener(this);
        FrameLayout flSure = (FrameLayout) findViewById(R.id.fl_sure);
        flSure.setOnClickListener(this);
        etNickName = (EditText) findViewById(R.id.et_nick_name);
        String nickName = getIntent().getStringExtra("nickname");
        if (!TextUtils.isEmpty(nickName)) {
            etNickName.setText(nickName);
            // Puts the cursor after the prefilled name, so typing continues at its end.
            etNickName.setSelection(etNickName.getText().length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
        // Trimmed, so a name of only spaces counts as empty: no progress dialog shows and no
        // request is sent.
        String nickName = etNickName.getText().toString().trim();
        if (nickName.isEmpty()) {
            ToastUtil.showMessage("请输入昵称");
            return;
        }
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("nickName", nickName);
        // The application supplies a new index that tags this request, and onPause later passes
        // the same value to cancleRequest.
        long index = JRApplication.getApplication().getRequestIndex();
        requestTagList.add(index);
        presenter.doRequestUpdateUserInfo(params, index);
    }

    @Override
    public void getData(BaseResponse response) {
        dismissProgressDialog();
        if (response instanceof UpdateUserInfoResponse) {
            UpdateUserInfoResponse updateUserInfoResponse = (UpdateUserInfoResponse) response;
            if (updateUserInfoResponse.isSuccess()) {
                ToastUtil.showMessage("保存成功");
                setResult(RESULT_OK);
                finish();
            } else if ("AUTHENTICATION_NOT_PASSED".equals(updateUserInfoResponse.getErrorCode()) ||
                    "TOKEN_INVALID".equals(updateUserInfoResponse.getErrorCode())) {
                // Either error code means the login session is no longer accepted, so the user is
                // asked to log in again instead of seeing the message.
                showLoginAgain();
            } else {
                DialogUtil.showErrorMsg(this, updateUserInfoResponse.getErrorMessage());
            }
        } else if (response == null) {
            // A null response fails the instanceof check above and lands here as a network error.
            // Any other response type only dismisses the dialog.
            DialogUtil.showErrorMsg(this, getString(R.string.net_error));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyModel model = presenter.getModel();
        // With no model set, nothing is cancelled.
        if (model != null) {
            for (long tag : requestTagList) {
                model.cancleRequest(tag);
            }
        }
    }
}
