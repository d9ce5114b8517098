/*
 * Collects a live broadcast title, an optional PPT choice and the agreement checkbox, then opens
 * LivePushActivity. onCreate reads the "type" extra; when it is "ppt" it fills a spinner with a
 * placeholder row and asks the presenter for the PPT list, and getData later rebuilds the spinner
 * names from the response. It then checks six runtime permissions: on Android M and later it
 * requests them, and below M it shows a tip and finishes. The start button checks login, a
 * non-empty title, a real PPT selection and the agreement, in that order, before it passes title,
 * type and the PPT id and images on.
 */
package com.garvotra.jurenrich.view.discover;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.discover.LivePptListResponse;
import com.garvotra.jurenrich.mode.discover.DiscoverModel;
import com.garvotra.jurenrich.presenter.discover.DiscoverPresenter;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.LoginUtils;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveStartActivity extends BaseActivity implements IBaseView {
    private static final String TAG = "LiveStartActivity";
    /**
     * Index into noPermissionTip, written by permissionCheck. The loop never exits early, so after
     * a check it holds the last index whose permission is missing.
     */
    private int mNoPermissionIndex = 0;
    private final int PERMISSION_REQUEST_CODE = 1;
    private final String[] permissionManifest = {
            Manifest.permission.CAMERA,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    /**
     * Parallel to permissionManifest index for index, because mNoPermissionIndex picks a tip by
     * the position of a permission, so both arrays must keep the same order and length.
     */
    private final int noPermissionTip[] = {
            R.string.no_camera_permission,
            R.string.no_record_bluetooth_permission,
            R.string.no_record_audio_permission,
            R.string.no_read_phone_state_permission,
            R.string.no_write_external_storage_permission,
            R.string.no_read_external_storage_permission,
    };

    private EditText mTitle;
    private FrameLayout flytPptName;  //ppt
    private Spinner spPptName;
    /**
     * Index 0 is always the "请选择PPT" placeholder, so spinner position n maps to pptBeanList entry
     * n - 1.
     */
    private List<String> pptNames;    //ppt下拉列表
    private CheckBox cbAgree;         //是否同意协议
    private String type;
    /**
     * Set only by a successful list response in getData; null until then.
     */
    private List<LivePptListResponse.PptBean> pptBeanList;
    private DiscoverPresenter presenter;
    private ArrayAdapter<String> pptAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_live);
        TextView back = (TextView) findViewById(R.id.tv_left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle = (EditText) findViewById(R.id.title);
        flytPptName = (FrameLayout) findViewById(R.id.flyt_ppt_name);
        spPptName = (Spinner) findViewById(R.id.sp_ppt_name);
        cbAgree = (CheckBox) findViewById(R.id.cb_agree);
        //ppt
        type = getIntent().getStringExtra("type");
        // The spinner adapter, the names list and the presenter are created only on this path, so
        // requestData and getData depend on the type being "ppt".
        if ("ppt".equals(type)) {
            pptNames = new ArrayList<>();
            pptNames.add("请选择PPT");
            pptAdapter = new MyAdapter(this, R.layout.spinner_item, pptNames);
            pptAdapter.setDropDownViewResource(R.layout.drop_style_item);
            spPptName.setAdapter(pptAdapter);
            flytPptName.setVisibility(View.VISIBLE);
            presenter = new DiscoverPresenter(this);
            presenter.setModel(new DiscoverModel());
            requestData();
        } else {
            flytPptName.setVisibility(View.GONE);
        }

        // Below M there is no runtime request, so the screen shows the tip for the last missing
        // permission and closes.
        if (!permissionCheck()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this, permissionManifest, PERMISSION_REQUEST_CODE);
            } else {
                showNoPermissionTip(getString(noPermissionTip[mNoPermissionIndex]));
                finish();
            }
        }
        FrameLayout start = (FrameLayout) findViewById(R.id.start_live);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every check below runs only when LoginUtils.isLogin returns true.
                if (LoginUtils.isLogin(LiveStartActivity.this)) {
                    Intent intent = new Intent(LiveStartActivity.this, LivePushActivity.class);
                    String title = mTitle.getText().toString().trim();
                    if (title.isEmpty()) {
                        Toast.makeText(LiveStartActivity.this, "请填写直播标题", Toast.LENGTH_SHORT).show();
                    } else {
                        intent.putExtra("title", title);
                        intent.putExtra("type", type);
                        if ("ppt".equals(type)) {
                            int selectedItemPosition = spPptName.getSelectedItemPosition();
                            // -1 means nothing is selected and 0 is the placeholder. For example,
                            // picking the third row gives position 2 and reads pptBeanList.get(1).
                            if (selectedItemPosition == -1 || selectedItemPosition == 0) {
                                Toast.makeText(LiveStartActivity.this, "请选择要使用的ppt", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // A position above 0 exists only after getData has added titles from
                            // pptBeanList, so the offset index falls within that list.
                            LivePptListResponse.PptBean pptBean = pptBeanList.get(selectedItemPosition - 1);
                            String id = pptBean.getId();
                            String images = pptBean.getImages();
                            intent.putExtra("pptId", id);
                            intent.putExtra("pptImgs", images);
                        }
                        // The agreement is checked after the extras are set. Failing it returns
                        // before startActivity, so no screen opens.
                        if (!cbAgree.isChecked()) {
                            Toast.makeText(LiveStartActivity.this, "请阅读并同意《举人直播协议》", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Scans every permission without stopping, so mNoPermissionIndex ends at the last missing one.
     * For example, with camera and audio both missing it ends at 2 and returns false. It returns
     * true only when all six are granted.
     */
    private boolean permissionCheck() {
        int permissionGranted = 0;
        for (int i = 0; i < permissionManifest.length; i++) {
            String permission = permissionManifest[i];
            if (PermissionChecker.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                mNoPermissionIndex = i;
                permissionGranted = -1;
            }
        }
        return permissionGranted == 0;
    }

    private void showNoPermissionTip(String permissionName) {
        Toast.makeText(this, permissionName, Toast.LENGTH_LONG).show();
    }
    /**
     * Spinner adapter that leaves everything to ArrayAdapter; its getCount returns the inherited
     * count unchanged.
     */
    class MyAdapter extends ArrayAdapter<String> {
        @Override
        public int getCount() {
            return super.getCount();
        }

        public MyAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<String> objects) {
            super(context, resource, objects);

        }
    }

    @Override
    public void requestData() {
        showProgressDialog();
        Map<String, String> pamm = new HashMap<>();
        presenter.doRequestPttList(pamm, 1L);
    }

    @Override
    public void getData(BaseResponse baseResponse) {
        // The dialog is dismissed before the response type is checked, so it closes for any
        // response that reaches here.
        dismissProgressDialog();
        if (baseResponse instanceof LivePptListResponse) {
            LivePptListResponse livePptListResponse = (LivePptListResponse) baseResponse;
            if (livePptListResponse.isSuccess()) {
                //请求成功，获得返回数据
                pptBeanList = livePptListResponse.getPptBeanList();
                // Clearing and adding the placeholder again keeps index 0 reserved on every
                // reload. Titles are added in list order so that the position minus one still
                // matches pptBeanList.
                pptNames.clear();
                pptNames.add("请选择PPT");
                for (LivePptListResponse.PptBean pptBean : pptBeanList) {
                    pptNames.add(pptBean.getTitle());
                }
                pptAdapter.notifyDataSetChanged();
            } else {
                //请求失败
                if ("AUTHENTICATION_NOT_PASSED".equals(livePptListResponse.getErrorCode()) || "TOKEN_INVALID".equals(livePptListResponse.getErrorCode())) {
                    //提示用户登录
                    DialogUtil.showErrorMsgWithClick(this, getString(R.string.please_login_again_str), "确定", true, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Stored login is cleared first, so the isLogin call that follows sees
                            // the user as logged out.
                            LoginUtils.clearLoginInfo();
                            LoginUtils.isLogin(LiveStartActivity.this);
                        }
                    });
                }
            }
        }
    }
}
