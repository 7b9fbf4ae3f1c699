/*
 * Downloads an APK on a background thread into app-specific external storage, from a URL passed in
 * the start intent, and shows a progress notification while it runs. onStartCommand reads the URL,
 * prepares the target file and notification, and starts DownloadRunnable. DownloadRunnable calls
 * downloadUpdateFile and then posts STATUS_SUCCESS or STATUS_FAILURE to the handler. installApk
 * opens the saved file with the package-archive MIME type through ACTION_VIEW.
 */
package com.gallelor.reader.ui;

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

/* *下载版本更新的服务 */
public class UpdateService extends Service {
	private String downloadUrl;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, never bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	private static final int STATUS_SUCCESS = 0;
	private static final int STATUS_FAILURE = 1;
	private static final String FOLDER_NAME = "MyReader";
	private File downloadDir = null;
	File apkFile = null;
	NotificationManager manager = null;
	Notification notification = null;
	Intent intent = null;
	PendingIntent pendingIntent = null;

	/* *获取服务器APK下载路径 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		downloadUrl = intent.getStringExtra("downloadUrl");
		final String extarnalStorageState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(extarnalStorageState)) {
			// The directory and file are set only when storage is mounted; otherwise downloadDir
			// stays null, run throws on it, and the catch sends STATUS_FAILURE.
			downloadDir = new File(getExternalFilesDir(null), FOLDER_NAME);
			// The APK file inside the folder reuses the folder name as its file name.
			apkFile = new File(downloadDir.getPath(), FOLDER_NAME);
		}
		manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		this.intent = new Intent(this, UpdateService.class);
		notification.icon = R.drawable.ic_launcher;
		notification.contentView = new RemoteViews(getPackageName(), R.layout.notify_content);
		notification.contentView.setProgressBar(R.id.progressBar1, 100, 0, false);
		PendingIntent pi = PendingIntent.getActivity(this, 0, new Intent(), 0);
		notification.contentIntent = pi;
		new Thread(new DownloadRunnable()).start();// 这个是下载的重点，是下载的过程
		// If the process is killed, the system restarts the service and redelivers the same
		// intent, so the download starts over.
		return START_REDELIVER_INTENT;
	}

	private Handler handler = new UpdateServiceHandler(this);

	class DownloadRunnable implements Runnable {
		/**
		 * One message is obtained per runnable; its what is set to success first and overwritten
		 * only when an exception occurs.
		 */
		Message message = handler.obtainMessage();

		@Override
		public void run() {
			message.what = STATUS_SUCCESS;
			try {
				if (!downloadDir.exists()) {
					downloadDir.mkdirs();
				}
				if (!apkFile.exists()) {
					apkFile.createNewFile();
				}
				long downloadSize = downloadUpdateFile(downloadUrl, apkFile);
				// A download of zero bytes sends no message at all.
				if (downloadSize > 0) {
					handler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				message.what = STATUS_FAILURE;
				handler.sendMessage(message);
			}
		}
	}

	public long downloadUpdateFile(String down_url, File file) throws Exception {
		int down_step = 10;// 提示step
		int totalSize;// 文件总大小
		long downloadCount = 0;// 已经下载好的大小
		int updateCount = 0;// 已通知的下载进度
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		HttpURLConnection httpURLConnection = null;
		try {
			URL url = new URL(down_url);
			httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.setRequestProperty("User-Agent", "PacificHttpClient");
			// 请求不压缩的数据
			httpURLConnection.setRequestProperty("Accept-Encoding", "identity");
			httpURLConnection.setConnectTimeout(10000);
			httpURLConnection.setReadTimeout(20000);
			totalSize = httpURLConnection.getContentLength();
			if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
				throw new Exception("fail!");
			}
			inputStream = httpURLConnection.getInputStream();
			// Opening with append set to false overwrites any earlier partial file.
			outputStream = new FileOutputStream(file, false);
			byte[] buffer = new byte[4096];
			int readsize = 0;
			while ((readsize = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, readsize);
				downloadCount += readsize;// 时时获取下载到的大小
				// The first chunk always notifies and raises updateCount to 10; after that, the
				// notification repeats only once the percentage exceeds updateCount plus 10. For
				// example, a notice comes at 21% (count becomes 20), then at 31%.
				if (updateCount == 0 || (int) (downloadCount * 100 / totalSize) - down_step > updateCount) {
					updateCount += down_step;
					int progress = (int) downloadCount * 100 / totalSize;
					// 改变通知栏
					manager.notify(0, notification);
				}
			}
		} finally {
			// The connection is closed and both streams are released whether the loop finishes or
			// throws.
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
			if (inputStream != null) {
				inputStream.close();
			}
			if (outputStream != null) {
				outputStream.close();
			}
		}
		return downloadCount;
	}

	/** * 安装apk */
	protected void installApk() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// The file URI points at the APK saved by downloadUpdateFile.
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		startActivity(intent);
	}
}
