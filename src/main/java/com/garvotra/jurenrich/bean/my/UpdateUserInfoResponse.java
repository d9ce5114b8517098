/*
 * Keeps no body data: parseChild ignores the data text and returns this.
 */
package com.garvotra.jurenrich.bean.my;

import com.garvotra.jurenrich.bean.BaseResponse;

public class UpdateUserInfoResponse extends BaseResponse {
    @Override
    protected BaseResponse parseChild(String data) {
        return this;
    }
}
