/*
 * Parses the payload JSON array into a list of BlankListBean. The getter returns that list itself,
 * or null if the data was null or empty.
 */
package com.garvotra.jurenrich.bean.my;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvotra.jurenrich.bean.BaseResponse;

import java.lang.reflect.Type;
import java.util.List;

public class BlankListResponse extends BaseResponse {

    private List<BlankListBean> blankListBeans;

    public List<BlankListBean> getBlankListBeans() {
        return blankListBeans;
    }

    @Override
    protected BaseResponse parseChild(String data) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the element type that erasure would otherwise
        // drop; without it, Gson would fill the list with maps instead of BlankListBean objects.
        Type listType = new TypeToken<List<BlankListBean>>() {}.getType();
        blankListBeans = gson.fromJson(data, listType);
        return this;
    }


}
