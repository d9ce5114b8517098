/*
 * Downloads an APK from a URL into the app's files folder and reports progress in two ways:
 * through a notification and through a local broadcast. downloadAPK writes the response body
 * itself inside the okhttp-utils callback. While reading, it sends rising percent steps; at the
 * end it sends 100 with the file path on success, or -1 on failure. Receivers of
 * ACTION_DOWNLOAD_PROGRESS read EXTRA_PROGRESS and EXTRA_APK_PATH. The static installAPK takes
 * that path and opens the system installer on the file.
 */
package com.garvotra.jurenrich.utils.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.garvotra.jurenrich.network.NetRequest;
import com.garvotra.jurenrich.utils.Utils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the new APK through NetRequest.downFile, reporting progress through the download notification
 * (NotifyManager) and a local broadcast (ACTION_DOWNLOAD_PROGRESS) that the update dialog shows.
 */
public class UpgradeUtils {

    /**
     * Action of the local broadcast sent by sendProgress; a receiver must register for it with
     * LocalBroadcastManager, because the broadcast never goes through the global system.
     */
    public static final String ACTION_DOWNLOAD_PROGRESS = "com.garvotra.jurenrich.action.APK_DOWNLOAD_PROGRESS";
    /**
     * Percent 0..100, or -1 when the download failed.
     */
    public static final String EXTRA_PROGRESS = "progress";
    /**
     * The file path, present once the download is complete.
     */
    public static final String EXTRA_APK_PATH = "apk_path";

    /**
     * Type the system installer expects on the VIEW intent built in installAPK.
     */
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private final Context context;

    public UpgradeUtils(Context context) {
        // Keeps the application context, because the download callback outlives the call and holds
        // this object. It falls back to the given context when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Starts the download of url into the app's files folder under fileName (APK_NAME when empty).
     */
    public void downloadAPK(String url, String fileName) {
        // A null or empty fileName falls back to the service's APK_NAME, so repeated downloads
        // reuse one file.
        String name = TextUtils.isEmpty(fileName) ? UpdateDownloadService.APK_NAME : fileName;
        final NotifyManager notifyManager = new NotifyManager(context, Utils.getAppName(context));
        // FileOutputStream without append truncates an existing file of this name, so an older
        // download is overwritten, not appended to.
        final File apkFile = new File(getDownloadDir(), name);
        // Shows the notification at 0% before any byte arrives.
        notifyManager.showNotification(0, 0, false, null);
        NetRequest.getInstance().downFile(url, new FileCallBack() {
            @Override
            public File parseNetworkResponse(Response response, int id) throws Exception {
                ResponseBody body = response.body();
                // contentLength is -1 when the server sends no length; total > 0 then fails on
                // every read, so the only progress reported is the initial 0 and the final 100.
                long total = body.contentLength();
                InputStream in = body.byteStream();
                OutputStream out = new FileOutputStream(apkFile);
                try {
                    byte[] buffer = new byte[8192];
                    long received = 0;
                    int lastPercent = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        received += len;
                        if (total > 0) {
                            // received is a long, so received * 100 cannot overflow for large
                            // files. Integer division floors the result: with total 2,000,000 and
                            // received 1,999,000 the percent is 99.
                            int percent = (int) (received * 100 / total);
                            // The last step is reported as complete in onResponse.
                            if (percent > lastPercent && percent < 100) {
                                // Each percent is reported at most once. For a 20,000,000-byte
                                // file one percent is 200,000 bytes, about 24 reads of 8192 bytes,
                                // so roughly 23 of every 24 reads send nothing.
                                lastPercent = percent;
                                notifyManager.showNotification(percent, received, false, null);
                                sendProgress(percent, null);
                            }
                        }
                    }
                    out.flush();
                } finally {
                    // Closing in finally releases the file even when a read or write throws; the
                    // exception then reaches the library, which calls onError.
                    out.close();
                }
                return apkFile;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Removes the partial file so a truncated APK is not left at the path a later
                // install would use.
                apkFile.delete();
                // -1 is the failure value documented on EXTRA_PROGRESS; the notification receives
                // the same value.
                notifyManager.showNotification(-1, 0, false, null);
                sendProgress(-1, null);
            }

            @Override
            public void onResponse(File file, int id) {
                // The only place where 100 and the path are sent; the path lets the receiver call
                // installAPK.
                notifyManager.showNotification(100, 0, true, file.getAbsolutePath());
                sendProgress(100, file.getAbsolutePath());
            }
        });
    }

    private File getDownloadDir() {
        // App-specific external folder; it is null when external storage is unavailable, so the
        // internal files folder is used instead.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The path extra is added only when non-null, so receivers find EXTRA_APK_PATH only in the
     * completion broadcast.
     */
    private void sendProgress(int progress, String apkPath) {
        Intent intent = new Intent(ACTION_DOWNLOAD_PROGRESS);
        intent.putExtra(EXTRA_PROGRESS, progress);
        if (apkPath != null) {
            intent.putExtra(EXTRA_APK_PATH, apkPath);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Opens the system installer on the downloaded file (through the FileProvider
     * "&lt;package&gt;.fileprovider" from API 24).
     */
    public static void installAPK(Context context, String apkPath) {
        File apkFile = new File(apkPath);
        // A missing file (deleted after an error, or a wrong path) makes this return silently.
        if (!apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, APK_MIME_TYPE);
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), APK_MIME_TYPE);
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context such as the application requires
            // NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
