/*
 * Parses the set-transfer body with Gson into SetTransferBean, which declares no fields, so every
 * key of a JSON object body is dropped. A body that is not a JSON object makes Gson throw.
 */
package com.garvotra.jurenrich.bean.transfer;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

/**
 * 设置转让
 */
public class SetTransferResponse extends BaseResponse {
    private SetTransferBean setTransferBean;


    public SetTransferBean getSetTransferBean() {
        return setTransferBean;
    }

    public void setSetTransferBean(SetTransferBean setTransferBean) {
        this.setTransferBean = setTransferBean;
    }

    @Override
    protected BaseResponse parseChild(String result) {
        Gson gson = new Gson();
        setTransferBean = gson.fromJson(result, SetTransferBean.class);
        return this;
    }
}
