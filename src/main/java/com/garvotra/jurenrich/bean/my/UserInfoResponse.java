/*
 * Parses the data of a reply into a UserInfo with Gson and returns itself; getUserInfo then gives
 * the result.
 */
package com.garvotra.jurenrich.bean.my;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

public class UserInfoResponse extends BaseResponse {

    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    protected BaseResponse parseChild(String data) {
        // Data "null" leaves userInfo null; callers check it.
        Gson gson = new Gson();
        // Overwrites any earlier result, including with null.
        userInfo = gson.fromJson(data, UserInfo.class);
        return this;
    }

    @Override
    public String toString() {
        return "UserInfoResponse{" +
                "userInfo=" + userInfo +
                '}';
    }
}
