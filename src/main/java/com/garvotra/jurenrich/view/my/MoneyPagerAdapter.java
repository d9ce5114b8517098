/*
 * Pages account summary views, one page per currency. Every page view is inflated in the
 * constructor and kept for the adapter's whole life. accountBeanList runs parallel to mViews and
 * starts with a null entry per page. setCurBean stores a page's bean and redraws that page, and
 * instantiateItem redraws a page again before attaching it. A page with no bean shows only its
 * unit labels. updateTextVisibleness applies the saved money-visibility preference to every page.
 */
package com.garvotra.jurenrich.view.my;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.Currency;
import com.garvotra.jurenrich.bean.my.AccountBean;
import com.garvotra.jurenrich.utils.NumberUtils;
import com.garvotra.jurenrich.utils.PreferencesUtils;
import com.garvotra.jurenrich.utils.view.VisiblenessTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MoneyPagerAdapter extends PagerAdapter{

    private Context mContext;
    private List<View> mViews;
    // 当前账户货币代码
    private List<Currency> currencyList;
    // 账户信息Bean
    private List<AccountBean> accountBeanList;

    public MoneyPagerAdapter(Context context, List<Currency> currencyList){
        this.mContext = context;
        this.currencyList = currencyList;
        mViews = new LinkedList<>();
        accountBeanList = new ArrayList<>();
        // All views are built here rather than in instantiateItem, so getCount equals the currency
        // list size and does not change after construction.
        for (int i = 0; i < currencyList.size(); i++) {
            Currency currency = currencyList.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_money, null);
            ViewHolder holder = new ViewHolder();
            holder.tvYqsy = (VisiblenessTextView) view.findViewById(R.id.tv_yqsy);
            holder.tvYqsyStep = (VisiblenessTextView) view.findViewById(R.id.tv_yqsy_step);
            holder.tvYqsyUnit = (TextView) view.findViewById(R.id.tv_yqsy_unit);
            holder.tvZzc = (VisiblenessTextView) view.findViewById(R.id.tv_zzc);
            holder.tvZzcStep = (VisiblenessTextView) view.findViewById(R.id.tv_zzc_step);
            holder.tvZzcUnit = (TextView) view.findViewById(R.id.tv_zzc_unit);
            holder.tvYqsyStep.setInvisibleText("");
            holder.tvZzcStep.setInvisibleText("");

            view.setTag(holder);
            mViews.add(view);
            // The null placeholder keeps indexes aligned with mViews, so setCurBean can use
            // set(position). A position outside the list throws IndexOutOfBoundsException.
            accountBeanList.add(null);

            // 本期收益币种单位
            holder.tvYqsyUnit.setText(String.format(context.getString(R.string._currency_unit_), currency.getUnit()));
            // 总资产币种单位
            holder.tvZzcUnit.setText(String.format(context.getString(R.string._currency_unit_), currency.getUnit()));
        }
    }


    @Override
    public int getCount() {
        return mViews.size();
    }

    public void setCurBean(int postion, AccountBean abean){
        // 保存当前子页面的账户信息
        accountBeanList.set(postion, abean);
        // A page that is not attached is still updated, so it already holds its data when the
        // pager attaches it.
        refreshData(postion);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //只实例化当前子页面的数据
        View v = refreshData(position);
        container.addView(v);
        return v;
    }

    private View refreshData(int position){
        View v = mViews.get(position);
        // 刷新子页面数据
        ViewHolder holder = (ViewHolder) v.getTag();
        AccountBean accoutnBean = accountBeanList.get(position);
        if(accoutnBean != null) {
            // 本期收益
            holder.tvYqsy.setText(NumberUtils.getFormatNumber(accoutnBean.getMinTotalRevenue(), RoundingMode.DOWN));
            holder.tvYqsyStep.setText("");
            // 总资产
            BigDecimal zzc = accoutnBean.getTotalAssets();
            // The test uses doubleValue. For example, 9999.99 is shown by getFormatNumber with an
            // empty step label, while 10000 and above go to getFormatTenThousandFloat, whose two
            // strings fill the amount view and the step label.
            if (zzc.doubleValue() >= 10000) { // 超过10000要动态收缩与显示单位
                int decimalDigit = 2;
                String zzcArray[] = NumberUtils.getFormatTenThousandFloat(zzc, decimalDigit, RoundingMode.DOWN); // 2==小数位数
                holder.tvZzc.setText(zzcArray[0]);
                holder.tvZzcStep.setText(zzcArray[1]);

            } else { // 只显示单位元
                holder.tvZzc.setText(NumberUtils.getFormatNumber(zzc, RoundingMode.DOWN));
                holder.tvZzcStep.setText("");
            }

            // Visibility is applied again after new text is set, so fresh amounts follow the
            // current hidden or shown state.
            holder.tvYqsy.updateTextVisibleness();
            holder.tvZzc.updateTextVisibleness();
        }
        return v;
    }

    class ViewHolder{
        private VisiblenessTextView tvYqsy, tvYqsyStep, tvZzc, tvZzcStep;
        private TextView tvYqsyUnit, tvZzcUnit;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view. It stays in mViews and is reused when the page comes back.
        container.removeView(mViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison matches
        // it.
        return view == object;
    }

    // 更新子页面显示金额的可见性
    public void  updateTextVisibleness(){
        for(View v: mViews){
            ViewHolder holder = (ViewHolder) v.getTag();
            holder.tvYqsy.updateTextVisibleness();
            holder.tvZzc.updateTextVisibleness();
            // 根据原始值的显示情况来看是显示还是隐藏
            boolean MONEY_VISIBLE = PreferencesUtils.getInstance().getSharePreBoolean(PreferencesUtils.MONEY_VISIBLENESS);
            if(MONEY_VISIBLE){
                holder.tvZzcStep.setVisibility(View.VISIBLE);
                holder.tvYqsyStep.setVisibility(View.VISIBLE);
            }else{
                holder.tvZzcStep.setVisibility(View.GONE);
                holder.tvYqsyStep.setVisibility(View.GONE);
            }
        }
    }
}
