/*
 * Response type whose parseChild reads nothing from the payload, empty or not, and returns this
 * unchanged.
 */
package com.garvotra.jurenrich.bean.login;

import android.text.TextUtils;

import com.garvotra.jurenrich.bean.BaseResponse;

public class ForgetPwdResponse extends BaseResponse {
    @Override
    protected BaseResponse parseChild(String data) {
        if (!TextUtils.isEmpty(data)) {
        }
        return this;
    }
}
