/*
 * Requests the permissions passed through startActivityForResult, then finishes with
 * PERMISSIONS_GRANTED or PERMISSIONS_DENIED as the result code. onCreate insists on the
 * permissions extra. Each time the screen comes forward, onResume either asks the system for the
 * missing permissions or finishes at once. onRequestPermissionsResult turns the user's answers
 * into the result.
 */
package com.garvotra.jurenrich.view.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.garvotra.jurenrich.utils.PermissionsChecker;
import com.garvotra.jurenrich.utils.ToastUtil;
import com.garvotra.jurenrich.view.BaseActivity;

/**
 * 权限申请页面:申请调用者传入的权限,全部授予时返回PERMISSIONS_GRANTED,否则返回PERMISSIONS_DENIED
 */
public class PermissionsActivity extends BaseActivity {

    public static final int PERMISSIONS_GRANTED = 0; // 权限授权
    public static final int PERMISSIONS_DENIED = 1; // 权限拒绝

    private static final int PERMISSION_REQUEST_CODE = 0; // 系统权限管理页面的参数
    private static final String EXTRA_PERMISSIONS = "com.garvotra.jurenrich.permission.extra_permission"; // 权限参数

    /**
     * Created in onCreate and used by onResume to find which permissions are not yet held.
     */
    private PermissionsChecker mChecker;

    /**
     * description: 启动当前权限页面
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        // The caller later receives the result code in onActivityResult under its own requestCode;
        // PERMISSION_REQUEST_CODE is separate and is used only for the system permission dialog.
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throwing here stops the screen from running without a permission list, since onResume
        // reads that list unconditionally.
        if (getIntent() == null || !getIntent().hasExtra(EXTRA_PERMISSIONS)) {
            throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!");
        }
        mChecker = new PermissionsChecker(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 授权结果已处理(页面正在关闭)时不再检测
        if (isFinishing()) {
            return;
        }
        String[] permissions = getPermissions();
        if (mChecker.lacksPermissions(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        } else {
            allPermissionsGranted();
        }
    }

    private String[] getPermissions() {
        return getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
    }

    private void allPermissionsGranted() {
        setResult(PERMISSIONS_GRANTED);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, an empty result or any denied entry leads to the denied branch,
        // which shows a toast and returns PERMISSIONS_DENIED.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            allPermissionsGranted();
        } else {
            ToastUtil.showMessage("缺少必要的权限,应用将退出");
            setResult(PERMISSIONS_DENIED);
            finish();
        }
    }

    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // 请求被中断时结果为空,按拒绝处理
        if (grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
}
