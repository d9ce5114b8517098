package com.garvotra.jurenrich.bean.discover;

import com.garvotra.jurenrich.bean.BaseResponse;

/**
 * parseChild returns this without reading data, so playCount keeps its default of zero after
 * parsing.
 */
public class GetPlayCountResponse extends BaseResponse {

    private int playCount;

    @Override
    protected BaseResponse parseChild(String data) {
        return this;
    }
}
