package com.garvotra.jurenrich.utils.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.garvotra.jurenrich.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the new APK on its own thread, reporting progress through the download notification
 * (NotifyManager) and a local broadcast (ACTION_DOWNLOAD_PROGRESS) that the update dialog shows.
 */
public class UpgradeUtils {

    public static final String ACTION_DOWNLOAD_PROGRESS = "com.garvotra.jurenrich.action.APK_DOWNLOAD_PROGRESS";
    /**
     * Percent 0..100, or -1 when the download failed.
     */
    public static final String EXTRA_PROGRESS = "progress";
    /**
     * The file path, present once the download is complete.
     */
    public static final String EXTRA_APK_PATH = "apk_path";

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private final Context context;

    public UpgradeUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Starts the download of url into the app's files folder under fileName (APK_NAME when empty).
     */
    public void downloadAPK(final String url, String fileName) {
        final String name = TextUtils.isEmpty(fileName) ? UpdateDownloadService.APK_NAME : fileName;
        final NotifyManager notifyManager = new NotifyManager(context, Utils.getAppName(context));
        new Thread(new Runnable() {
            @Override
            public void run() {
                notifyManager.showNotification(0, 0, false, null);
                File apkFile = new File(getDownloadDir(), name);
                try {
                    download(url, apkFile, notifyManager);
                    notifyManager.showNotification(100, 0, true, apkFile.getAbsolutePath());
                    sendProgress(100, apkFile.getAbsolutePath());
                } catch (Exception e) {
                    apkFile.delete();
                    notifyManager.showNotification(-1, 0, false, null);
                    sendProgress(-1, null);
                }
            }
        }, "apk-download").start();
    }

    private void download(String url, File apkFile, NotifyManager notifyManager) throws IOException {
        if (TextUtils.isEmpty(url)) {
            throw new IOException("no download url");
        }
        Request request = new Request.Builder().url(url).build();
        Response response = new OkHttpClient().newCall(request).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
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
                        int percent = (int) (received * 100 / total);
                        // The last step is reported as complete by the caller.
                        if (percent > lastPercent && percent < 100) {
                            lastPercent = percent;
                            notifyManager.showNotification(percent, received, false, null);
                            sendProgress(percent, null);
                        }
                    }
                }
                out.flush();
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
    }

    private File getDownloadDir() {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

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
        if (!apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri contentUri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, APK_MIME_TYPE);
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), APK_MIME_TYPE);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
