/*
 * Pager adapter that builds one labelled card view per list entry as soon as the data is set, and
 * hands those ready views to the ViewPager. setDatas must be called before any page appears, since
 * until then the count is zero.
 */
package com.garvotra.jurenrich.view.my;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.my.GetMyBlanCardListBean;

import java.util.LinkedList;
import java.util.List;

public class BankRechargeCardPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<GetMyBlanCardListBean> datas;

    public void setDatas(List<GetMyBlanCardListBean> datas) {
        this.datas = datas;
        // Each call makes a new view list, so previously shown views are absent from it.
        // getItemPosition then returns POSITION_NONE for them, and the pager drops and re-adds its
        // pages.
        mViews = new LinkedList<>();
        for (int i = 0; i < datas.size(); i++) {
            GetMyBlanCardListBean getMyBlanCardListBean = datas.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.blankcard_item, null);
            ViewHolder holder = new ViewHolder();
            holder.tvName = (TextView) view.findViewById(R.id.textView);
            String cardNo = getMyBlanCardListBean.getBankcardNo();
            String bankcardName = getMyBlanCardListBean.getBankcardName();
            // Append the last four digits of the card number when available
            if (cardNo != null && cardNo.length() > 4) {
                String lastFour = cardNo.substring(cardNo.length() - 4, cardNo.length());
                holder.tvName.setText(getMyBlanCardListBean.getBankcardName() + "(尾号" + lastFour + ")");
            } else {
                holder.tvName.setText(bankcardName);
            }

            view.setTag(holder);
            mViews.add(view);
        }
        notifyDataSetChanged();
    }

    public BankRechargeCardPagerAdapter(Context context) {
        mContext = context;
    }

    private List<View> mViews;

    @Override
    public int getCount() {
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pages are never inflated here. The prebuilt view for the position is attached and
        // returned as its own key, which isViewFromObject compares by identity.
        View view = mViews.get(position);
        ViewHolder holder = (ViewHolder) view.getTag();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Views still in the current list keep their index; any other view is reported as gone.
        return mViews.contains(object) ? mViews.indexOf(object) : POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    class ViewHolder {
        TextView tvName;
    }
}
