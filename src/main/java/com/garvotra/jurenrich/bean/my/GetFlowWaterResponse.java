/*
 * Parses the payload JSON array into a list of WaterBillBean, which getList returns without
 * copying.
 */
package com.garvotra.jurenrich.bean.my;

import com.garvotra.jurenrich.bean.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GetFlowWaterResponse extends BaseResponse {
    private List<WaterBillBean> list;

    @Override
    protected BaseResponse parseChild(String data) {
        try {
            list = new Gson().fromJson(data, new TypeToken<List<WaterBillBean>>(){}.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return this;
    }

    public List<WaterBillBean> getList() {
        return list;
    }
}
