/*
 * Parses a reply whose JSON object holds an array under "list" into InvestorBean objects with
 * Gson, inside the BaseResponse parseChild hook. It stores the resulting list on this instance and
 * returns this.
 */
package com.garvotra.jurenrich.bean.investment;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.garvotra.jurenrich.bean.BaseResponse;

import java.util.Arrays;
import java.util.List;

public class InvestorListResponse extends BaseResponse{

    private List<InvestorBean> investorBeanList;

    public List<InvestorBean> getInvestorBeanList() {
        return investorBeanList;
    }

    public void setInvestorBeanList(List<InvestorBean> investorBeanList) {
        this.investorBeanList = investorBeanList;
    }

    @Override
    protected BaseResponse parseChild(String str) {
        JsonParser parser = new JsonParser();
        JsonArray jsonArray = parser.parse(str).getAsJsonObject().getAsJsonArray("list");
        Gson gson = new Gson();
        InvestorBean[] beans = gson.fromJson(jsonArray, InvestorBean[].class);
        // Arrays.asList wraps the array in a fixed-size list, so add or remove on the stored list
        // throws UnsupportedOperationException.
        investorBeanList = Arrays.asList(beans);
        return this;
    }
}
