// Stands in for com.baidu.autoupdatesdk.AppUpdateInfoForInstall of Baidu's auto-update SDK (a vendor jar no registry
// serves). Written from the app's callers.
package com.baidu.autoupdatesdk;

import java.io.Serializable;

/**
 * A newer version already downloaded on the device, ready to install.
 */
public class AppUpdateInfoForInstall implements Serializable {
    private String installPath;
    private String appVersionName;
    private String appChangeLog;

    public String getInstallPath() {
        return installPath;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getAppChangeLog() {
        return appChangeLog;
    }
}
