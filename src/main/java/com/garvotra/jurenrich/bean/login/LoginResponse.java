package com.garvotra.jurenrich.bean.login;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

/**
 * Reply of /user/login. The token comes in the "token" response header (BaseCallBack keeps it);
 * loginBean is never null, so a reply without data reads as both flags false.
 */
public class LoginResponse extends BaseResponse {
    private LoginBean loginBean = new LoginBean();

    @Override
    protected BaseResponse parseChild(String data) {
        if (!TextUtils.isEmpty(data)) {
            LoginBean bean = new Gson().fromJson(data, LoginBean.class);
            if (bean != null) {
                loginBean = bean;
            }
        }
        return this;
    }

    public LoginBean getLoginBean() {
        return loginBean;
    }

    @Override
    public String toString() {
        return "LoginResponse{" +
                "loginBean=" + loginBean +
                '}';
    }
}
