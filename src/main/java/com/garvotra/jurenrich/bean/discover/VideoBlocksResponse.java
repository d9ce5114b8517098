/*
 * Decodes the data text into a VideoBlocksBean through Gson; the field is named videoBlockBean and
 * the accessors follow that name.
 */
package com.garvotra.jurenrich.bean.discover;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

public class VideoBlocksResponse extends BaseResponse {

    private VideoBlocksBean videoBlockBean;

    public VideoBlocksBean getVideoBlockBean() {
        return videoBlockBean;
    }

    public void setVideoBlockBean(VideoBlocksBean videoBlockBean) {
        this.videoBlockBean = videoBlockBean;
    }

    @Override
    protected BaseResponse parseChild(String data) {
        Gson gson = new Gson();
        // An unchecked Gson exception here is not a JSONException and propagates out of parseIt.
        videoBlockBean = gson.fromJson(data, VideoBlocksBean.class);
        return this;
    }
}
