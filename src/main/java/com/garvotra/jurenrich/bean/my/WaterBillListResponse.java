/*
 * Parses the reply's data text, which is expected to be a JSON array, into a list of WaterBillBean
 * and returns this for chaining.
 */
package com.garvotra.jurenrich.bean.my;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.garvotra.jurenrich.bean.BaseResponse;

import java.lang.reflect.Type;
import java.util.List;

public class WaterBillListResponse extends BaseResponse {
    private List<WaterBillBean> waterBillBeanList;

    @Override
    protected BaseResponse parseChild(String data) {
        Gson gson=new Gson();
        // The TypeToken keeps the element type at runtime, so Gson builds WaterBillBean objects;
        // passing a bare List.class would yield maps instead.
        Type type=new TypeToken<List<WaterBillBean>>(){}.getType();
        try {
            waterBillBeanList=gson.fromJson(data,type);
        }catch (JsonSyntaxException e){
            e.printStackTrace();
        }
        return this;
    }

    public List<WaterBillBean> getWaterBillBeanList() {
        return waterBillBeanList;
    }

    public void setWaterBillBeanList(List<WaterBillBean> waterBillBeanList) {
        this.waterBillBeanList = waterBillBeanList;
    }
}
