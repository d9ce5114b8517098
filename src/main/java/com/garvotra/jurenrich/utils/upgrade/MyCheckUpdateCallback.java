/*
 * Handles the result of an update check from the Baidu auto-update SDK by offering the update in a
 * dialog. An install package that is already on the device wins: its button installs from the
 * local path. Otherwise remote update info gives a button that starts DownloadService with that
 * info as an extra. If neither is present, or any of the title, changelog, button text or listener
 * is null, no dialog appears.
 */
package com.garvotra.jurenrich.utils.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.garvotra.jurenrich.utils.DialogUtil;

public class MyCheckUpdateCallback implements CPCheckUpdateCallback {
	private Context context;
	@Override
	public void onCheckUpdateCallback(final AppUpdateInfo appUpdateInfo,
									  final AppUpdateInfoForInstall appUpdateInfoForInstall) {
		String title = null;
		String msg = null;
		View.OnClickListener listener = null;
		String button = null;
		if (null != appUpdateInfoForInstall && !TextUtils.isEmpty(
				appUpdateInfoForInstall.getInstallPath())) {
			title = "检测到本地有新版本" + appUpdateInfoForInstall.getAppVersionName();
			msg = appUpdateInfoForInstall.getAppChangeLog();
			button = "立即安装";
			listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Uses the context passed to the constructor, which is also the one the dialog
					// is built with.
					BDAutoUpdateSDK.cpUpdateInstall(context,
							appUpdateInfoForInstall.getInstallPath());
				}
			};
		} else if (null != appUpdateInfo) {
			title = "检测到新版本" + appUpdateInfo.getAppVersionName();
			msg = appUpdateInfo.getAppChangeLog();
			button = "立即下载";
			listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent downService = new Intent(context,
							DownloadService.class);
					downService.putExtra(DownloadService.KEY_APP_UPDATE_INFO,
							appUpdateInfo);
					context.startService(downService);
				}
			};
		}
		// A null changelog alone is enough to suppress the dialog, even when an update was found.
		if (title != null && msg != null && listener != null && button != null){
			DialogUtil.showUpdateDialog(new Dialog(context),context,title,msg,button,false,listener);
		}
	}

	/**
	 * Private, so every instance must be built with a Context.
	 */
	private MyCheckUpdateCallback() {
	}

	public MyCheckUpdateCallback(Context context) {
		this.context = context;
	}
}
