/*
 * Screen for binding a new bank card. On start it loads the user's real name and masked ID number,
 * and it looks up the bank name whenever the card number field loses focus. Submitting needs valid
 * fields plus a debit agreement signed in ElectronicSignatureActivity. Every request goes through
 * MyPresenter, and every reply comes back to getData, which branches on the response class.
 * Binding takes two steps: the first request returns a token, then a dialog collects a
 * verification code that is sent with that token to confirm. On confirmed success the activity
 * finishes with RESULT_OK.
 */
package com.garvotra.jurenrich.view.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.my.BindCardResponse;
import com.garvotra.jurenrich.bean.my.BlankListBean;
import com.garvotra.jurenrich.bean.my.BlindBlankCardResponse;
import com.garvotra.jurenrich.bean.my.CardBean;
import com.garvotra.jurenrich.bean.my.CardBeanResponse;
import com.garvotra.jurenrich.bean.my.PayReturnBean;
import com.garvotra.jurenrich.bean.my.UserInfo;
import com.garvotra.jurenrich.bean.my.UserInfoResponse;
import com.garvotra.jurenrich.mode.my.MyModel;
import com.garvotra.jurenrich.presenter.my.MyPresenter;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.LoadingDialog;
import com.garvotra.jurenrich.utils.Utils;
import com.garvotra.jurenrich.utils.view.MyEditText;
import com.garvotra.jurenrich.utils.view.timeselector.Utils.TextUtil;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.IBaseView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddBankCardActivity extends BaseActivity implements View.OnClickListener, IBaseView {
    private MyPresenter myPresenter;
    private TextView tvLeft;
    private TextView tvTitle;
    private MyEditText etCardNo;
    private MyEditText etPhone;
    private TextView tvBankName;
    private TextView tvUserName;
    private TextView tvRight;
    private FrameLayout flNext;
    private RelativeLayout rlChangeBank;
    private TextView tvIdCardNo;
    private LinearLayout llWtxy;
    private FrameLayout flWtxy;
    private CheckBox checkBox;
    /**
     * Set from the signature screen's result; when true, tapping the agreement row ticks the box
     * instead of opening that screen again.
     */
    private boolean isSignature;
    /**
     * Holds the "bitmap64" extra that the signature screen returns with its result.
     */
    private String protocolFile;
    private List<BlankListBean> blankListBeans;
    private LoadingDialog loadingDialog;
    private final int REQ_TYPE_USER_INFO = 1;
    private final int REQ_TYPE_QUERY_CARD_NAME = 2;
    /**
     * Selects which request requestData sends. It starts as the user-info request; the card-number
     * focus listener switches it to the bank-name lookup, and it stays on that afterwards.
     */
    private int reqType = REQ_TYPE_USER_INFO;
    private String currencyUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card1);
        myPresenter = new MyPresenter(this);
        myPresenter.setModel(new MyModel());
        loadingDialog = new LoadingDialog(this);
        currencyUnit = getIntent().getStringExtra("country_status");
        initView();
        reqType = REQ_TYPE_USER_INFO;
        requestData();
    }

    private void initView() {
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvLeft.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("新增银行卡");
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setVisibility(View.INVISIBLE);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        etCardNo = (MyEditText) findViewById(R.id.et_card_num);
        etCardNo.getText();
        // Look up the bank name once the card number field loses focus
        etCardNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String cardNo = ((TextView) v).getText().toString().trim();
                    if (!cardNo.isEmpty()) {
                        // Switching reqType makes requestData read the card field and send the
                        // bank-name lookup instead of the user-info request.
                        reqType = REQ_TYPE_QUERY_CARD_NAME;
                        showProgressDialog();
                        requestData();

                        // The old bank name is cleared at once, so the empty name fails the Next
                        // button's check until the lookup succeeds. A failed lookup leaves it
                        // empty.
                        tvBankName.setText(null);
                    }
                }
            }
        });
        tvBankName = (TextView) findViewById(R.id.tv_bank_name);
        etPhone = (MyEditText) findViewById(R.id.et_phone_num);
        flNext = (FrameLayout) findViewById(R.id.fl_next);
        rlChangeBank = (RelativeLayout) findViewById(R.id.rl_change_bank);
        flNext.setOnClickListener(this);
        rlChangeBank.setOnClickListener(this);
        tvIdCardNo = (TextView) findViewById(R.id.tv_idcard_no);
        llWtxy = (LinearLayout) findViewById(R.id.ll_wtxy);
        flWtxy = (FrameLayout) findViewById(R.id.flyt_agree);
        checkBox = (CheckBox) findViewById(R.id.cb_agree);
        llWtxy.setOnClickListener(this);
        flWtxy.setOnClickListener(this);
        // The box cannot be ticked by hand; only a signed result in onActivityResult enables and
        // ticks it.
        checkBox.setEnabled(false);
        flNext.setBackgroundResource(R.mipmap.tz_big);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Always opens the signature screen with the current signed state, using request code
            // 111, which onActivityResult checks.
            case R.id.ll_wtxy:
                Intent intent = new Intent(this, ElectronicSignatureActivity.class);
                intent.putExtra("isSignature", isSignature);
                startActivityForResult(intent, 111);
                break;
            case R.id.flyt_agree:
                if (isSignature) {
                    checkBox.setChecked(true);
                } else {
                    Intent intents = new Intent(this, ElectronicSignatureActivity.class);
                    intents.putExtra("isSignature", isSignature);
                    startActivityForResult(intents, 111);
                }
                break;
            case R.id.fl_next:
                // Checks run in order and stop at the first failure, which marks the field
                // concerned with an error.
                String cardNo = etCardNo.getText().toString().trim();
                if (TextUtil.isEmpty(cardNo)) {
                    etCardNo.setError("银行卡号不能为空！");
                    return;
                }
                String phone = etPhone.getText().toString().trim();
                if (TextUtil.isEmpty(phone)) {
                    etPhone.setError("电话号码不能为空！");
                    return;
                }
                if (!Utils.isPhone(phone)) {
                    etPhone.setError("电话号码不符合规则！");
                    return;
                }
                // An empty bank name means the focus-loss lookup has not succeeded for this
                // number, so the card number is treated as wrong.
                if (tvBankName.getText().toString().isEmpty()) {
                    etCardNo.setError("银行卡号有误！");
                    return;
                }
                // The box is ticked only once the agreement has been signed, so this checks both.
                if (!checkBox.isChecked()) {
                    DialogUtil.showErrorMsg(this, "请阅读并签署《委托扣款协议》！");
                    return;
                }
                showProgressDialog();
                // Only the card number and phone go into this first binding request.
                HashMap<String, String> params = new HashMap<>();
                params.put("cardNo", cardNo);
                params.put("phone", phone);
                myPresenter.doRequestBlindBlankCard(params, 2L);
                break;
            case R.id.tv_left:
                // Returning RESULT_OK from the title-bar back makes the calling card list reload.
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 111 that carries data is used. A result with
        // isSignature false stores that state but leaves the box as it was.
        if (Activity.RESULT_OK == resultCode && requestCode == 111) {
            if (data != null) {
                isSignature = data.getBooleanExtra("isSignature", false);
                protocolFile = data.getStringExtra("bitmap64");
                if (isSignature) {
                    checkBox.setEnabled(true);
                    checkBox.setChecked(true);
                }
            }
        }
    }

    @Override
    public void requestData() {
        // Both branches show the progress dialog, and getData dismisses it first thing on any
        // reply.
        if (reqType == REQ_TYPE_USER_INFO) {
            showProgressDialog();
            myPresenter.doRequestUserInfo(0L);
        } else if (reqType == REQ_TYPE_QUERY_CARD_NAME) {
            showProgressDialog();
            Map<String, String> params = new HashMap<>();
            String cardNo = etCardNo.getText().toString().trim();
            params.put("cardNo", cardNo);
            myPresenter.doRequestGetCardBean(params, 1L);
        }
    }

    @Override
    public void getData(BaseResponse baseResponse) {
        // Dismissed before anything else, so every reply, even a null one, ends the wait; a null
        // reply is then shown as a network error.
        dismissProgressDialog();
        if (baseResponse == null) {
            DialogUtil.showErrorMsg(this, getResources().getString(R.string.net_error));
            return;
        }

        if (baseResponse instanceof UserInfoResponse) {
            UserInfoResponse userInfoResponse = (UserInfoResponse) baseResponse;
            if (userInfoResponse.isSuccess()) {
                UserInfo userInfo = userInfoResponse.getUserInfo();
                if (userInfo != null) {
                    tvUserName.setText(userInfo.getRealName());
                    String identityNo = userInfo.getIdentityNo();
                    // Shows only the first and last four characters, e.g. "110101199001011234"
                    // becomes "1101****1234". A missing number, or one shorter than four
                    // characters, is shown as it is.
                    tvIdCardNo.setText(identityNo == null || identityNo.length() < 4 ? identityNo : identityNo.substring(0, 4) + "****" + identityNo.substring(identityNo.length() - 4, identityNo.length()));
                }
            } else {
                DialogUtil.showErrorMsg(this, userInfoResponse.getErrorMessage());
            }
        } else if (baseResponse instanceof CardBeanResponse) {
            CardBeanResponse cardBeanResponse = (CardBeanResponse) baseResponse;
            if (cardBeanResponse.isSuccess()) {
                CardBean cardBean = cardBeanResponse.getCardBean();
                // Only a successful lookup fills the bank name; a failed one changes nothing, so
                // the name stays empty and Next stays blocked.
                tvBankName.setText(cardBean.getBankName());
            }
        } else if (baseResponse instanceof BlindBlankCardResponse) {
            BlindBlankCardResponse blindBlankCardResponse = (BlindBlankCardResponse) baseResponse;
            if (blindBlankCardResponse.isSuccess()) {
                // Final so that the dialog's click listener can read the token later, when the
                // code is submitted.
                final PayReturnBean payReturnBean = blindBlankCardResponse.getPayReturnBean();
                if (payReturnBean != null) {
                    String retCode = payReturnBean.getRetCode();
                    // Only retCode "1000" moves on to the verification-code dialog; any other code
                    // shows the returned retMsg.
                    if ("1000".equals(retCode)) {
                        //弹出绑卡对话框
                        DialogUtil.showBindCardConfirmDialog(this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog passes the typed code and itself through view tags.
                                // It is dismissed only after a non-empty code has been sent.
                                String code = (String) v.getTag(R.id.tag_code);
                                Dialog dialog = (Dialog) v.getTag(R.id.tag_dialog);
                                if (code.isEmpty()) {
                                    Toast.makeText(AddBankCardActivity.this, "验证码不能为空!", Toast.LENGTH_SHORT).show();
                                } else {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("token", payReturnBean.getToken());
                                    params.put("verifyCode", code);
                                    showProgressDialog();
                                    myPresenter.doRequestBindCardConfirm(params, 1L);
                                    dialog.dismiss();
                                }
                            }
                        });
                    } else {
                        DialogUtil.showErrorMsg(this, payReturnBean.getRetMsg());
                    }
                } else {
                    DialogUtil.showErrorMsg(this, "绑卡失败!");
                }
            } else {
                DialogUtil.showErrorMsg(this, baseResponse.getErrorMessage());
            }
        } else if (baseResponse instanceof BindCardResponse) {
            BindCardResponse bindCardResponse = (BindCardResponse) baseResponse;
            if (bindCardResponse.isSuccess()) {
                PayReturnBean payReturnBean = bindCardResponse.getPayReturnBean();
                if (payReturnBean != null) {
                    String retCode = payReturnBean.getRetCode();
                    // Only a confirmed "1000" ends the flow. Its RESULT_OK result makes the card
                    // list reload.
                    if ("1000".equals(retCode)) {
                        Toast.makeText(this, "绑卡成功!", Toast.LENGTH_SHORT).show();
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        DialogUtil.showErrorMsg(this, payReturnBean.getRetMsg());
                    }
                } else {
                    DialogUtil.showErrorMsg(this, "绑卡失败!");
                }
            } else {
                DialogUtil.showErrorMsg(this, baseResponse.getErrorMessage());
            }
        }

    }
}
