/*
 * Overrides parseChild to return this without reading the reply string, and adds no fields.
 */
package com.garvotra.jurenrich.bean.investment;

import com.garvotra.jurenrich.bean.BaseResponse;

/**
 * 设置支付密码
 */
public class SettingPayPwdResponse extends BaseResponse {
    @Override
    protected BaseResponse parseChild(String str) {
        return this;
    }
}
