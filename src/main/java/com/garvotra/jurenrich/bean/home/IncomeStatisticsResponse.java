/*
 * Decodes the data string from parseChild into one IncomeStatisticsBean with Gson and exposes it
 * through a getter and setter; the bean stays null until parseChild runs or the setter is called.
 */
package com.garvotra.jurenrich.bean.home;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

public class IncomeStatisticsResponse extends BaseResponse{

    private IncomeStatisticsBean incomeStatisticsBean;

    @Override
    protected BaseResponse parseChild(String data) {
        Gson gson=new Gson();
        incomeStatisticsBean=gson.fromJson(data,IncomeStatisticsBean.class);
        return this;
    }

    public IncomeStatisticsBean getIncomeStatisticsBean() {
        return incomeStatisticsBean;
    }

    public void setIncomeStatisticsBean(IncomeStatisticsBean incomeStatisticsBean) {
        this.incomeStatisticsBean = incomeStatisticsBean;
    }
}
