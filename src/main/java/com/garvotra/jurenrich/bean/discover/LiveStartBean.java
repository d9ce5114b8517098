package com.garvotra.jurenrich.bean.discover;

/**
 * Data of /startLive: the new live's id, its stream path (as /getLives gives it to viewers) and the
 * RTMP address to push to.
 */
public class LiveStartBean {
    private int id;
    private String address;
    private String pushUrl;

    public int getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getPushUrl() {
        return pushUrl;
    }
}
