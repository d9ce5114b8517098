/*
 * Turns the data string given to parseChild into a GetVersionInfoBean with Gson and keeps it for
 * getGetVersionInfoBean; the setter replaces it directly.
 */
package com.garvotra.jurenrich.bean.home;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

public class GetVersionInfoResponse extends BaseResponse{
    private GetVersionInfoBean getVersionInfoBean;

    public GetVersionInfoBean getGetVersionInfoBean() {
        return getVersionInfoBean;
    }

    public void setGetVersionInfoBean(GetVersionInfoBean getVersionInfoBean) {
        this.getVersionInfoBean = getVersionInfoBean;
    }

    @Override
    protected BaseResponse parseChild(String data) {
        Gson gson=new Gson();
        // If the JSON is malformed, Gson throws here before the assignment, so any earlier bean
        // stays in place.
        getVersionInfoBean=gson.fromJson(data,GetVersionInfoBean.class);
        return this;
    }
}
