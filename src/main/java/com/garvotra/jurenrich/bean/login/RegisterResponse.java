/*
 * Holds a RegisterBean that parseChild builds from the JSON payload; the getter returns it as
 * parsed, or null when no non-empty payload arrived.
 */
package com.garvotra.jurenrich.bean.login;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

public class RegisterResponse extends BaseResponse {
    private RegisterBean registerBean;

    @Override
    protected BaseResponse parseChild(String data) {
        // Null or empty data skips parsing and leaves registerBean as it was, which is null on a
        // fresh instance.
        if(!TextUtils.isEmpty(data)){
            Gson gson = new Gson();
            // Malformed JSON makes Gson throw JsonSyntaxException, which escapes parseChild.
            registerBean = gson.fromJson(data, RegisterBean.class);
        }
        return this;
    }

    public RegisterBean getRegisterBean() {
        return registerBean;
    }

    public void setRegisterBean(RegisterBean registerBean) {
        this.registerBean = registerBean;
    }

    @Override
    public String toString() {
        return "RegisterResponse{" +
                "registerBean=" + registerBean +
                '}';
    }
}
