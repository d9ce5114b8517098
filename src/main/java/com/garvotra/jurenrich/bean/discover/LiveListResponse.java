/*
 * Decodes the data text with Gson into a LiveListBean held by this response and reachable through
 * its getter.
 */
package com.garvotra.jurenrich.bean.discover;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

public class LiveListResponse extends BaseResponse {

    private LiveListBean liveListBean;

    @Override
    protected BaseResponse parseChild(String data) {
        Gson gson = new Gson();
        // A JSON null payload arrives as the text "null" and leaves liveListBean null.
        liveListBean = gson.fromJson(data, LiveListBean.class);

        return this;
    }

    public LiveListBean getLiveListBean() {
        return liveListBean;
    }

    public void setLiveListBean(LiveListBean liveListBean) {
        this.liveListBean = liveListBean;
    }
}
