/*
 * Parses the reply's data text into a PayReturnBean with a default Gson and returns this.
 * Malformed JSON throws out of parseChild uncaught; null data leaves the field null.
 */
package com.garvotra.jurenrich.bean.my;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

public class OnlineRechargeResponse extends BaseResponse {
    private PayReturnBean payReturnBean;

    public PayReturnBean getPayReturnBean() {
        return payReturnBean;
    }

    public void setPayReturnBean(PayReturnBean payReturnBean) {
        this.payReturnBean = payReturnBean;
    }

    @Override
    protected BaseResponse parseChild(String data) {
        Gson gson=new Gson();
        payReturnBean=gson.fromJson(data,PayReturnBean.class);
        return this;
    }

    /**
     * Uses PayReturnBean's own toString for the field text, and prints null when nothing was
     * parsed.
     */
    @Override
    public String toString() {
        return "OnlineRechargeResponse{" +
                "payReturnBean=" + payReturnBean +
                '}';
    }
}
