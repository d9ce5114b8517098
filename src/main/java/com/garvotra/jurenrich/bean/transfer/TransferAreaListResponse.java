/*
 * Parses the trading-area list body with a new Gson into a TransferAreaListBean and returns this
 * same object. Malformed JSON makes Gson throw, and an empty body leaves the bean null, so
 * null-check it before use.
 */
package com.garvotra.jurenrich.bean.transfer;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

/**
 * 交易区数据
 */
public class TransferAreaListResponse extends BaseResponse {
    private TransferAreaListBean transferAreaListBean;

    public TransferAreaListBean getTransferAreaListBean() {
        return transferAreaListBean;
    }

    public void setTransferAreaListBean(TransferAreaListBean transferAreaListBean) {
        this.transferAreaListBean = transferAreaListBean;
    }

    @Override
    protected BaseResponse parseChild(String result) {
        Gson gson = new Gson();
        transferAreaListBean = gson.fromJson(result, TransferAreaListBean.class);
        return this;
    }
}
