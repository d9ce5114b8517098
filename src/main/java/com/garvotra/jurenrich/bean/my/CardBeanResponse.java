/*
 * Parses the payload JSON object into one CardBean, which the getter exposes and toString prints.
 */
package com.garvotra.jurenrich.bean.my;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

public class CardBeanResponse extends BaseResponse {

    private CardBean cardBean;

    public CardBean getCardBean() {
        return cardBean;
    }

    public void setCardBean(CardBean cardBean) {
        this.cardBean = cardBean;
    }

    @Override
    protected BaseResponse parseChild(String data) {
        Gson gson = new Gson();
        // There is no empty check: Gson returns null for null or empty data, and malformed JSON
        // throws JsonSyntaxException.
        cardBean = gson.fromJson(data, CardBean.class);
        return this;
    }

    @Override
    public String toString() {
        return "CardBeanResponse{" +
                "cardBean=" + cardBean +
                '}';
    }
}
