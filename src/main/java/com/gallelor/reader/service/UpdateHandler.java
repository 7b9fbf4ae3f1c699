/*
 * Runs download results posted by UpdateService's download thread, reading and replacing the
 * service's package-private notification fields. Code 0 gives the downloaded file an .apk suffix,
 * posts a tap-to-install notification, opens the installer at once and stops the service. Code 1
 * builds a new notification that shows only failure text. Any other code just stops the service.
 */
package com.gallelor.reader.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.gallelor.reader.R;

import java.io.File;

/**
 * Handles messages sent to the associated {@link UpdateService}.
 */
class UpdateHandler extends Handler {
	final UpdateService service;

	UpdateHandler(UpdateService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // 下载成功
			// 点击安装PendingIntent
			File tmpFile = new File(service.apkFile + ".apk");
			// After the rename, service.apkFile still names the old path, so everything below uses
			// tmpFile instead.
			service.apkFile.renameTo(tmpFile);
			Uri uri = Uri.fromFile(tmpFile);
			Intent intents = new Intent(Intent.ACTION_VIEW);
			intents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			intents.setDataAndType(uri, "application/vnd.android.package-archive");
			// Replaces the placeholder intent set in onStartCommand, so tapping the notification
			// opens the installer for the renamed file.
			service.installPendingIntent = PendingIntent.getActivity(service, 0, intents, 0);
			service.notification.defaults = Notification.DEFAULT_SOUND;
			service.notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_AUTO_CANCEL;
			service.notification.setLatestEventInfo(service, "酷读阅读", "下载完成,点击安装!", service.installPendingIntent);
			service.notificationManager.notify(0, service.notification);
			// The installer opens directly as well as from the notification; NEW_TASK is required
			// because a Service is not an Activity context.
			service.startActivity(intents);
			service.stopService(service.serviceIntent);
			break;
		case 1: // 下载失败
			// A fresh notification replaces the progress one under the same id 0, so the progress
			// bar from the download is not carried over.
			service.notificationManager = (NotificationManager) service.getSystemService(service.NOTIFICATION_SERVICE);
			service.notification = new Notification();
			service.notification.icon = R.drawable.ic_launcher;
			service.notification.contentView = new RemoteViews(service.getPackageName(), R.layout.notify_content);
			service.notification.contentIntent = PendingIntent.getActivity(service, 0, new Intent(), 0);
			service.notification.contentView.setTextViewText(R.id.textView1, "下载失败");
			service.notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_AUTO_CANCEL;
			service.notificationManager.notify(0, service.notification);
			break;
		default:
			service.stopService(service.serviceIntent);
		}
	}
}
