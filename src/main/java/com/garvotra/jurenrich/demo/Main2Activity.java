/*
 * Hosts a bottom tab bar whose radio buttons swap three lazily created fragments into one
 * container through a FragmentController, and handles the back key as a press-twice-to-quit
 * gesture. The first tab is shown directly at startup. Selecting the second tab reloads the
 * country preference and pushes it into its fragment, and startInvestmentFragment lets other code
 * jump to that tab with its own value. A static flag and a delayed Handler message together define
 * the two-second window in which a second back press quits.
 */
package com.garvotra.jurenrich.demo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.utils.FragmentController;
import com.garvotra.jurenrich.utils.PreferencesUtils;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.JRApplication;

public class Main2Activity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup radioGroup;
    private RadioButton radioButtonOne;
    private RadioButton radioButtonTwo;

    private Home2Fragment home2Fragment;
    private ZiCanFragment ziCanFragment;
    private RenzhiFragment renzhiFragment;
    private FragmentController fragmentController;

    private static final String TAG_HOME_FRAGMENT = "home_fragment";
    private static final String TAG_ZC_FRAGMENT = "zc_fragment";
    private static final String TAG_RZ_FRAGMENT = "rz_fragment";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // The controller must exist before initView, because initView immediately switches the
        // home fragment into R.id.framelayout_home.
        fragmentController = new FragmentController(getSupportFragmentManager(), R.id.framelayout_home);
        initView();
    }

    private void initView() {
        radioGroup = (RadioGroup) findViewById(R.id.rg_bottom);
        radioButtonOne = (RadioButton) findViewById(R.id.rb_one);
        radioButtonTwo = (RadioButton) findViewById(R.id.rb_two);

        // The listener is registered before the first switch, but the home fragment is shown by a
        // direct call, so loading it does not depend on a check change firing.
        radioGroup.setOnCheckedChangeListener(this);
        //默认加载首页
        if (null == home2Fragment) home2Fragment = new Home2Fragment();
        fragmentController.switchFragment(home2Fragment, TAG_HOME_FRAGMENT);

    }

    private String nationality;

    /**
     * Stores the nationality and switches to the second tab.
     */
    public void startInvestmentFragment(String nationality){
        // Checking rb_two calls onCheckedChanged, which applies the stored current-country
        // preference; the given nationality is applied after it, also when rb_two was already
        // checked and no change event fires.
        this.nationality = nationality;
        //改变tab
        radioButtonTwo.setChecked(true);
        ziCanFragment.setAddressType(nationality);

    }


    /**
     * Each fragment is built on its first selection and then reused, so switching tabs back and
     * forth keeps the same instance; rb_three is matched by id only, with no RadioButton field.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rb_one:
                if (null == home2Fragment) home2Fragment = new Home2Fragment();
                fragmentController.switchFragment(home2Fragment, TAG_HOME_FRAGMENT);
                break;

            case R.id.rb_two:
                if (null == ziCanFragment) {
                    ziCanFragment = new ZiCanFragment();
                }
                fragmentController.switchFragment(ziCanFragment, TAG_ZC_FRAGMENT);
                // Read from preferences on every selection of this tab; startInvestmentFragment
                // then applies its own value.
                nationality = PreferencesUtils.getInstance().getSharePreStr(PreferencesUtils.CURRY_COUNTRY);
                ziCanFragment.setAddressType(nationality);
                break;

            case R.id.rb_three:
                if (null == renzhiFragment) {
                    renzhiFragment = new RenzhiFragment();
                }
                fragmentController.switchFragment(renzhiFragment, TAG_RZ_FRAGMENT);

                break;
        }
    }


    /**
     * 双击退出函数
     */
    private static boolean isExit = false;
    /**
     * Runs when the delayed message from exit() arrives and closes the double-press window by
     * clearing isExit.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // Back goes to exit() instead of the superclass handler; every other key keeps its default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * First press sets isExit, shows the hint and schedules a reset 2000 ms later. A second press
     * at 1.5 s finds isExit true and quits the application and process. A second press at 2.5 s
     * comes after the reset, so it only shows the hint again. isExit is static, so it is shared by
     * all instances of this activity.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);

        } else {
            JRApplication.getApplication().exit();
            System.exit(0);
        }
    }
}
