package com.garvotra.jurenrich.view;

import android.support.v7.app.AppCompatActivity;

import com.garvotra.jurenrich.utils.LoadingDialog;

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
