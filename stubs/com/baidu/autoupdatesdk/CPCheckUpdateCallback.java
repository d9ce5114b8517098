// Stands in for com.baidu.autoupdatesdk.CPCheckUpdateCallback of Baidu's auto-update SDK (a vendor jar no registry
// serves). Written from the app's callers.
package com.baidu.autoupdatesdk;

/**
 * Told the result of an update check: a remote update, a downloaded one, or neither (both null).
 */
public interface CPCheckUpdateCallback {
    void onCheckUpdateCallback(AppUpdateInfo appUpdateInfo, AppUpdateInfoForInstall appUpdateInfoForInstall);
}
