/*
 * Response type that ignores the payload; parseChild hands back this.
 */
package com.garvotra.jurenrich.bean.my;

import com.garvotra.jurenrich.bean.BaseResponse;

public class ChangePwdResponse extends BaseResponse {
    @Override
    protected BaseResponse parseChild(String data) {
        return this;
    }
}
