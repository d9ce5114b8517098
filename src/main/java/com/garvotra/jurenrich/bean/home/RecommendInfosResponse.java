/*
 * Decodes a JSON array from the data string into RecommendInfosBean objects and copies them, in
 * array order, into a new ArrayList exposed by the getter.
 */
package com.garvotra.jurenrich.bean.home;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

import java.util.ArrayList;

public class RecommendInfosResponse extends BaseResponse{
    private ArrayList<RecommendInfosBean> recommendInfosBeans;

    @Override
    protected BaseResponse parseChild(String data) {
        RecommendInfosBean[] recommendInfosBeen;
        Gson gson=new Gson();
        recommendInfosBeen=gson.fromJson(data,RecommendInfosBean[].class);
        // Each parse builds a fresh list, so entries from an earlier parse are dropped rather than
        // appended to; an empty array gives an empty list.
        recommendInfosBeans=new ArrayList<>();
        for (RecommendInfosBean bean:recommendInfosBeen){
            recommendInfosBeans.add(bean);
        }
        return this;
    }

    public ArrayList<RecommendInfosBean> getRecommendInfosBeans() {
        return recommendInfosBeans;
    }

    public void setRecommendInfosBeans(ArrayList<RecommendInfosBean> recommendInfosBeans) {
        this.recommendInfosBeans = recommendInfosBeans;
    }
}
