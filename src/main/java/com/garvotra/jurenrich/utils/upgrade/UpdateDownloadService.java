/*
 * A service that, on each start command, has UpgradeUtils download the APK from the URL saved in
 * preferences. It also sets up an upgrade NotifyManager named after the app.
 */
package com.garvotra.jurenrich.utils.upgrade;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.garvotra.jurenrich.utils.PreferencesUtils;
import com.garvotra.jurenrich.utils.Utils;
import com.garvotra.jurenrich.view.JRApplication;

public class UpdateDownloadService extends Service {
	public static final String APK_NAME = "jurenrich.apk";
	private NotifyManager notifyManager;

	private static final String TAG = "UpdateDownloadService";

	@Override
	public void onCreate() {
		super.onCreate();
		// The application context is used here, so the NotifyManager does not hold on to the
		// service itself.
		notifyManager = new NotifyManager(JRApplication.getApplication(), Utils.getAppName(JRApplication.getApplication()));

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		UpgradeUtils upgradeUtils = new UpgradeUtils(JRApplication.getApplication());
		upgradeUtils.downloadAPK(PreferencesUtils.getInstance().getSharePreStr(PreferencesUtils.VERSION_DOWNLOAD_URL),"");

		// START_NOT_STICKY: if the system kills the service, it is not recreated unless new start
		// intents are pending.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
