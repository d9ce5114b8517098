/*
 * Decodes the data text into a LiveStartBean through Gson, storing it for the getter next to the
 * inherited status fields.
 */
package com.garvotra.jurenrich.bean.discover;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

public class LiveStartResponse extends BaseResponse {

    private LiveStartBean liveStartBean;

    public LiveStartBean getLiveStartBean() {
        return liveStartBean;
    }

    public void setLiveStartBean(LiveStartBean liveStartBean) {
        this.liveStartBean = liveStartBean;
    }

    @Override
    protected BaseResponse parseChild(String data) {
        Gson gson = new Gson();
        // A "null" data text gives a null liveStartBean rather than an empty bean.
        liveStartBean = gson.fromJson(data, LiveStartBean.class);
        return this;
    }
}
