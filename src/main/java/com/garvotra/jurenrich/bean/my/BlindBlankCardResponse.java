/*
 * Parses the payload JSON into one PayReturnBean, which the getter exposes and toString prints.
 * Null or empty data leaves the field null through Gson, and malformed JSON throws
 * JsonSyntaxException out of parseChild.
 */
package com.garvotra.jurenrich.bean.my;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

public class BlindBlankCardResponse extends BaseResponse {

    private PayReturnBean payReturnBean;

    public PayReturnBean getPayReturnBean() {
        return payReturnBean;
    }

    public void setPayReturnBean(PayReturnBean payReturnBean) {
        this.payReturnBean = payReturnBean;
    }

    @Override
    protected BaseResponse parseChild(String data) {
        Gson gson = new Gson();
        payReturnBean = gson.fromJson(data, PayReturnBean.class);
        return this;
    }

    @Override
    public String toString() {
        return "BlindBlankCardResponse{" +
                "payReturnBean=" + payReturnBean +
                '}';
    }
}
