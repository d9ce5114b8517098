// Stands in for com.baidu.autoupdatesdk.CPUpdateDownloadCallback of Baidu's auto-update SDK (a vendor jar no registry
// serves). Written from the app's callers.
package com.baidu.autoupdatesdk;

/**
 * Told the progress of an update download.
 */
public interface CPUpdateDownloadCallback {
    void onStart();

    void onPercent(int percent, long rcvLen, long fileSize);

    void onDownloadComplete(String apkPath);

    void onFail(Throwable error, String content);

    void onStop();
}
