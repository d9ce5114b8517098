// Stands in for com.baidu.autoupdatesdk.BDAutoUpdateSDK of Baidu's auto-update SDK (a vendor jar no registry serves).
// Written from the app's callers. Baidu's update service is not reachable here, so a download fails at once.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

/**
 * Entry of the update SDK.
 */
public class BDAutoUpdateSDK {

    /**
     * Downloads the update: on the main thread the callback is told the start and then, since the service cannot be
     * reached, the failure.
     */
    public static void cpUpdateDownload(Context context, AppUpdateInfo info, final CPUpdateDownloadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
                callback.onFail(new IOException("update service not reachable"), "下载失败");
            }
        });
    }

    /**
     * Asks the system to install the package file at apkPath.
     */
    public static void cpUpdateInstall(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // no installer, or a file:// URI refused by the system's strict mode
            e.printStackTrace();
        }
    }
}
