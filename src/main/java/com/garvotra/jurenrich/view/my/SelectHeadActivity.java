/*
 * Lets the user pick one of nine head icons, each shown as a radio button inside a clickable row.
 * On start it reads the saved HEAD_ID from PreferencesUtils and checks the matching button.
 * Tapping a row only updates the check marks and the in-memory headId. The choice is written back
 * to preferences only when fl_sure is tapped, after which the activity finishes with RESULT_OK;
 * the back text also finishes with RESULT_OK but saves nothing.
 */
package com.garvotra.jurenrich.view.my;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.utils.PreferencesUtils;
import com.garvotra.jurenrich.view.BaseActivity;

/**
 * Acts as the single click listener for the back text, all nine rows and the confirm frame, and
 * tells them apart by view id in onClick.
 */
public class SelectHeadActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvLeft;
    private TextView tvRight;
    private TextView tvTitle;
    /**
     * Clicks are handled on these rows; no listener is set on the radio buttons themselves.
     */
    private LinearLayout llHeadIcon1;
    private LinearLayout llHeadIcon2;
    private LinearLayout llHeadIcon3;
    private LinearLayout llHeadIcon4;
    private LinearLayout llHeadIcon5;
    private LinearLayout llHeadIcon6;
    private LinearLayout llHeadIcon7;
    private LinearLayout llHeadIcon8;
    private LinearLayout llHeadIcon9;
    /**
     * Their checked state is changed from code only in setHeadIcon, which writes all nine on every
     * call with 1 to 9.
     */
    private RadioButton rbheadIcon1;
    private RadioButton rbheadIcon2;
    private RadioButton rbheadIcon3;
    private RadioButton rbheadIcon4;
    private RadioButton rbheadIcon5;
    private RadioButton rbheadIcon6;
    private RadioButton rbheadIcon7;
    private RadioButton rbheadIcon8;
    private RadioButton rbheadIcon9;
    private RadioGroup radioGroup;
    /**
     * Currently chosen icon number, from 1 to 9 once a row is tapped; it starts as whatever the
     * preference read returns and is saved only on confirm.
     */
    private int headId;
    private FrameLayout frameLayoutSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run after setContentView, because every findViewById call in it depends on
        // the inflated layout.
        setContentView(R.layout.activity_select_head);
        initView();
    }

    private void initView() {
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // The title bar's right text is hidden but still takes up space, since INVISIBLE is used
        // rather than GONE.
        tvRight.setVisibility(View.INVISIBLE);
        tvTitle.setText("选择头像");
        tvLeft.setOnClickListener(this);

        llHeadIcon1 = (LinearLayout) findViewById(R.id.ll_headicon_1);
        llHeadIcon2 = (LinearLayout) findViewById(R.id.ll_headicon_2);
        llHeadIcon3 = (LinearLayout) findViewById(R.id.ll_headicon_3);
        llHeadIcon4 = (LinearLayout) findViewById(R.id.ll_headicon_4);
        llHeadIcon5 = (LinearLayout) findViewById(R.id.ll_headicon_5);
        llHeadIcon6 = (LinearLayout) findViewById(R.id.ll_headicon_6);
        llHeadIcon7 = (LinearLayout) findViewById(R.id.ll_headicon_7);
        llHeadIcon8 = (LinearLayout) findViewById(R.id.ll_headicon_8);
        llHeadIcon9 = (LinearLayout) findViewById(R.id.ll_headicon_9);
        rbheadIcon1 = (RadioButton) findViewById(R.id.rb_headicon_1);
        rbheadIcon2 = (RadioButton) findViewById(R.id.rb_headicon_2);
        rbheadIcon3 = (RadioButton) findViewById(R.id.rb_headicon_3);
        rbheadIcon4 = (RadioButton) findViewById(R.id.rb_headicon_4);
        rbheadIcon5 = (RadioButton) findViewById(R.id.rb_headicon_5);
        rbheadIcon6 = (RadioButton) findViewById(R.id.rb_headicon_6);
        rbheadIcon7 = (RadioButton) findViewById(R.id.rb_headicon_7);
        rbheadIcon8 = (RadioButton) findViewById(R.id.rb_headicon_8);
        rbheadIcon9 = (RadioButton) findViewById(R.id.rb_headicon_9);
        // All nine rows share this one listener, so a new row needs its own case in onClick and in
        // setHeadIcon.
        llHeadIcon1.setOnClickListener(this);
        llHeadIcon2.setOnClickListener(this);
        llHeadIcon3.setOnClickListener(this);
        llHeadIcon4.setOnClickListener(this);
        llHeadIcon5.setOnClickListener(this);
        llHeadIcon6.setOnClickListener(this);
        llHeadIcon7.setOnClickListener(this);
        llHeadIcon8.setOnClickListener(this);
        llHeadIcon9.setOnClickListener(this);
        frameLayoutSure = (FrameLayout) findViewById(R.id.fl_sure);
        frameLayoutSure.setOnClickListener(this);

        // Seeds headId from the stored preference, so confirming without tapping any row writes
        // the same value back; for example, a stored 4 checks rbheadIcon4 here and is saved again
        // as 4 on confirm.
        headId = PreferencesUtils.getInstance().getSharePreInt(PreferencesUtils.HEAD_ID);
        setHeadIcon(headId);
    }

    /**
     * Checks the button for headId and unchecks every other one, so after a call with 1 to 9
     * exactly one of the nine is checked. Any other value, such as 0 or 10, falls to default and
     * leaves the buttons in whatever state they already had.
     */
    private void setHeadIcon(int headId) {
        switch (headId) {
            // Each case writes all nine buttons, not just the new one, because nothing else in
            // this class unchecks the previously chosen button.
            case 1:
                rbheadIcon1.setChecked(true);
                rbheadIcon2.setChecked(false);
                rbheadIcon3.setChecked(false);
                rbheadIcon4.setChecked(false);
                rbheadIcon5.setChecked(false);
                rbheadIcon6.setChecked(false);
                rbheadIcon7.setChecked(false);
                rbheadIcon8.setChecked(false);
                rbheadIcon9.setChecked(false);
                break;
            case 2:
                rbheadIcon1.setChecked(false);
                rbheadIcon2.setChecked(true);
                rbheadIcon3.setChecked(false);
                rbheadIcon4.setChecked(false);
                rbheadIcon5.setChecked(false);
                rbheadIcon6.setChecked(false);
                rbheadIcon7.setChecked(false);
                rbheadIcon8.setChecked(false);
                rbheadIcon9.setChecked(false);
                break;
            case 3:
                rbheadIcon1.setChecked(false);
                rbheadIcon2.setChecked(false);
                rbheadIcon3.setChecked(true);
                rbheadIcon4.setChecked(false);
                rbheadIcon5.setChecked(false);
                rbheadIcon6.setChecked(false);
                rbheadIcon7.setChecked(false);
                rbheadIcon8.setChecked(false);
                rbheadIcon9.setChecked(false);
                break;
            case 4:
                rbheadIcon1.setChecked(false);
                rbheadIcon2.setChecked(false);
                rbheadIcon3.setChecked(false);
                rbheadIcon4.setChecked(true);
                rbheadIcon5.setChecked(false);
                rbheadIcon6.setChecked(false);
                rbheadIcon7.setChecked(false);
                rbheadIcon8.setChecked(false);
                rbheadIcon9.setChecked(false);
                break;
            case 5:
                rbheadIcon1.setChecked(false);
                rbheadIcon2.setChecked(false);
                rbheadIcon3.setChecked(false);
                rbheadIcon4.setChecked(false);
                rbheadIcon5.setChecked(true);
                rbheadIcon6.setChecked(false);
                rbheadIcon7.setChecked(false);
                rbheadIcon8.setChecked(false);
                rbheadIcon9.setChecked(false);
                break;
            case 6:
                rbheadIcon1.setChecked(false);
                rbheadIcon2.setChecked(false);
                rbheadIcon3.setChecked(false);
                rbheadIcon4.setChecked(false);
                rbheadIcon5.setChecked(false);
                rbheadIcon6.setChecked(true);
                rbheadIcon7.setChecked(false);
                rbheadIcon8.setChecked(false);
                rbheadIcon9.setChecked(false);
                break;
            case 7:
                rbheadIcon1.setChecked(false);
                rbheadIcon2.setChecked(false);
                rbheadIcon3.setChecked(false);
                rbheadIcon4.setChecked(false);
                rbheadIcon5.setChecked(false);
                rbheadIcon6.setChecked(false);
                rbheadIcon7.setChecked(true);
                rbheadIcon8.setChecked(false);
                rbheadIcon9.setChecked(false);
                break;
            case 8:
                rbheadIcon1.setChecked(false);
                rbheadIcon2.setChecked(false);
                rbheadIcon3.setChecked(false);
                rbheadIcon4.setChecked(false);
                rbheadIcon5.setChecked(false);
                rbheadIcon6.setChecked(false);
                rbheadIcon7.setChecked(false);
                rbheadIcon8.setChecked(true);
                rbheadIcon9.setChecked(false);
                break;
            case 9:
                rbheadIcon1.setChecked(false);
                rbheadIcon2.setChecked(false);
                rbheadIcon3.setChecked(false);
                rbheadIcon4.setChecked(false);
                rbheadIcon5.setChecked(false);
                rbheadIcon6.setChecked(false);
                rbheadIcon7.setChecked(false);
                rbheadIcon8.setChecked(false);
                rbheadIcon9.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Fetched on every click, though only the fl_sure case uses it.
        PreferencesUtils preferencesUtils = PreferencesUtils.getInstance();
        switch (v.getId()) {
            // Back discards any row taps made since opening, yet still returns RESULT_OK, so the
            // caller cannot tell from the result code whether the icon changed.
            case R.id.tv_left:
                setResult(RESULT_OK);
                finish();
                break;
            // Row taps update the check marks and then headId, both in memory only; for example,
            // tapping row 7 and then pressing back leaves the stored value unchanged.
            case R.id.ll_headicon_1:
                setHeadIcon(1);
                headId = 1;
                break;
            case R.id.ll_headicon_2:
                setHeadIcon(2);
                headId = 2;
                break;
            case R.id.ll_headicon_3:
                setHeadIcon(3);
                headId = 3;
                break;
            case R.id.ll_headicon_4:
                setHeadIcon(4);
                headId = 4;
                break;
            case R.id.ll_headicon_5:
                setHeadIcon(5);
                headId = 5;
                break;
            case R.id.ll_headicon_6:
                setHeadIcon(6);
                headId = 6;
                break;
            case R.id.ll_headicon_7:
                setHeadIcon(7);
                headId = 7;
                break;
            case R.id.ll_headicon_8:
                setHeadIcon(8);
                headId = 8;
                break;
            case R.id.ll_headicon_9:
                setHeadIcon(9);
                headId = 9;
                break;
            // Saves the current headId and then finishes; if no row was tapped, this rewrites the
            // value that initView read.
            case R.id.fl_sure:
                preferencesUtils.putSharePre(PreferencesUtils.HEAD_ID, headId);
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }
}
