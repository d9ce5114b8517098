/*
 * Parses the payload JSON into one PayReturnBean that the getter exposes. There is no empty check:
 * Gson yields null for null or empty data, and it throws JsonSyntaxException on malformed JSON.
 */
package com.garvotra.jurenrich.bean.my;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

public class BindCardResponse extends BaseResponse {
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

}
