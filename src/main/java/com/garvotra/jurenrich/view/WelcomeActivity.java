/*
 * Splash screen that requests version information on start. The reply is stored in preferences for
 * MainActivity's update dialog, and a demo flag is read from it. Each null or version-info
 * response ends in jumpStart. jumpStart waits two seconds and then opens the demo activity or,
 * through GuideActivity, MainActivity. Responses of any other type trigger no navigation.
 */
package com.garvotra.jurenrich.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.home.GetVersionInfoBean;
import com.garvotra.jurenrich.bean.home.GetVersionInfoResponse;
import com.garvotra.jurenrich.demo.Main2Activity;
import com.garvotra.jurenrich.mode.my.MyModel;
import com.garvotra.jurenrich.presenter.my.MyPresenter;
import com.garvotra.jurenrich.utils.PreferencesUtils;

public class WelcomeActivity extends Activity implements IBaseView {

    private ImageView ivWelcome;
    private MyPresenter myPresenter;
    /**
     * Stays true unless a successful response with data overrides it, so null, failed or empty
     * replies lead to the demo screen.
     */
    private boolean isDemo = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        myPresenter = new MyPresenter(this);
        myPresenter.setModel(new MyModel());

        ivWelcome = findViewById(R.id.welcome_icon);
        requestData();
    }

    @Override
    public void requestData() {
        myPresenter.doRequestGetVersionInfo(null, 0L);
    }

    @Override
    public void getData(BaseResponse baseResponse) {
        // A null response still navigates on, so a failed request does not leave the user on the
        // splash screen.
        if (baseResponse == null) {
            jumpStart();
        } else {
            if (baseResponse instanceof GetVersionInfoResponse) {
                GetVersionInfoResponse getVersionInfoResponse = (GetVersionInfoResponse) baseResponse;
                if (getVersionInfoResponse.isSuccess()) {
                    GetVersionInfoBean data = getVersionInfoResponse.getGetVersionInfoBean();
                    if (data != null) {
                        PreferencesUtils.getInstance().putSharePre(PreferencesUtils.VERSION_STR, data.getVersion());
                        PreferencesUtils.getInstance().putSharePre(PreferencesUtils.VERSION_DOWNLOAD_URL, data.getDownloadUrl());
                        PreferencesUtils.getInstance().putSharePre(PreferencesUtils.
                                VERSION_UPDATE_INFO, data.getRemark());
                        PreferencesUtils.getInstance().putSharePre(PreferencesUtils.
                                ISFORCE_UPDATE, data.isForce());
                        // The demo flag is read last, just before jumpStart uses it to choose the
                        // next screen.
                        isDemo = data.isIsUseDemo();
                        jumpStart();
                    } else {
                        jumpStart();
                    }
                } else {
                    jumpStart();
                }
            }
        }
    }

    /**
     * 延时跳转到下一页面
     */
    private void jumpStart() {
        // The two-second delay is posted on the image view; both branches use it, and only the
        // demo branch calls finish here.
        if (isDemo) {
            ivWelcome.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(WelcomeActivity.this, Main2Activity.class));
                    finish();
                }
            }, 2000L);
        } else {
            ivWelcome.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GuideActivity.startToGuideOrMain(WelcomeActivity.this, true, MainActivity.class);
                }
            }, 2000L);
        }
    }
}
