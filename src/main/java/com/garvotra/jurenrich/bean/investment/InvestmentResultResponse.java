/*
 * Keeps the raw data string of the response as investmentId with no JSON decoding, so any quotes
 * or spaces in the payload stay part of the value.
 */
package com.garvotra.jurenrich.bean.investment;

import com.garvotra.jurenrich.bean.BaseResponse;

public class InvestmentResultResponse extends BaseResponse {

    /**
     * Only its setter writes this field; parseChild leaves it as it was.
     */
    private InvestmentResultBean investmentResultBean;

    private String investmentId;

    @Override
    protected BaseResponse parseChild(String data) {
        // the data payload is the investment id itself
        investmentId = data;
        return this;
    }

    public InvestmentResultBean getInvestmentResultBean() {
        return investmentResultBean;
    }

    public void setInvestmentResultBean(InvestmentResultBean investmentResultBean) {
        this.investmentResultBean = investmentResultBean;
    }

    public String getInvestmentId() {
        return investmentId;
    }

    public void setInvestmentId(String investmentId) {
        this.investmentId = investmentId;
    }
}
