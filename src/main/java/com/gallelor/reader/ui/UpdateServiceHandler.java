/*
 * Drives UpdateService's notification and install step from messages. What 1 gets the
 * NotificationManager and posts an empty notification under id 0. What 0 renames the finished
 * download to .apk, reposts notification 0 with sound, launches the package installer and stops
 * the service. Any other code only stops the service. Case 1 must run before case 0, because case
 * 0 uses the manager and notification that case 1 creates.
 */
package com.gallelor.reader.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;

class UpdateServiceHandler extends Handler {

	final UpdateService updateService;
	
	UpdateServiceHandler(UpdateService updateService) {
		this.updateService = updateService;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 重命名为apk文件并安装应用
			File apkfile = new File(updateService.apkFile + ".apk");
			updateService.apkFile.renameTo(apkfile);
			Uri uri = Uri.fromFile(apkfile);
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a Service
			// context rather than from an Activity.
			installIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			installIntent.setDataAndType(uri,
					"application/vnd.android.package-archive");
			
			updateService.pendingIntent = PendingIntent.getActivity(updateService, 0, installIntent,
					0);
			// The repost plays the default sound. FLAG_AUTO_CANCEL removes the notification when
			// it is tapped, and FLAG_NO_CLEAR keeps "clear all" from removing it.
			updateService.notification.defaults = Notification.DEFAULT_SOUND;// 铃声提醒
			updateService.notification.flags = Notification.FLAG_AUTO_CANCEL
					| Notification.FLAG_NO_CLEAR;// 点击通知后清除，清除按钮不清除
			updateService.manager.notify(0, updateService.notification);
			updateService.startActivity(installIntent);
			updateService.stopService(updateService.intent);
			break;
		case 1:
			updateService.manager = (NotificationManager) updateService
					.getSystemService(Context.NOTIFICATION_SERVICE);
			updateService.notification = new Notification();
			updateService.notification.contentIntent = PendingIntent.getActivity(updateService, 0,
					new Intent(), 0);
			updateService.notification.flags = Notification.FLAG_AUTO_CANCEL
					| Notification.FLAG_NO_CLEAR;// 点击通知后清除，清除按钮不清除
			updateService.manager.notify(0, updateService.notification);
			break;
		default:
			updateService.stopService(updateService.intent);
		}
	}
}
