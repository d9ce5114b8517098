/*
 * Parses the project detail JSON into an InvestmentDetailBeanT, then decodes that bean's
 * giveRateStep text into GiveRateStepBean objects sorted by ascending start amount. That text is a
 * JSON object mapping amount strings to rate strings. parseChild rebuilds the list on every call
 * and sets it to null when giveRateStep is null or empty, so callers must null-check
 * getGiveRateStepBeanList before iterating.
 */
package com.garvotra.jurenrich.bean.investment;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvotra.jurenrich.bean.BaseResponse;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InvestmentDetailResponse extends BaseResponse {
    private InvestmentDetailBeanT investmentDetailBean;

    private List<GiveRateStepBean> giveRateStepBeanList;

    @Override
    protected BaseResponse parseChild(String data) {
        Gson gson = new Gson();
        // The next line calls a getter on this result, so data must be a non-empty JSON object.
        investmentDetailBean = gson.fromJson(data, InvestmentDetailBeanT.class);
        String giveRateStepStr = investmentDetailBean.getGiveRateStep();
        if (!TextUtils.isEmpty(giveRateStepStr)) {
            Type type = new TypeToken<Map<String,String>>(){}.getType();
            // For {"1000":"0.5","500":"0.3"} the map holds both entries as strings. Duplicate keys
            // in the text make Gson throw instead of keeping one.
            Map<String,String> map=gson.fromJson(giveRateStepStr, type);
            Set<String> keys=map.keySet();
            //将set集合转换为list集合。为了使用工具类的排序方法
            List<String> list=new ArrayList<>();
            for (String key:keys){
                list.add(key);
            }
            // Orders keys by their amount, so "500" comes before "1000" and "10000".
            Comparator<String> comparator=new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    String o1_str=(String)o1;
                    String o2_str=(String)o2;
                    // A key that is not numeric text throws NumberFormatException here and ends
                    // the parse.
                    return new BigDecimal(o1_str).compareTo(new BigDecimal(o2_str));
                }
            };
            Collections.sort(list, comparator);
            giveRateStepBeanList = new ArrayList<>();
            GiveRateStepBean giveRateStepBean =null;
            // With the map above, keys run 500 then 1000, giving beans (500.0, 0.3) and (1000.0,
            // 0.5).
            for (String key:list){
                giveRateStepBean =new GiveRateStepBean();
                // Goes through double: BigDecimal.valueOf uses Double.toString, so key "500"
                // becomes 500.0 with scale 1, and digits beyond double precision are lost.
                giveRateStepBean.setStartMoney(BigDecimal.valueOf(Double.valueOf(key)));
                giveRateStepBean.setYield(BigDecimal.valueOf(Double.valueOf(map.get(key))));
                giveRateStepBeanList.add(giveRateStepBean);
            }

        } else {
            // Clears any list left from an earlier parse of this same object.
            giveRateStepBeanList = null;
        }

        return this;
    }

    public InvestmentDetailBeanT getInvestmentDetailBean() {
        return investmentDetailBean;
    }

    public void setInvestmentDetailBean(InvestmentDetailBeanT investmentDetailBean) {
        this.investmentDetailBean = investmentDetailBean;
    }

    public List<GiveRateStepBean> getGiveRateStepBeanList() {
        return giveRateStepBeanList;
    }

    public void setGiveRateStepBeanList(List<GiveRateStepBean> giveRateStepBeanList) {
        this.giveRateStepBeanList = giveRateStepBeanList;
    }

    /**
     * Non-static inner class, so each step bean holds a reference to the response that built it.
     */
    public class GiveRateStepBean {
        private BigDecimal startMoney;

        private BigDecimal yield;

        public BigDecimal getStartMoney() {
            return startMoney;
        }

        public void setStartMoney(BigDecimal startMoney) {
            this.startMoney = startMoney;
        }

        public BigDecimal getYield() {
            return yield;
        }

        public void setYield(BigDecimal yield) {
            this.yield = yield;
        }

        @Override
        public String toString() {
            return "GiveRateStepBean{" +
                    "startMoney=" + startMoney +
                    ", yield=" + yield +
                    '}';
        }
    }
}
