/*
 * Keeps the data text itself as a String rather than decoding it into an object.
 */
package com.garvotra.jurenrich.bean.discover;

import com.garvotra.jurenrich.bean.BaseResponse;

public class PlayAuthResponse extends BaseResponse {

    private String playAuthBean;

    public String getPlayAuthBean() {
        return playAuthBean;
    }

    public void setPlayAuthBean(String playAuthBean) {
        this.playAuthBean = playAuthBean;
    }

    @Override
    protected BaseResponse parseChild(String data) {
        // No JSON decoding happens here, so a JSON null payload is stored as the text "null".
        playAuthBean = data;

        return this;
    }

}
