/*
 * Shows the bank account details for a transfer and lets the user copy any one of three fields
 * through a small popup. onCreate builds the views and the popup before requestData starts the
 * request, and getData later fills the three fields from the reply. A long press on a field
 * records its trimmed text and a label in shared fields, then shows the popup next to that field.
 * The popup's copy button reads those shared fields when it is tapped.
 */
package com.garvotra.jurenrich.view.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.my.GetCompanyBlankCardResponse;
import com.garvotra.jurenrich.mode.my.MyModel;
import com.garvotra.jurenrich.presenter.my.MyPresenter;
import com.garvotra.jurenrich.utils.ToastUtil;
import com.garvotra.jurenrich.utils.Utils;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.IBaseView;

import java.util.HashMap;
import java.util.Map;

public class BankTransferDescActivity extends BaseActivity implements View.OnLongClickListener, IBaseView{

    private TextView tvLeft;
    private TextView tvRight;
    private TextView btnCopy;
    private TextView tvTitle;

    private EditText tvKhxm;
    private EditText tvYhzh;
    private EditText tvKhyh;

    /**
     * Set by onLongClick and read by the copy button, so they hold the text and label of the most
     * recently long-pressed field; both stay null until the first long press.
     */
    private String copyText = null;
    private String copyLabel = null;

    /**
     * Created once in initPopupWindow and reused for every field; onLongClick and onDestroy both
     * dismiss it, so it must exist before any long press or destroy.
     */
    private PopupWindow mPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_transfer_desc);
        initView();
        requestData();
    }

    @Override
    public void requestData() {
        MyPresenter myPresenter = new MyPresenter(this);
        myPresenter.setModel(new MyModel());
        // Sends an empty parameter map; the reply is handled in getData.
        myPresenter.doRequestGetCompanyBlindBlankCard(new HashMap<String, String>(), 0);
    }

    @Override
    public void getData(BaseResponse baseResponse) {
        // A reply of any other type, or a failed one, leaves the three fields as the layout set
        // them.
        if (baseResponse instanceof GetCompanyBlankCardResponse && baseResponse.isSuccess()) {
            Map<String, String> account = ((GetCompanyBlankCardResponse) baseResponse).getCompanyAccount();
            if (account != null) {
                tvKhxm.setText(account.get("accountName"));
                tvKhyh.setText(account.get("bankName"));
                tvYhzh.setText(account.get("accountNo"));
            }
        }
    }


    private void initView() {
        tvLeft= (TextView) findViewById(R.id.tv_left);
        tvRight= (TextView) findViewById(R.id.tv_right);
        tvTitle= (TextView) findViewById(R.id.tv_title);

        tvRight.setVisibility(View.INVISIBLE);
        tvTitle.setText("银行转账说明");
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvKhxm= (EditText) findViewById(R.id.tv_khxm);
        tvKhyh= (EditText) findViewById(R.id.tv_khyh);
        tvYhzh= (EditText) findViewById(R.id.tv_yhzh);

        tvYhzh.setOnLongClickListener(this);
        tvKhxm.setOnLongClickListener(this);
        tvKhyh.setOnLongClickListener(this);
        // Runs here, before any long press can reach onLongClick, which uses both mPopupWindow and
        // btnCopy.
        initPopupWindow();
    }

    @Override
    public boolean onLongClick(View v) {
        // Closes a popup still shown for another field so it can be shown again, anchored to v.
        mPopupWindow.dismiss();
        switch (v.getId()){
            case R.id.tv_khxm:
                copyText = tvKhxm.getText().toString().trim();
                copyLabel = "开户姓名";
                break;
            case R.id.tv_yhzh:
                copyText = tvYhzh.getText().toString().trim();
                copyLabel = "银行账号";
                break;
            case R.id.tv_khyh:
                copyText = tvKhyh.getText().toString().trim();
                copyLabel = "开户银行";
                break;
            default:
                break;
        }

        // Both offsets are converted from dp: 100 dp to the right and 43 dp (34 + 9) upward from
        // the bottom-left of the pressed field, so the popup overlaps the field instead of hanging
        // below it.
        mPopupWindow.showAsDropDown(v, Utils.dp2Px(BankTransferDescActivity.this,100),-Utils.dp2Px(BankTransferDescActivity.this,34+9));

        // The listener is replaced on every long press; it reads copyText and copyLabel when
        // tapped, not when it is set.
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("newPlainTextLabel", copyText);
// 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);

                ToastUtil.showMessage(copyLabel+"复制成功");
                mPopupWindow.dismiss();
            }
        });
        // Returning false leaves the long press unconsumed, so the field's own long-press handling
        // still runs as well.
        return false;
    }

    private void initPopupWindow() {
        View popupView = getLayoutInflater().inflate(R.layout.layout_popup_window_copy, null);
        // The popup has a fixed size of 40 by 20 dp, converted to pixels for this screen.
        mPopupWindow = new PopupWindow(popupView, Utils.dp2Px(BankTransferDescActivity.this,40), Utils.dp2Px(BankTransferDescActivity.this,20));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(false);
        btnCopy = (TextView) popupView.findViewById(R.id.tv_copy);
    }

    @Override
    protected void onDestroy() {
        // The popup takes no focus, so closing the screen does not close it.
        mPopupWindow.dismiss();
        super.onDestroy();
    }

}
