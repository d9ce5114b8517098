/*
 * Decodes the data text into a PlayVideoBean with Gson and exposes it through the getter, next to
 * the inherited status fields.
 */
package com.garvotra.jurenrich.bean.discover;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

public class PlayVideoResponse extends BaseResponse {

    private PlayVideoBean playVideoBean;

    public PlayVideoBean getPlayVideoBean() {
        return playVideoBean;
    }

    public void setPlayVideoBean(PlayVideoBean playVideoBean) {
        this.playVideoBean = playVideoBean;
    }

    @Override
    protected BaseResponse parseChild(String data) {
        Gson gson = new Gson();
        // If the data text is "null", playVideoBean stays null; a malformed payload throws an
        // unchecked Gson exception.
        playVideoBean = gson.fromJson(data, PlayVideoBean.class);

        return this;
    }
}
