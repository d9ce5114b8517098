/*
 * Keeps only the inherited status and error fields; parseChild ignores the data text.
 */
package com.garvotra.jurenrich.bean.discover;

import com.garvotra.jurenrich.bean.BaseResponse;

public class CancelFavoriteVideoResponse extends BaseResponse {
    @Override
    protected BaseResponse parseChild(String data) {
        return this;
    }
}
