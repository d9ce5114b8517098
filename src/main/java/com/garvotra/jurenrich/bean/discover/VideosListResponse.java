/*
 * Decodes the data text into a VideosListBean with Gson and exposes it through the getter, next to
 * the inherited status fields.
 */
package com.garvotra.jurenrich.bean.discover;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

public class VideosListResponse extends BaseResponse {

    private VideosListBean videosListBean;

    @Override
    protected BaseResponse parseChild(String data) {
        Gson gson = new Gson();
        // A "null" data text yields a null videosListBean, so the getter can return null.
        videosListBean = gson.fromJson(data, VideosListBean.class);

        return this;
    }

    public VideosListBean getVideosListBean() {
        return videosListBean;
    }

    public void setVideosListBean(VideosListBean videosListBean) {
        this.videosListBean = videosListBean;
    }
}
