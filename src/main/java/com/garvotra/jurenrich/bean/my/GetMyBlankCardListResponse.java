/*
 * Parses the payload JSON array into a list of GetMyBlanCardListBean, which the getter returns
 * without copying.
 */
package com.garvotra.jurenrich.bean.my;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvotra.jurenrich.bean.BaseResponse;

import java.lang.reflect.Type;
import java.util.List;

public class GetMyBlankCardListResponse extends BaseResponse {

    private List<GetMyBlanCardListBean> getMyBlanCardListBeans;

    public List<GetMyBlanCardListBean> getGetMyBlanCardListBeans() {
        return getMyBlanCardListBeans;
    }

    @Override
    protected BaseResponse parseChild(String data) {
        Gson gson = new Gson();
        // TypeToken keeps the element type past erasure. Null or empty data gives a null list, and
        // malformed JSON throws JsonSyntaxException.
        Type listType = new TypeToken<List<GetMyBlanCardListBean>>() {}.getType();
        getMyBlanCardListBeans = gson.fromJson(data, listType);
        return this;
    }
}
