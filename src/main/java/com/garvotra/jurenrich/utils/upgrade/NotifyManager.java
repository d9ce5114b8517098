/*
 * Shows and updates a single download-progress notification under id 65537, on the low-importance
 * "app_update" channel. The constructor sets up the manager and a builder with icon and title
 * once. Each showNotification call reuses that builder, changes the progress and text, and reposts
 * under the same id, so the notification updates in place. Each call also works out the speed from
 * the bytes and clock time kept in the time and rcvLen fields by the previous call. A negative
 * progress means failure. Progress equal to max with isComplete means success and makes a tap open
 * the package installer. Any other value is shown as still downloading.
 */
package com.garvotra.jurenrich.utils.upgrade;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.utils.NumberUtils;

import java.io.File;

/**
 * 描述：显示下载用的通知
 */

public class NotifyManager {

    private NotificationManager notificationManager;// 通过通知管理器来管理通知
    private NotificationCompat.Builder builder;
    private Context context;
    private long time; // 上次更新时间(ms)
    private long rcvLen;
    /**
     * A fixed id makes every notify call replace the earlier notification.
     */
    private final int NOTIFICATION_ID = 65537;
    private static final String CHANNEL_ID = "app_update";

    /**
     * Progress is a percentage. The success branch needs it to equal exactly 100.
     */
    private int max = 100;

    public NotifyManager(Context context, String title) {
        this.context = context;
        initNotification(title);
    }

    private void initNotification(String title) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification is shown only in a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW));
        }
        builder = new NotificationCompat.Builder(context, CHANNEL_ID);// 封装了Notification的构造
        builder.setSmallIcon(R.mipmap.app_icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.app_icon));// 给通知设置左边的图标
        builder.setContentTitle(title);// 设置通知标题
        builder.setShowWhen(false);// 不显示时间
    }

    /**
     * 显示下载进度以及每毫秒下载的字节数
     */
    public void showNotification(int progress, long rcvLen, boolean isComplete, String apkPath) {
        long time = System.currentTimeMillis();
        float speed; // 下载速度
        // On the first call this.time is 0, so the gap is the full epoch time and the speed comes
        // out near 0.
        if (time == this.time) {
            speed = 0;
        } else {
            long diffDate = time - this.time;
            // This is long division, so the result is truncated before it becomes a float. For
            // example, 5000 bytes in 2 ms gives 2500, and 1500 bytes in 1000 ms gives 1.
            speed = (rcvLen - this.rcvLen) / diffDate;// B/ms
        }
        this.time = time;
        this.rcvLen = rcvLen;
        builder.setProgress(max, progress, false);// 更新进度

         if (progress < 0) { // 下载失败
             String title = context.getString(R.string.download_fail);
             builder.setTicker(title);
             builder.setContentText(title);
             notificationManager.notify(NOTIFICATION_ID, builder.build());
         } else if (isComplete && progress == max) { // 下载成功
             File apkFile = new File(apkPath);
             // Only an existing file gets a tap action. The success text is shown either way.
             if (apkFile.exists()) {
                 Intent intent = new Intent(Intent.ACTION_VIEW);
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                     String packageName = context.getPackageName();
                     String authority = packageName + ".fileprovider";
                     Uri contentUri = FileProvider.getUriForFile(context, authority, apkFile);
                     intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                     intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                 } else {
                     intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                 }
                 // Starting an activity from a context that is not an Activity requires
                 // FLAG_ACTIVITY_NEW_TASK.
                 if (!(context instanceof Activity)) {
                     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                 }
                 PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
                 builder.setContentIntent(contentIntent);
             }
             String downloaded = context.getString(R.string.downlaod_success_click_install);// 下载完成，点击安装
             builder.setTicker(downloaded);
             builder.setContentText(downloaded);// 内容文字
             // Only the finished notification goes away when tapped. The in-progress branch turns
             // this off again.
             builder.setAutoCancel(true);// 设置点击后取消
             notificationManager.notify(NOTIFICATION_ID, builder.build());
        } else { //还在下载中

             builder.setTicker(context.getString(R.string.downloading));
             // Fills the downloaded_percent string with the percent and the speed in bytes per
             // millisecond.
             String content = String.format(context.getString(R.string.downloaded_percent), progress, NumberUtils.getFormatNumber(speed));
             builder.setContentText(content);
             builder.setAutoCancel(false);
             notificationManager.notify(NOTIFICATION_ID, builder.build());
        }
    }
}
