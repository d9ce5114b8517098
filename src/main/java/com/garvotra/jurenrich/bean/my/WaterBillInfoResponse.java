/*
 * Parses the reply's data text into a WaterBillInfoBean with a fresh default Gson, stores it, and
 * returns this. Malformed JSON throws out uncaught, and null data leaves the bean null.
 */
package com.garvotra.jurenrich.bean.my;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

public class WaterBillInfoResponse extends BaseResponse {
    private WaterBillInfoBean waterBillInfoBean;
    @Override
    protected BaseResponse parseChild(String data) {
        Gson gson=new Gson();
        waterBillInfoBean=gson.fromJson(data,WaterBillInfoBean.class);
        return this;
    }

    public WaterBillInfoBean getWaterBillInfoBean() {
        return waterBillInfoBean;
    }

    public void setWaterBillInfoBean(WaterBillInfoBean waterBillInfoBean) {
        this.waterBillInfoBean = waterBillInfoBean;
    }
}
