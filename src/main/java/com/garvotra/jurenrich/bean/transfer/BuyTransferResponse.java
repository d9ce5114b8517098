/*
 * Keeps a buy request's result. parseChild stores the raw result string as investmentId without
 * parsing or trimming, so a null or empty result is stored as is, and then returns this.
 * parseChild never sets buyTransferBean; it changes only through its setter.
 */
package com.garvotra.jurenrich.bean.transfer;

import com.garvotra.jurenrich.bean.BaseResponse;

/**
 * 购买详情
 */
public class BuyTransferResponse extends BaseResponse {
    private String investmentId;
    private BuyTransferBean buyTransferBean;

    public String getInvestmentId() {
        return investmentId;
    }

    public void setInvestmentId(String investmentId) {
        this.investmentId = investmentId;
    }

    public BuyTransferBean getBuyTransferBean() {
        return buyTransferBean;
    }

    public void setBuyTransferBean(BuyTransferBean buyTransferBean) {
        this.buyTransferBean = buyTransferBean;
    }

    @Override
    protected BaseResponse parseChild(String result) {
        // the response body is the investment id itself
        investmentId = result;
        return this;
    }
}
