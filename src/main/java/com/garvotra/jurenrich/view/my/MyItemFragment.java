/*
 * Fragment for the account summary screen: it shows the balance and an investment summary in the
 * chosen currency and opens the matching activity when a row or button is tapped. A caller builds
 * it with newInstance and must pass a Currency through setCurrency before the view is created,
 * because initView and the click handlers read its unit and code. setData later fills in the
 * balance and investment figures, and updateVisibleness switches the VisiblenessTextView fields
 * between real and masked text. A red dot follows the MY_INVESTMEMT preference flag and is
 * refreshed on resume and when the fragment is shown again. Activity results are passed on to the
 * parent fragment.
 */
package com.garvotra.jurenrich.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.Currency;
import com.garvotra.jurenrich.bean.my.AccountBean;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.NumberUtils;
import com.garvotra.jurenrich.utils.PreferencesUtils;
import com.garvotra.jurenrich.utils.view.VisiblenessTextView;
import com.garvotra.jurenrich.view.discover.JrbChargeActivity;

import java.math.RoundingMode;

/**
 * Holds the views found in initView, which every later method uses, plus the Currency that sets
 * the unit labels and the extras sent to other activities.
 */
public class MyItemFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "MyItemFragment";
    public static final String BALANCE = "balance" ;
    private View mainView ;
    private LinearLayout llytWdtz ;
    private LinearLayout llytLszd ;
    private LinearLayout llytYhk ;
    private LinearLayout llLxkf;

    private TextView tvBalanceName;
    private VisiblenessTextView tvBalance;
    private TextView tvRecharge ;
    private TextView tvWithdrawDeposit ;
    private VisiblenessTextView tvWdtz ;
    private VisiblenessTextView tvYhk ;
    private VisiblenessTextView tvJrb;
    private View redPoint;
    private String text ;
    /**
     * Stays null until setCurrency is called; it is only null-checked in onCreateView, not in
     * initView or onClick.
     */
    private Currency currency;
    private LinearLayout llytJrb;

    public static MyItemFragment newInstance() {
        MyItemFragment fragment = new MyItemFragment();
        return fragment;
    }

    /**
     * Returns this so the call can be chained onto newInstance(), as in
     * newInstance().setCurrency(c), before the fragment is attached.
     */
    public MyItemFragment setCurrency(Currency currency){
        this.currency = currency ;
        return this ;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.item_my_fragment, container, false) ;

        initView() ;
        // This guard keeps the default label from the layout when no currency is set, but initView
        // has already read currency.getUnit() by this point.
        if ( tvBalanceName != null && currency != null ){
            tvBalanceName.setText("余    额(" + currency.getUnit() + ")：");
        }
        return mainView ;
    }

    private void initView() {
        tvBalanceName = (TextView) mainView.findViewById(R.id.tv_balance_name) ;
        tvBalance = (VisiblenessTextView) mainView.findViewById(R.id.tv_balance) ;
        tvRecharge = (TextView) mainView.findViewById(R.id.tv_recharge) ;
        tvRecharge.setOnClickListener(this);
        tvWithdrawDeposit = (TextView) mainView.findViewById(R.id.tv_tixian) ;
        tvWithdrawDeposit.setOnClickListener(this);

        llytWdtz = (LinearLayout) mainView.findViewById(R.id.llyt_wdtz);
        llytWdtz.setOnClickListener(this);
        tvWdtz = (VisiblenessTextView) mainView.findViewById(R.id.tv_wdtz);
        llytLszd = (LinearLayout) mainView.findViewById(R.id.llyt_lszd);
        llytLszd.setOnClickListener(this);

        llytYhk = (LinearLayout) mainView.findViewById(R.id.llyt_yhk);
        llytYhk.setOnClickListener(this);
        tvYhk = (VisiblenessTextView) mainView.findViewById(R.id.tv_yhk);

        llLxkf = (LinearLayout) mainView.findViewById(R.id.llyt_contact);
        llLxkf.setOnClickListener(this);

        llytJrb = (LinearLayout) mainView.findViewById(R.id.llyt_jrb);
        llytJrb.setOnClickListener(this);
        tvJrb = (VisiblenessTextView) mainView.findViewById(R.id.tv_jrb);

        // The masked investment text puts "***" in the first two placeholders of ytz_num and the
        // real currency unit in the third, so only the amounts are hidden.
        String wdtzInvisibleString = String.format(getString(R.string.ytz_num), "***", "***", currency.getUnit());
        String.format(getString(R.string.bank_card_num), "***");
        String.format(getString(R.string.num_jrb), "***");
        tvWdtz.setInvisibleText(wdtzInvisibleString);
        // Syncs the masked or real state now, so the first draw matches the current visibility
        // setting.
        updateVisibleness() ;

        redPoint = mainView.findViewById(R.id.view_red_point);
        // The dot shows while the MY_INVESTMEMT flag is true; the investment row's click handler
        // clears that flag.
        boolean preBoolean = PreferencesUtils.getInstance().getSharePreBoolean(PreferencesUtils.MY_INVESTMEMT);
        if (preBoolean){
            redPoint.setVisibility(View.VISIBLE);
        }else{
            redPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Recharge, withdraw and bank card first check the VERIFIED flag and open VerifiedActivity
        // with request code 101 if it is false; otherwise they open their screen with request code
        // 0. Results for both come back through onActivityResult below.
        switch (view.getId()){
            case R.id.tv_recharge:
                boolean verfied = PreferencesUtils.getInstance().getSharePreBoolean(PreferencesUtils.VERIFIED);
                if (verfied){
                    Intent intentRecharge = new Intent(getContext(), RechargeActivity.class) ;
                    intentRecharge.putExtra("country_status" ,currency.getCode());
                    // The balance extra is the formatted text on screen, whatever setData last
                    // wrote, trimmed, and not the raw amount.
                    intentRecharge.putExtra("balance" ,tvBalance.getText().toString().trim());
                    startActivityForResult(intentRecharge, 0);
                    getActivity().overridePendingTransition(R.anim.anim_in_right, R.anim.anim_out_left);
                }else {
                    startActivityForResult(new Intent(getActivity(),VerifiedActivity.class),101);
                    getActivity().overridePendingTransition(R.anim.anim_in_right, R.anim.anim_out_left);
                }
                break;
            case R.id.tv_tixian:
                boolean verfiedx = PreferencesUtils.getInstance().getSharePreBoolean(PreferencesUtils.VERIFIED);
                if (verfiedx){
                    Intent intentTx = new Intent(getContext(), WithdrawActivity.class) ;
                    intentTx.putExtra("country_status" ,currency.getCode());
                    intentTx.putExtra("balance" ,tvBalance.getText().toString().trim());
                    startActivityForResult(intentTx, 0);
                    getActivity().overridePendingTransition(R.anim.anim_in_right, R.anim.anim_out_left);
                }else {
                    startActivityForResult(new Intent(getActivity(),VerifiedActivity.class),101);
                    getActivity().overridePendingTransition(R.anim.anim_in_right, R.anim.anim_out_left);
                }
                break;
            case R.id.llyt_wdtz:
                Intent myInvestmentIntent = new Intent(getActivity(), MyInvestmentActivity.class);
                myInvestmentIntent.putExtra("country_status", currency.getCode());
                getActivity().startActivity(myInvestmentIntent) ;
                // Clearing the flag after the investment screen opens means the next onResume or
                // onHiddenChanged(false) hides the red dot.
                PreferencesUtils.getInstance().putSharePre(PreferencesUtils.MY_INVESTMEMT,false);
                break;
            case R.id.llyt_lszd:
                Intent waterBillIntent = new Intent(getActivity(), WaterBillActivity.class);
                waterBillIntent.putExtra("country_status", currency.getCode());
                getActivity().startActivity(waterBillIntent) ;
                break;
            case R.id.llyt_yhk:
                boolean verfieds = PreferencesUtils.getInstance().getSharePreBoolean(PreferencesUtils.VERIFIED);
                if (verfieds){
                    Intent intentBankCard = new Intent(getActivity(), BankCardActivity.class);
                    intentBankCard.putExtra("country_status" ,currency.getCode());
                    intentBankCard.putExtra("balance" , tvBalance.getText().toString().trim());
                    startActivityForResult(intentBankCard, 0);
                    getActivity().overridePendingTransition(R.anim.anim_in_right, R.anim.anim_out_left);
                }else {
                    startActivityForResult(new Intent(getActivity(),VerifiedActivity.class),101);
                    getActivity().overridePendingTransition(R.anim.anim_in_right, R.anim.anim_out_left);
                }
                break;

            case R.id.llyt_jrb:
                // Unlike the other rows, this one sends no currency code or balance.
                Intent intentJrb = new Intent(getActivity(), JrbChargeActivity.class);
                getActivity().startActivity(intentJrb);
                getActivity().overridePendingTransition(R.anim.anim_in_right, R.anim.anim_out_left);
                break;

            case R.id.llyt_contact:
                DialogUtil.showErrorMsgWithClick(getContext(), "客服电话", "12345678901", "", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
        }
    }

    /**
     * Refreshes only the balance and investment views; tvYhk and tvJrb are not updated here.
     * Calling it before onCreateView would fail because the views are still null.
     */
    public void updateVisibleness(){
        tvBalance.updateTextVisibleness();
        tvWdtz.updateTextVisibleness();
    }

    /**
     * Replaces the label on the recharge button; the value is also kept in the text field.
     */
    public void setText(String data){
        tvRecharge.setText(data);
        text = data ;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden == false){
            updateVisibleness() ;
            boolean preBoolean = PreferencesUtils.getInstance().getSharePreBoolean(PreferencesUtils.MY_INVESTMEMT);
            if (preBoolean){
                redPoint.setVisibility(View.VISIBLE);
            }else{
                redPoint.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean preBoolean = PreferencesUtils.getInstance().getSharePreBoolean(PreferencesUtils.MY_INVESTMEMT);
        if (preBoolean){
            redPoint.setVisibility(View.VISIBLE);
        }else{
            redPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Needs both the view and currency in place. The balance is formatted with RoundingMode.DOWN,
     * so it is never shown rounded up. The ytz_num arguments are the investment count, the total
     * and the unit. A total whose double value is 0.0 is passed as the Integer 0 instead of going
     * through the ten-thousand formatter, so a zero total shows as a plain 0.
     */
    public void setData(AccountBean pojo){
        pojo.getMinTotalRevenue();
        tvBalance.setText(NumberUtils.getFormatNumber(pojo.getAmount(), RoundingMode.DOWN));
        String wdtzString = String.format(getString(R.string.ytz_num),
                NumberUtils.getFormatNumber(pojo.getInvestNo()),
                pojo.getInvestTotalAmount().doubleValue() == 0.0 ? Integer.valueOf(0) : NumberUtils.getFormatTenThousandString(pojo.getInvestTotalAmount()),
                currency.getUnit()
                    );
         // Only the real text is set here; the masked version was fixed in initView, and
         // updateVisibleness decides which one is shown.
         tvWdtz.setText(wdtzString);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getParentFragment() != null) {
            getParentFragment().onActivityResult(requestCode, resultCode, data);
        }

    }
}
