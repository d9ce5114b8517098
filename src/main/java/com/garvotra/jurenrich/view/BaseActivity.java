package com.garvotra.jurenrich.view;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.LoadingDialog;
import com.garvotra.jurenrich.utils.LoginUtils;

/**
 * Base of the app's screens: a support activity with one shared loading indicator.
 */
public class BaseActivity extends AppCompatActivity {

    private LoadingDialog progressDialog;

    /**
     * Shows the loading indicator; it blocks the screen until dismissProgressDialog.
     */
    protected void showProgressDialog() {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Tells the user to log in again (the token is gone or not accepted); the button clears the
     * login and opens the login screen.
     */
    protected void showLoginAgain() {
        DialogUtil.showErrorMsgWithClick(this, getString(R.string.please_login_again_str), "确定", true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginUtils.clearLoginInfo();
                        LoginUtils.isLogin(BaseActivity.this);
                    }
                });
    }

    /**
     * Finishes the screen once the next one is started, without a closing transition.
     */
    public void finish(String tag) {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
