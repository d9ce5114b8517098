/*
 * Passes Baidu SDK download events to a progress notification and to an optional CallBack. onStart
 * creates the NotifyManager. onPercent, onDownloadComplete and onFail use it without a null check,
 * so onStart must come first. Each event updates the notification before it is forwarded to
 * callBack, when one was given.
 */
package com.garvotra.jurenrich.utils.upgrade;

import android.content.Context;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;

public class MyUpdateDownloadCallback implements CPUpdateDownloadCallback {

	private NotifyManager notifyManager;
	private Context context;
	private CallBack callBack;
	private String title;

	public MyUpdateDownloadCallback(Context context,String title, CallBack callBack) {
		this.context = context;
		this.title = title;
		this.callBack = callBack;
	}

	public MyUpdateDownloadCallback(Context context, String title) {
		// With a null callBack, download events only update the notification.
		this(context, title, null);
	}

	@Override
	public void onStart() {
		notifyManager = new NotifyManager(context,title);
		notifyManager.showNotification(0, 0, false, null);
		if (null != callBack) {
			callBack.onStart();
		}
	}

	@Override
	public void onPercent(int percent, long rcvLen, long fileSize) {
		notifyManager.showNotification(percent, rcvLen, false, null);
		if (null != callBack) {
			callBack.onPercent(percent, rcvLen, fileSize);
		}
	}

	@Override
	public void onDownloadComplete(String apkPath) {
		// 提示安装
		BDAutoUpdateSDK.cpUpdateInstall(context, apkPath);
		// Progress 100 together with isComplete true selects the notification's "click to install"
		// branch.
		notifyManager.showNotification(100, 0, true, apkPath);
		if (null != callBack) {
			callBack.onDownloadComplete(apkPath);
		}
	}

	@Override
	public void onFail(Throwable throwable, String content) {
		// 下载失败的提示
		notifyManager.showNotification(-1, 0, false, null);
		if (null != callBack) {
			callBack.onFail(throwable, content);
		}
	}

	@Override
	public void onStop() {
		if (null != callBack) {
			callBack.onStop();
		}
	}

	/**
	 * Package-private, so only classes in this package can supply a listener.
	 */
	interface CallBack {
		void onStart();

		void onPercent(int percent, long rcvLen, long fileSize);

		void onDownloadComplete(String apkPath);

		void onFail(Throwable error, String content);

		void onStop();
	}
}
