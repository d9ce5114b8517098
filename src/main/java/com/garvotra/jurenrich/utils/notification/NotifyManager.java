/*
 * Posts one notification with the app icon, a title and text. Tapping it opens VideoPlayerActivity
 * and removes the notification. show stores the manager, builder and notification in fields.
 * dimiss treats a non-null manager as the sign that show has run, cancels everything, and then
 * clears all three fields.
 */
package com.garvotra.jurenrich.utils.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.view.JRApplication;
import com.garvotra.jurenrich.view.discover.VideoPlayerActivity;

public class NotifyManager {

	private NotificationManagerCompat manager;
	private Notification notification;
	private NotificationCompat.Builder builder;
	public void show(String title, String message){
		manager = NotificationManagerCompat.from(JRApplication.getContext());
		Intent intent = new Intent(JRApplication.getContext(), VideoPlayerActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pIntent = PendingIntent.getActivity(JRApplication.getContext(), 0, intent, 0);
		// build notification
		builder = new NotificationCompat.Builder(JRApplication.getContext())
				.setSmallIcon(R.mipmap.app_icon)
				.setContentTitle(title)
				.setContentText(message)
				.setAutoCancel(true)
				.setTicker(title)
				.setLargeIcon(BitmapFactory.decodeResource(JRApplication.getContext().getResources(), R.mipmap.app_icon))
				.setContentIntent(pIntent).setShowWhen(false);
		notification = builder.build();
		// The fixed id 0 means each call to show replaces the previous notification instead of
		// adding another.
		manager.notify(0,notification);
	}

	public void dimiss() {
		if (null != manager){
			// cancelAll removes every notification this app has posted, not only the one from
			// show.
			manager.cancelAll();
			manager = null;
			notification = null;
			builder = null;
		}
	}
}
