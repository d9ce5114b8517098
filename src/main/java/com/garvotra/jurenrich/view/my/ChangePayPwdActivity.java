/*
 * Either changes an existing payment password or sets a first one, with the mode chosen once in
 * initView from the stored HAVE_PAYPWD flag. In change mode the old-password row is shown, and a
 * confirmed tap sends the old and new passwords through MyPresenter. In set mode the row is hidden
 * and only the new password goes out through InvestmentPresenter. Both paths check the fields in
 * order, stop at the first problem with an error on that field, and show a loading dialog before
 * the request. getData closes that dialog for any reply, then handles the two response types
 * separately.
 */
package com.garvotra.jurenrich.view.my;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.investment.SettingPayPwdResponse;
import com.garvotra.jurenrich.bean.my.ChangePwdResponse;
import com.garvotra.jurenrich.mode.investment.InvestmentModel;
import com.garvotra.jurenrich.mode.my.MyModel;
import com.garvotra.jurenrich.presenter.investment.InvestmentPresenter;
import com.garvotra.jurenrich.presenter.my.MyPresenter;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.LoadingDialog;
import com.garvotra.jurenrich.utils.LoginUtils;
import com.garvotra.jurenrich.utils.PreferencesUtils;
import com.garvotra.jurenrich.utils.view.MyEditText;
import com.garvotra.jurenrich.utils.view.timeselector.Utils.TextUtil;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.IBaseView;

import java.util.HashMap;

/**
 * 修改支付密码
 *
 */
public class ChangePayPwdActivity extends BaseActivity implements View.OnClickListener, IBaseView {

    private TextView tvLeft, tvTitle, tvRight ,tvPayPwdDecs ,tvSetPayPwdDecs;
    /**
     * Old, new and repeated new password inputs; the old one is read only in change mode.
     */
    private MyEditText etOdlPaypwd, etNewPaypwd, etNewPaypwdAgain;

    private FrameLayout flSure;
    /**
     * Read once from preferences in initView and never reread, so it fixes the mode for this
     * screen's lifetime.
     */
    private boolean isPayPwd;

    private RelativeLayout rlOldPayPwd;
    /**
     * Two presenters share this view, one for changing and one for setting the password, and both
     * report back through getData.
     */
    private MyPresenter myPresenter;
    private InvestmentPresenter investmentPresenter;
    /**
     * Created lazily by showDialog and reused for later requests.
     */
    private LoadingDialog loadingDialog ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pay_pwd);
        myPresenter = new MyPresenter(this);
        myPresenter.setModel(new MyModel());
        investmentPresenter = new InvestmentPresenter(this);
        investmentPresenter.setModel(new InvestmentModel());
        initView();
    }

    private void initView() {
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        etOdlPaypwd = (MyEditText) findViewById(R.id.et_mark_1);//原支付密码
        etNewPaypwd = (MyEditText) findViewById(R.id.et_mark_2);
        etNewPaypwdAgain = (MyEditText) findViewById(R.id.et_mark_3);

        flSure = (FrameLayout) findViewById(R.id.fl_sure);
        tvPayPwdDecs = (TextView) findViewById(R.id.tv_mark_2);
        tvSetPayPwdDecs = (TextView) findViewById(R.id.tv_set_paypwd_decs);
        rlOldPayPwd = (RelativeLayout) findViewById(R.id.rl_old_paypwd);

        flSure.setOnClickListener(this);
        tvLeft.setOnClickListener(this);

        // Both the screen's texts below and the branch taken in onClick follow this flag.
        isPayPwd = PreferencesUtils.getInstance().getSharePreBoolean(PreferencesUtils.HAVE_PAYPWD);
        if (isPayPwd) {
            tvTitle.setText(R.string.change_pay_pwd);
            rlOldPayPwd.setVisibility(View.VISIBLE);
            tvPayPwdDecs.setText("新支付密码");
            tvSetPayPwdDecs.setText("确定修改");
            etNewPaypwd.setHint("请输入新支付密码");
            etNewPaypwdAgain.setHint("请再次输入新支付密码");
        } else {//设置支付密码
            tvTitle.setText("设置支付密码");
            rlOldPayPwd.setVisibility(View.GONE);
            tvPayPwdDecs.setText("支付密码");
            tvSetPayPwdDecs.setText("确定设置");
            etNewPaypwd.setHint("请输入支付密码");
            etNewPaypwdAgain.setHint("请再次输入支付密码");
        }
        tvRight.setVisibility(View.INVISIBLE);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.fl_sure:

                /**
                 * 已经设置支付密码 即可修改支付密码
                 */
                if (isPayPwd) {
                    String oldPwd = etOdlPaypwd.getText().toString().trim();
                    String newPwd = etNewPaypwd.getText().toString().trim();
                    String newPwdAgain = etNewPaypwdAgain.getText().toString().trim();
                    if (TextUtil.isEmpty(oldPwd)) {
                        etOdlPaypwd.requestFocus();
                        etOdlPaypwd.setError("原支付密码不能为空！");
                        return;
                    }
                    // Only the length of the trimmed text is checked, so for example " 123456 "
                    // passes as the six characters 123456, and that trimmed value is what gets
                    // sent.
                    if (oldPwd.length() != 6) {
                        etOdlPaypwd.requestFocus();
                        etOdlPaypwd.setError("支付密码必须是6位数字！");
                        return;
                    }
                    if (TextUtil.isEmpty(newPwd)) {
                        etNewPaypwd.requestFocus();
                        etNewPaypwd.setError("新的支付密码不能为空！");
                        return;
                    }
                    if (newPwd.length() != 6) {
                        etNewPaypwd.requestFocus();
                        etNewPaypwd.setError("支付密码必须是6位数字！");
                        return;
                    }
                    if (TextUtil.isEmpty(newPwdAgain)) {
                        etNewPaypwdAgain.requestFocus();
                        etNewPaypwdAgain.setError("再次输入的新支付密码不能为空！");
                        return;
                    }

                    // The repeat has no length check of its own; it must equal the new password,
                    // which already has six characters, so it has six too.
                    if (!newPwd.equals(newPwdAgain)) {
                        etNewPaypwdAgain.requestFocus();
                        etNewPaypwdAgain.setError("两次输入的新支付密码不一致");
                        return;
                    }

                    // Shown before the request so that dismissDialog in getData closes it when the
                    // reply arrives.
                    showDialog();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("oldPayPsw", oldPwd);
                    params.put("newPayPsw", newPwd);
                    // Sends the old password as oldPayPsw and the new one as newPayPsw; getData
                    // handles the reply as a ChangePwdResponse.
                    myPresenter.doRequestChangePayPwd(params, -1);

                } else {
                    // Set mode: the same checks without the old password, and the value is sent as
                    // payPsw.
                    String newPwd = etNewPaypwd.getText().toString().trim();
                    String newPwdAgain = etNewPaypwdAgain.getText().toString().trim();

                    if (TextUtil.isEmpty(newPwd)) {
                        etNewPaypwd.requestFocus();
                        etNewPaypwd.setError("支付密码不能为空！");
                        return;
                    }
                    if (newPwd.length() != 6) {
                        etNewPaypwd.requestFocus();
                        etNewPaypwd.setError("支付密码必须是6位数字！");
                        return;
                    }
                    if (TextUtil.isEmpty(newPwdAgain)) {
                        etNewPaypwdAgain.requestFocus();
                        etNewPaypwdAgain.setError("再次输入的支付密码不能为空！");
                        return;
                    }

                    if (!newPwd.equals(newPwdAgain)) {
                        etNewPaypwdAgain.requestFocus();
                        etNewPaypwdAgain.setError("两次输入的支付密码不一致");
                        return;
                    }
                    showDialog();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("payPsw", newPwd);
                    // getData handles this reply as a SettingPayPwdResponse.
                    investmentPresenter.doRequestSettingPayPassword(params, -1);
                }

                break;
        }
    }

    /**
     * Nothing is loaded when the screen opens; requests are sent only from onClick.
     */
    @Override
    public void requestData() {

    }

    @Override
    public void getData(BaseResponse data) {
        // Runs first so the loading dialog closes for every reply, including types not handled
        // below.
        dismissDialog();
        if (data instanceof ChangePwdResponse) {
            ChangePwdResponse changePwdResponse = (ChangePwdResponse) data;
            if (changePwdResponse.isSuccess()) {
                // Tapping the dialog's button finishes the screen.
                DialogUtil.showErrorMsgWithClick(ChangePayPwdActivity.this, getString(R.string.chg_pwd_success),
                                getString(R.string.make_sure), true,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ChangePayPwdActivity.this.finish();
                            }
                        });

            } else {
                DialogUtil.showErrorMsg(ChangePayPwdActivity.this, changePwdResponse.getErrorMessage());
            }
        } else if (data instanceof SettingPayPwdResponse) {  //如果设置支付密码
            SettingPayPwdResponse settingPayPwdResponse = (SettingPayPwdResponse) data;
            if (settingPayPwdResponse.isSuccess()){
                // Stores true, since this branch runs only on success, so later openings of this
                // screen start in change mode.
                PreferencesUtils.getInstance().putSharePre(PreferencesUtils.HAVE_PAYPWD ,settingPayPwdResponse.isSuccess());
                DialogUtil.showErrorMsgWithClick(ChangePayPwdActivity.this, "设置密码成功",
                        getString(R.string.make_sure), true,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ChangePayPwdActivity.this.finish();
                            }
                        });
            } else if ("AUTHENTICATION_NOT_PASSED".equals(settingPayPwdResponse.getErrorCode())
                    || "TOKEN_INVALID".equals(settingPayPwdResponse.getErrorCode())) {
                // Both error codes take the same path; stored login data is cleared only when the
                // user taps the button, and LoginUtils.isLogin is called right after.
                DialogUtil.showErrorMsgWithClick(ChangePayPwdActivity.this,
                        getString(R.string.please_login_again_str), "确定", true,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoginUtils.clearLoginInfo();
                                LoginUtils.isLogin(ChangePayPwdActivity.this);
                            }
                        });
            }else {
                // Other failures show the server's message and keep the screen open so the user
                // can try again.
                DialogUtil.showErrorMsg(ChangePayPwdActivity.this, settingPayPwdResponse.getErrorMessage());
            }
        }
    }

    /**
     * 隐藏加载框
     */
    public void dismissDialog() {
        // Guards the case where no request has been sent yet, so the dialog was never created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示加载框
     */
    public void showDialog() {
        // Built on first use only, so repeated taps reuse one dialog rather than creating a new
        // one each time.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }
}
