/*
 * Parses the payload as a flat JSON object into a String-to-String map, which the getter returns
 * as is. The TypeToken keeps the key and value types, and a nested object as a value makes Gson
 * throw.
 */
package com.garvotra.jurenrich.bean.my;

import com.garvotra.jurenrich.bean.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class GetCompanyBlankCardResponse extends BaseResponse {

    private Map<String, String> companyAccount;

    public Map<String, String> getCompanyAccount() {
        return companyAccount;
    }

    @Override
    protected BaseResponse parseChild(String data) {
        companyAccount = new Gson().fromJson(data, new TypeToken<Map<String, String>>(){}.getType());
        return this;
    }
}
