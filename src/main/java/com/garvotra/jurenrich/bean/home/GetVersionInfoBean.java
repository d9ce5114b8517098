package com.garvotra.jurenrich.bean.home;

/**
 * Version info from /version/newVersion; isUseDemo picks the demo app or the real one.
 */
public class GetVersionInfoBean {
    private String version;
    private String downloadUrl;
    private String remark;
    private boolean force;
    private boolean isUseDemo;

    public String getVersion() {
        return version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isForce() {
        return force;
    }

    public boolean isIsUseDemo() {
        return isUseDemo;
    }
}
