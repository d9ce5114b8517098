/*
 * Turns the detail response body into a GetTransferBean with a fresh Gson instance and returns
 * this same object. Malformed JSON makes Gson throw, and an empty body leaves the bean null.
 */
package com.garvotra.jurenrich.bean.transfer;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

/**
 * 转让详情
 */
public class GetTransferResponse extends BaseResponse {
    private GetTransferBean getTransferBean;

    public GetTransferBean getGetTransferBean() {
        return getTransferBean;
    }

    public void setGetTransferBean(GetTransferBean getTransferBean) {
        this.getTransferBean = getTransferBean;
    }

    @Override
    protected BaseResponse parseChild(String result) {
        Gson gson = new Gson();
        getTransferBean = gson.fromJson(result, GetTransferBean.class);
        return this;
    }
}
