/*
 * Cancel response whose parseChild ignores the result string and returns this unchanged.
 */
package com.garvotra.jurenrich.bean.transfer;

import com.garvotra.jurenrich.bean.BaseResponse;

/**
 * 取消转让
 */
public class TransferCancelResponse extends BaseResponse {

    @Override
    protected BaseResponse parseChild(String result) {
        return this;
    }
}
