/*
 * Response type that takes nothing from the payload; parseChild just returns this.
 */
package com.garvotra.jurenrich.bean.login;

import com.garvotra.jurenrich.bean.BaseResponse;

public class LogoutResponse extends BaseResponse {
    @Override
    protected BaseResponse parseChild(String data) {
        return this;
    }
}
