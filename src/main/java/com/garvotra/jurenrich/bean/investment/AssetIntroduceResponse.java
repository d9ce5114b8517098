/*
 * Decodes the response's data string with Gson into an AssetIntroduceBean, binding JSON keys to
 * that class's field names. parseChild stores the result in a field for the getter and returns
 * this same response object.
 */
package com.garvotra.jurenrich.bean.investment;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

public class AssetIntroduceResponse extends BaseResponse {

    private AssetIntroduceBean assetIntroduceBean;

    public AssetIntroduceBean getAssetIntroduceBean() {
        return assetIntroduceBean;
    }

    public void setAssetIntroduceBean(AssetIntroduceBean assetIntroduceBean) {
        this.assetIntroduceBean = assetIntroduceBean;
    }

    @Override
    protected BaseResponse parseChild(String data) {
        Gson gson = new Gson();
        assetIntroduceBean = gson.fromJson(data, AssetIntroduceBean.class);
        return this;
    }
}
