/*
 * Changes the account password. The confirm button checks, in order, that the old password is
 * present, that the new one is present and meets the format rule, and that the confirmation is
 * present and equal to it. The first failure sets an error on its field and stops. Valid input is
 * sent to MyPresenter.doRequestChangePwd as oldPsw and newPsw with -1 as the request tag, and
 * getData handles the ChangePwdResponse.
 */
package com.garvotra.jurenrich.view.my;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.my.ChangePwdResponse;
import com.garvotra.jurenrich.mode.my.MyModel;
import com.garvotra.jurenrich.presenter.my.MyPresenter;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.LoadingDialog;
import com.garvotra.jurenrich.utils.LoginUtils;
import com.garvotra.jurenrich.utils.view.MyEditText;
import com.garvotra.jurenrich.utils.view.timeselector.Utils.TextUtil;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.IBaseView;

import java.util.HashMap;
import java.util.regex.Pattern;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener, IBaseView {

	private TextView tvLeft;
	private TextView tvTitle;
	private TextView tvRight;
	private MyEditText etOdlpwd;
	private MyEditText etNewpwd;
	private MyEditText etNewpwdAgain;
	private FrameLayout flSure;
	private MyPresenter myPresenter;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pwd);
		myPresenter = new MyPresenter(this);

		myPresenter.setModel(new MyModel());
		initView();
	}

	private void initView() {
		tvLeft = (TextView) findViewById(R.id.tv_left);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvRight = (TextView) findViewById(R.id.tv_right);
		etOdlpwd = (MyEditText) findViewById(R.id.et_mark_1);
		etNewpwd = (MyEditText) findViewById(R.id.et_mark_2);
		etNewpwdAgain = (MyEditText) findViewById(R.id.et_mark_3);
		flSure = (FrameLayout) findViewById(R.id.fl_sure);

		flSure.setOnClickListener(this);
		tvLeft.setOnClickListener(this);
		tvTitle.setText(R.string.change_pwd_str);
		tvRight.setVisibility(View.INVISIBLE);



	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			finish();
			break;
		case R.id.fl_sure:
			// All three values are trimmed, so leading or trailing spaces never count toward the
			// length or the pattern match.
			String oldPwd = etOdlpwd.getText().toString().trim();
			String newPwd = etNewpwd.getText().toString().trim();
			String newPwdAgain = etNewpwdAgain.getText().toString().trim();

			if (TextUtil.isEmpty(oldPwd)) {
				etOdlpwd.setError(getString(R.string.oldpwd_not_empty));
				break;
			}
			if (TextUtil.isEmpty(newPwd)) {
				etNewpwd.setError(getString(R.string.newpwd_not_empty));
				break;
			}

			// 6-20 位，不能全为数字、全为字母或全为符号
			if (!Pattern.matches("^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{6,20}$", newPwd)) {
				etNewpwd.setError(getString(R.string.pwd_format_error));
				break;
			}
			if (TextUtil.isEmpty(newPwdAgain)) {
				etNewpwdAgain.setError(getString(R.string.newpwdagain_not_empty));
				break;
			}

			// Exact, case-sensitive comparison of the trimmed strings.
			if (!newPwd.equals(newPwdAgain)) {
				etNewpwdAgain.setError(getString(R.string.twice_newpwd_not_equal));
				break;
			}
			// The dialog goes up before the request, and getData dismisses it when the reply
			// comes.
			showDialog();
			HashMap<String, String> params = new HashMap<>();
			params.put("oldPsw", oldPwd);
			params.put("newPsw", newPwd);
			// The fixed -1 tag is not stored anywhere, and this screen has no onPause that cancels
			// requests.
			myPresenter.doRequestChangePwd(params, -1);
			break;
		default:
			break;
		}
	}

	@Override
	public void requestData() {

	}

	@Override
	public void getData(BaseResponse response) {
		// Dismissed for every reply. Replies that are not a ChangePwdResponse are otherwise
		// ignored.
		dismissDialog();
		if (response instanceof ChangePwdResponse) {
			ChangePwdResponse changePwdResponse = (ChangePwdResponse) response;

			if (changePwdResponse.isSuccess()) {
				DialogUtil.showErrorMsgWithClick(this, getString(R.string.chg_pwd_success), getString(R.string.make_sure),
						true, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Ok 退出到登录界面
								LoginUtils.clearLoginInfo();
								// Login info is cleared first, then RESULT_OK is set before finish
								// so the caller receives it.
								setResult(RESULT_OK);
								finish();
							}
						});
			}else{
			DialogUtil.showErrorMsg(this, changePwdResponse.getErrorMessage());

			}
		}
	}

	public void dismissDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * The dialog is created on first use and reused afterwards.
	 */
	public void showDialog() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.show();
	}
}
