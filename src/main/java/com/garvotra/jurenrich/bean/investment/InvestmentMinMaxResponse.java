/*
 * Decodes the response's data string with Gson into an InvestmentMinMaxAmoutBean and stores it for
 * getInvestmentMinMaxAmoutBean. parseChild returns this same object, so results are read from it.
 */
package com.garvotra.jurenrich.bean.investment;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

public class InvestmentMinMaxResponse extends BaseResponse {

    private InvestmentMinMaxAmoutBean investmentMinMaxAmoutBean;

    @Override
    protected BaseResponse parseChild(String data) {
        Gson gson = new Gson();
        // Each call replaces the previously stored bean.
        investmentMinMaxAmoutBean = gson.fromJson(data, InvestmentMinMaxAmoutBean.class);
        return this;
    }

    public InvestmentMinMaxAmoutBean getInvestmentMinMaxAmoutBean() {
        return investmentMinMaxAmoutBean;
    }

    public void setInvestmentMinMaxAmoutBean(InvestmentMinMaxAmoutBean investmentMinMaxAmoutBean) {
        this.investmentMinMaxAmoutBean = investmentMinMaxAmoutBean;
    }
}
