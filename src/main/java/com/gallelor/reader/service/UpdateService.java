/*
 * Downloads a package file from a URL passed in the start intent into a file under the app's
 * external files directory, shown through a notification with a progress bar. onStartCommand
 * builds the notification and starts a DownloadTask thread, which creates the directory and file,
 * then calls downloadUpdateFile. That method updates the notification as bytes arrive. The task
 * then posts one success or failure message to the handler. installApk opens the saved file with
 * the package-archive MIME type.
 */
package com.gallelor.reader.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.gallelor.reader.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {
	/* 下载成功标识 */
	private static final int DOWNLOAD_SUCCESS = 0;
	/* 下载失败标识 */
	private static final int DOWNLOAD_FAILED = 1;
	private static final String APP_DIR_NAME = "KDReader";
	private String downloadUrl; // 文件下载路径
	private File appDir = null;
	/**
	 * Set in onStartCommand and later read by the download thread and installApk, so
	 * onStartCommand must run first.
	 */
	File apkFile = null;
	NotificationManager notificationManager = null;
	Notification notification = null;
	Intent serviceIntent = null;
	PendingIntent installPendingIntent = null;
	/**
	 * Receives the single result message that each DownloadTask sends, with what set to
	 * DOWNLOAD_SUCCESS or DOWNLOAD_FAILED.
	 */
	private Handler handler = new UpdateHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		downloadUrl = intent.getStringExtra("downloadUrl"); // 获得下载路径
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) { // 判断SDCard是否存在且可写
			appDir = new File(getExternalFilesDir(null), APP_DIR_NAME);
			// The file takes the same name as its folder, giving KDReader/KDReader under the
			// external files directory.
			apkFile = new File(appDir.getPath(), APP_DIR_NAME);
		}
		notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		this.notification = new Notification();
		this.serviceIntent = new Intent(this, UpdateService.class);
		this.notification.icon = R.drawable.ic_launcher;
		this.notification.contentView = new RemoteViews(getPackageName(), R.layout.notify_content);
		/* 设置初始进度 */
		this.notification.contentView.setProgressBar(R.id.progressBar1, 100, 0, false);
		this.notification.contentIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);// 跳转的意图为空
		this.installPendingIntent = PendingIntent.getActivity(this, 0, serviceIntent, 0);

		// 开始新线程下载文件
		new Thread(new DownloadTask()).start();

		// If the process is killed, the system restarts the service and redelivers this intent, so
		// the download runs again from the start.
		return START_REDELIVER_INTENT;
	}

	/**
	 * 下载文件
	 * 
	 * @param downloadUrl 文件路径
	 * @param fileSaveTo 文件存放路径
	 * @return 已下载的字节数
	 * @throws Exception 下载失败时
	 */
	public long downloadUpdateFile(String downloadUrl, File fileSaveTo) throws Exception {
		// lastCount is a progress threshold in percent that rises by 10 after each notification
		// update.
		int lastCount = 0;
		int count = 0;
		InputStream is = null;
		FileOutputStream fos = null;
		HttpURLConnection httpConnection = null;
		long current = 0L;
		try {
			URL url = new URL(downloadUrl);
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
			httpConnection.setRequestProperty("Accept-Encoding", "identity");
			httpConnection.setConnectTimeout(10000); // 设置超时时间
			httpConnection.setReadTimeout(20000); // 设置读取流的等待时间
			int updateTotalSize = httpConnection.getContentLength();
			// Only a 404 is rejected here; other error statuses surface when getInputStream
			// throws.
			if (httpConnection.getResponseCode() == 404) {
				throw new Exception("fail!");
			}
			is = httpConnection.getInputStream();
			// Append is false, so each run overwrites whatever an earlier download left in the
			// file.
			fos = new FileOutputStream(fileSaveTo, false);
			/* 4K的数据缓冲 */
			byte[] buf = new byte[4096];
			/* 写入到文件中 */
			while (true) {
				int read = is.read(buf);
				// A negative read marks end of stream and ends the loop.
				if (read <= 0) {
					break;
				}
				current += read;
				fos.write(buf, 0, read);
				// 只有当前进度较上次更新进度偏移量大于百分之十（10）时才去更新进度
				if (lastCount == 0
						|| (int) (current * 100 / updateTotalSize) - 10 > lastCount) {
					// The threshold rises by 10 regardless of the real percent. The first read
					// always updates, leaving the threshold at 10; the next update needs more than
					// 20%. A jump to 50% with a threshold of 20 moves it to 30, so 51% updates
					// again.
					lastCount += 10; // 偏移量位置
					count = (int) (current * 100 / updateTotalSize);
					notification.contentView.setProgressBar(R.id.progressBar1, 100, count, false);
					notification.contentView.setTextViewText(R.id.textView1, count + "%");// 设置自定义布局组件属性
					notificationManager.notify(0, notification);//启动通知栏
				}
			}
		} finally {
			// The connection is released before the streams are closed.
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}
		}
		return current;
	}

	/**
	 * 更新Apk文件
	 */
	protected void installApk() {
		Intent intent = new Intent();
		// 执行动作
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// FLAG_ACTIVITY_NEW_TASK is needed because this starts an activity from a Service context.
		startActivity(intent);
	}

	/**
	 * 下载线程
	 */
	class DownloadTask implements Runnable {

		/**
		 * Obtained once, when the task is constructed, so one task sends at most one message.
		 */
		Message message = handler.obtainMessage();

		@Override
		public void run() {
			message.what = DOWNLOAD_SUCCESS;
			// 开始下载
			try {
				if (!appDir.exists()) {
					appDir.mkdirs();
				}
				if (!apkFile.exists()) {
					apkFile.createNewFile();
				}

				// 下载完成，通知安装
				long downloadSize = downloadUpdateFile(downloadUrl, apkFile);
				// An empty download sends no message at all.
				if (downloadSize > 0) {
					handler.sendMessage(message);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				// The same message object is reused, with its code switched to failure.
				message.what = DOWNLOAD_FAILED;
				handler.sendMessage(message);
			}
		}
	}

}
