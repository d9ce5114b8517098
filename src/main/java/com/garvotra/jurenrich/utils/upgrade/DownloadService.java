/*
 * Starts the Baidu SDK's download of an update when the service is started with an AppUpdateInfo
 * in its extras. It stops itself once that download completes, fails or is stopped. The SDK gets a
 * MyUpdateDownloadCallback built with the app's label, and the inner callback acts only on those
 * end states, doing nothing on start or progress.
 */
package com.garvotra.jurenrich.utils.upgrade;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.garvotra.jurenrich.utils.Utils;

/**
 * Downloads the update found by the Baidu update check (MyCheckUpdateCallback) through the SDK,
 * with the progress notification of MyUpdateDownloadCallback; stops when the download ends.
 */
public class DownloadService extends Service {

    /**
     * The extras key under which the starter must put the AppUpdateInfo.
     */
    public static final String KEY_APP_UPDATE_INFO = "app_update_info";

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent, or an extra that is not an AppUpdateInfo, ends this start without
        // downloading.
        Bundle extras = intent == null ? null : intent.getExtras();
        Object info = extras == null ? null : extras.get(KEY_APP_UPDATE_INFO);
        if (!(info instanceof AppUpdateInfo)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        BDAutoUpdateSDK.cpUpdateDownload(this, (AppUpdateInfo) info,
                new MyUpdateDownloadCallback(this, Utils.getAppName(this),
                        new MyUpdateDownloadCallback.CallBack() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onPercent(int percent, long rcvLen, long fileSize) {
                            }

                            @Override
                            public void onDownloadComplete(String apkPath) {
                                // With this start's id, stopSelf stops the service only if no
                                // later start has arrived since.
                                stopSelf(startId);
                            }

                            @Override
                            public void onFail(Throwable error, String content) {
                                stopSelf(startId);
                            }

                            @Override
                            public void onStop() {
                                stopSelf(startId);
                            }
                        }));
        // START_NOT_STICKY: if the process is killed, the system does not restart the service to
        // resume the download.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
