/*
 * Parses the whole payload JSON object, nested lists included, into one MyInvestmentDetailBean for
 * the getter. There is no empty check, so null or empty data leaves the bean null through Gson.
 * Malformed JSON or a value of the wrong type throws JsonSyntaxException out of parseChild.
 */
package com.garvotra.jurenrich.bean.my;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

public class MyInvestmentDetailResponse extends BaseResponse {
    private MyInvestmentDetailBean myInvestmentDetailBean;

    @Override
    protected BaseResponse parseChild(String data) {
        Gson gson = new Gson();
        myInvestmentDetailBean = gson.fromJson(data, MyInvestmentDetailBean.class);
        return this;
    }

    public MyInvestmentDetailBean getMyInvestmentDetailBean() {
        return myInvestmentDetailBean;
    }

    public void setMyInvestmentDetailBean(MyInvestmentDetailBean myInvestmentDetailBean) {
        this.myInvestmentDetailBean = myInvestmentDetailBean;
    }
}
