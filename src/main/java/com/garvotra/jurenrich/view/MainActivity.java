/*
 * Hosts the app's four bottom tabs, swapping fragments into one container through a
 * FragmentController as the radio buttons are checked. onCreate builds the controller and
 * presenter and shows the home tab. It may then show an update dialog from stored preferences, and
 * prompts logged-in users who are not verified. Each onResume checks storage permissions and asks
 * the presenter for the latest project and transfer ids; the presenter answers through getData,
 * which compares them with stored ids to toggle a red dot. The My tab needs a login, and a timed
 * static flag turns two quick back presses into an exit.
 */
package com.garvotra.jurenrich.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.home.LastProjectIdBean;
import com.garvotra.jurenrich.bean.home.LastProjectIdResponse;
import com.garvotra.jurenrich.mode.home.HomeModel;
import com.garvotra.jurenrich.presenter.home.HomePresenter;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.FragmentController;
import com.garvotra.jurenrich.utils.LoginUtils;
import com.garvotra.jurenrich.utils.PermissionsChecker;
import com.garvotra.jurenrich.utils.PreferencesUtils;
import com.garvotra.jurenrich.utils.Utils;
import com.garvotra.jurenrich.view.discover.DiscoverFragment;
import com.garvotra.jurenrich.view.home.HomeFragment;
import com.garvotra.jurenrich.view.investment.InvestmentFragment;
import com.garvotra.jurenrich.view.login.PermissionsActivity;
import com.garvotra.jurenrich.view.my.MyFragment;
import com.garvotra.jurenrich.view.my.VerifiedActivity;

public class MainActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener, IBaseView {
    public static final String TAG = MainActivity.class.getName();
    private final String TAG_HOME_FRAGMENT = "tag_home_fragment";
    private final String TAG_INVESTMENT_FRAGMENT = "tag_nvestment_fragment";
    private final String TAG_DISCOVER_FRAGMENT = "tag_discover_fragment";
    private final String TAG_MY_FRAGMENT = "tag_my_fragment";
    private RadioGroup rgBottom;
    private RadioButton radioButtonOne;
    private RadioButton radioButtonTwo;
    private RadioButton radioButtonThree;
    private RadioButton radioButtonFour;
    private HomeFragment homeFragment;
    private DiscoverFragment discoverFragment;
    private InvestmentFragment investmentFragment;
    private MyFragment myFragment;
    private FragmentController fragmentController;
    private String nationality;
    /**
     * Tab that was last switched to successfully; the rb_four case re-checks it to undo the
     * selection when the user is not logged in.
     */
    private RadioButton curRadioBtn;
    private View redPoint;
    private HomePresenter homePresenter;

    //动态权限
    private static final int REQUEST_CODE_PERMISSION = 0;
    /**
     * Checked on every onResume; if any of these is missing, PermissionsActivity is started with
     * REQUEST_CODE_PERMISSION and its result is handled in onActivityResult.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    private PermissionsChecker mPermissionsChecker;
    private Dialog dialog;

    /**
     * Set after the first focus gain so onFirstInflateComplete runs once per activity instance.
     */
    private boolean isFirstHasFocus;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        mPermissionsChecker = new PermissionsChecker(this);
        fragmentController = new FragmentController(getSupportFragmentManager(), R.id.framelayout_home);
        homePresenter = new HomePresenter(this);
        homePresenter.setMode(new HomeModel());
        initView();

        //判断升级
        if (Utils.checkUpdateVersion()) {
            if (dialog == null) {
                DialogUtil.showUpdateDialog(dialog, this,
                        "", PreferencesUtils.getInstance().getSharePreStr(PreferencesUtils.
                                VERSION_UPDATE_INFO), "立即升级",
                        PreferencesUtils.getInstance().getSharePreBoolean(PreferencesUtils.ISFORCE_UPDATE),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.showForceUpdateDialog(context);
                            }
                        });
            }
        }

        // The verification prompt is only offered to logged-in users.
        if (LoginUtils.isLogin()) {
            checkVerified();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When permissions are missing, the permission screen is opened and the My-tab check is
        // skipped; requestData still runs in both branches.
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            startPermissionsActivity();
        } else {
            // If the user is no longer logged in while the My tab is showing, that fragment is
            // removed so its content is not left on screen.
            if (!LoginUtils.isLogin() && fragmentController.getCurVisibleFragment() == myFragment) {
                fragmentController.removeFragment(myFragment);
                radioButtonOne.setChecked(true);
                radioButtonFour.setChecked(true);
            }
        }
        requestData();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Both conditions are needed: focus can be gained many times, but the flag lets only the
        // first gain through.
        if (hasFocus && !isFirstHasFocus) {
            onFirstInflateComplete();
            isFirstHasFocus = true;
        }
    }

    /**
     * 首次布局绘制完成的回调
     */
    private void onFirstInflateComplete() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult");
        /** 权限申请 **/
        if (requestCode == REQUEST_CODE_PERMISSION && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
            finish();
        } else if ((RESULT_OK == resultCode) && LoginUtils.isLogin()) {
            checkVerified();
        }
        // The country code comes back under "country_status". It is stored as the current country
        // so later rb_two selections reuse it. The investment tab is then selected and reset to
        // page 0 with that filter.
        if (requestCode == HomeFragment.REQUEST_INVESTMENT_CODE && RESULT_OK == resultCode && null != data) {
            nationality = data.getStringExtra("country_status");
            PreferencesUtils.getInstance().putSharePre(PreferencesUtils.CURRY_COUNTRY, nationality);
            radioButtonTwo.setChecked(true);
            investmentFragment.setPage(0);
            investmentFragment.setAddressType(nationality);
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        rgBottom = findViewById(R.id.rg_bottom);
        radioButtonOne = findViewById(R.id.rb_one);
        radioButtonTwo = findViewById(R.id.rb_two);
        radioButtonThree = findViewById(R.id.rb_three);
        radioButtonFour = findViewById(R.id.rb_four);
        rgBottom.setOnCheckedChangeListener(this);
        // The home fragment is shown first, so curRadioBtn starts at radioButtonOne to match.
        if (homeFragment == null) {
            homeFragment = HomeFragment.newInstance();
        }
        fragmentController.switchFragment(homeFragment, TAG_HOME_FRAGMENT);
        curRadioBtn = radioButtonOne;
        redPoint = findViewById(R.id.view_red_point);
    }

    /**
     * 打开权限申请页面
     */
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE_PERMISSION, PERMISSIONS);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by exit() instead of finishing the activity, so a single press never
        // leaves the app.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Static, so it is shared by all instances; the handler below clears it when its delayed
     * message arrives.
     */
    private static boolean isExit = false;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * Example: a press at 0 s sets the flag, shows the toast and schedules a reset at 2 s. A
     * second press at 1 s still sees the flag, so it exits through the application and then
     * System.exit. A press at 3 s finds the flag cleared and starts over.
     */
    private void exit() {
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);// 2秒后重置退出标记
        } else {
            JRApplication.getApplication().exit(); // 退出程序
            System.exit(0);
        }
    }

    /**
     * 切换到投资页面并设置地址
     */
    public void startInvestmentFragment(String nationality) {
        // Checking radioButtonTwo fires onCheckedChanged, which creates investmentFragment if
        // needed and applies the stored country. The following line then overrides that with the
        // given value, which is not written to preferences.
        this.nationality = nationality;
        radioButtonTwo.setChecked(true);
        investmentFragment.setAddressType(nationality);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Each case creates its fragment on first use and reuses it afterwards, so tab state
        // survives switching.
        switch (checkedId) {
            case R.id.rb_one:
                if (homeFragment == null) {
                    homeFragment = HomeFragment.newInstance();
                }
                fragmentController.switchFragment(homeFragment, TAG_HOME_FRAGMENT);
                curRadioBtn = radioButtonOne;
                break;
            case R.id.rb_two:
                if (investmentFragment == null) {
                    investmentFragment = InvestmentFragment.newInstance();
                }
                fragmentController.switchFragment(investmentFragment, TAG_INVESTMENT_FRAGMENT);
                // The country is reloaded from preferences each time, so a value set earlier
                // through onActivityResult applies here.
                nationality = PreferencesUtils.getInstance().getSharePreStr(PreferencesUtils.CURRY_COUNTRY);
                investmentFragment.setAddressType(nationality);
                curRadioBtn = radioButtonTwo;
                break;
            case R.id.rb_three:
                if (discoverFragment == null) {
                    discoverFragment = DiscoverFragment.newInstance();
                }
                fragmentController.switchFragment(discoverFragment, TAG_DISCOVER_FRAGMENT);
                curRadioBtn = radioButtonThree;
                break;
            case R.id.rb_four:
                // Without a login, re-checking the previous button moves the selection back. That
                // fires this listener again for the previous tab, which switches it back in.
                if (LoginUtils.isLogin(this)) {
                    if (myFragment == null) {
                        myFragment = MyFragment.newInstance();
                    }
                    fragmentController.switchFragment(myFragment, TAG_MY_FRAGMENT);
                    curRadioBtn = radioButtonFour;
                } else {
                    curRadioBtn.setChecked(true);
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A missing extra gives 0. Only 4 (My tab) and 2 (investment tab) change the selection;
        // other values leave the current tab.
        int mainid = intent.getIntExtra("mainid", 0);

        if (mainid == 4) {
            radioButtonFour.setChecked(true);
        } else if (mainid == 2) {
            radioButtonTwo.setChecked(true);
        }
    }

    public void changeRedPoint(boolean isHaveNews) {
        if (isHaveNews)
            redPoint.setVisibility(View.VISIBLE);
        else
            redPoint.setVisibility(View.INVISIBLE);
    }

    @Override
    public void requestData() {
        // Passes a fixed id to the presenter; the reply arrives asynchronously in getData.
        homePresenter.doRequestLastProjectId(-100L);
    }

    @Override
    public void getData(BaseResponse baseResponse) {
        // Compares the server's latest ids with the last ids stored in preferences. Example:
        // stored project 10 and transfer 5, server project 12 and transfer 5 gives a differing
        // project, so the dot shows. If neither id is returned, the dot is left unchanged.
        if (baseResponse instanceof LastProjectIdResponse) {
            LastProjectIdResponse lastProjectIdResponse = (LastProjectIdResponse) baseResponse;
            if (lastProjectIdResponse.isSuccess()) {
                LastProjectIdBean lastProjectIdBean = lastProjectIdResponse.getLastProjectIdBean();
                PreferencesUtils preferencesUtils = PreferencesUtils.getInstance();
                int lastOfProjectId = preferencesUtils.getSharePreInt(PreferencesUtils.LAST_PROJECTID);
                int lastOfTransferId = preferencesUtils.getSharePreInt(PreferencesUtils.LAST_TRANSFERID);

                // Server values are saved under the _LS keys. The LAST_PROJECTID and
                // LAST_TRANSFERID values compared below are read but not written here.
                if (lastProjectIdBean.getLastProjectId() != null) {
                    preferencesUtils.putSharePre(PreferencesUtils.LAST_PROJECTID_LS, lastProjectIdBean.getLastProjectId().intValue());
                }
                if (lastProjectIdBean.getLastTransferId() != null) {
                    preferencesUtils.putSharePre(PreferencesUtils.LAST_TRANSFERID_LS, lastProjectIdBean.getLastTransferId().intValue());
                }
                // With both ids present, any difference in either one shows the dot, whether it is
                // higher or lower.
                if (!(null == lastProjectIdBean.getLastProjectId()) &&
                        !(null == lastProjectIdBean.getLastTransferId())) {
                    if ((lastOfProjectId == lastProjectIdBean.getLastProjectId()) &&
                            (lastOfTransferId == lastProjectIdBean.getLastTransferId())) {
                        changeRedPoint(false);
                    } else {
                        changeRedPoint(true);
                    }
                } else if (!(null == lastProjectIdBean.getLastProjectId()) &&
                        (null == lastProjectIdBean.getLastTransferId())) {
                    if (lastOfProjectId < lastProjectIdBean.getLastProjectId()) {
                        changeRedPoint(true);
                    } else {
                        changeRedPoint(false);
                    }
                } else if (null == lastProjectIdBean.getLastProjectId() &&
                        !(null == lastProjectIdBean.getLastTransferId())) {
                    if (lastOfTransferId < lastProjectIdBean.getLastTransferId()) {
                        changeRedPoint(true);
                    } else {
                        changeRedPoint(false);
                    }
                }
            }
        }
    }

    /**
     * Same logout check as onResume, switching back to the home tab when the My tab is visible
     * without a login.
     */
    public void cancelLoginResult() {
        if (!LoginUtils.isLogin() && fragmentController.getCurVisibleFragment() == myFragment) {
            fragmentController.removeFragment(myFragment);
            radioButtonOne.setChecked(true);
        }
    }

    /**
     * 检查实名认证
     */
    public void checkVerified() {
        boolean isVerified = PreferencesUtils.getInstance().getSharePreBoolean(PreferencesUtils.VERIFIED);

        // Unverified users get a choice dialog whose confirm button opens VerifiedActivity; the
        // other button gets no listener here.
        if (!isVerified) {
            DialogUtil.showChooseDialog(this, "",
                    "你还未完成实名认证!", "马上完成", "稍后完成", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainActivity.this, VerifiedActivity.class);
                            startActivity(intent);
                        }
                    });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        Log.e(TAG, "onSaveInstanceState");
    }
}
