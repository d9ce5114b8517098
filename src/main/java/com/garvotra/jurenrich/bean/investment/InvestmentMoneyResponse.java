/*
 * Decodes the data string with Gson into an InvestmentMoneyBean, whose BigDecimal and String
 * fields bind by name, and keeps it for the getter. parseChild returns this same response.
 */
package com.garvotra.jurenrich.bean.investment;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

public class InvestmentMoneyResponse  extends BaseResponse {

    private InvestmentMoneyBean investmentMoneyBean;

    @Override
    protected BaseResponse parseChild(String data) {
        Gson gson = new Gson();
        investmentMoneyBean = gson.fromJson(data, InvestmentMoneyBean.class);

        return this;
    }

    public InvestmentMoneyBean getInvestmentMoneyBean() {
        return investmentMoneyBean;
    }

    public void setInvestmentMoneyBean(InvestmentMoneyBean investmentMoneyBean) {
        this.investmentMoneyBean = investmentMoneyBean;
    }
}
