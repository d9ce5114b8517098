/*
 * Reuses the PptBean type nested in LivePptListResponse to decode the data text, so both responses
 * share one shape for a PPT entry and change together.
 */
package com.garvotra.jurenrich.bean.discover;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

public class LivePlayPptResponse extends BaseResponse {

    private LivePptListResponse.PptBean pptBean;

    @Override
    protected BaseResponse parseChild(String data) {
        Gson gson = new Gson();
        // A Gson parse error is unchecked and is not caught by parseIt's JSONException handler.
        pptBean = gson.fromJson(data, LivePptListResponse.PptBean.class);

        return this;
    }

    public LivePptListResponse.PptBean getPptBean() {
        return pptBean;
    }

    public void setPptBean(LivePptListResponse.PptBean pptBean) {
        this.pptBean = pptBean;
    }

    @Override
    public String toString() {
        return "LivePlayPptResponse{" +
                "pptBean=" + pptBean +
                '}';
    }
}
