/*
 * A plain holder Gson fills from a data object by field name. Its three string fields carry a
 * status, an id and an authorization value.
 */
package com.garvotra.jurenrich.bean.discover;

public class PlayVideoBean {

    /**
     * The underscore names make Gson read keys spelled exactly video_status, vod_id and play_auth.
     */
    private String video_status;
    private String vod_id;
    private String play_auth;

    public String getVideo_status() {
        return video_status;
    }

    public void setVideo_status(String video_status) {
        this.video_status = video_status;
    }

    public String getVod_id() {
        return vod_id;
    }

    public void setVod_id(String vod_id) {
        this.vod_id = vod_id;
    }

    public String getPlay_auth() {
        return play_auth;
    }

    public void setPlay_auth(String play_auth) {
        this.play_auth = play_auth;
    }
}
