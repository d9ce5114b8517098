/*
 * Turns a reply's data text into a MyInvestmentListInfoBean using a fresh default Gson, keeps it
 * for the getter, and returns this. Malformed JSON throws JsonSyntaxException out of parseChild,
 * and null data leaves the bean null.
 */
package com.garvotra.jurenrich.bean.my;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

public class MyInvestmentListInfoResponse extends BaseResponse {

    private MyInvestmentListInfoBean myInvestmentListInfoBean;

    @Override
    protected BaseResponse parseChild(String data) {
        Gson gson = new Gson();
        myInvestmentListInfoBean = gson.fromJson(data, MyInvestmentListInfoBean.class);
        return this;
    }

    public MyInvestmentListInfoBean getMyInvestmentListInfoBean() {
        return myInvestmentListInfoBean;
    }

    public void setMyInvestmentListInfoBean(MyInvestmentListInfoBean myInvestmentListInfoBean) {
        this.myInvestmentListInfoBean = myInvestmentListInfoBean;
    }
}
