// Stands in for com.baidu.autoupdatesdk.AppUpdateInfo of Baidu's auto-update SDK (a vendor jar no registry serves).
// Written from the app's callers; it travels as an Intent extra, so it is Serializable.
package com.baidu.autoupdatesdk;

import java.io.Serializable;

/**
 * A newer version offered by the update service.
 */
public class AppUpdateInfo implements Serializable {
    private String appVersionName;
    private String appChangeLog;

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getAppChangeLog() {
        return appChangeLog;
    }
}
