/*
 * Runs the cache clearing on this thread and reports the outcome to the handler as a single
 * message.
 */
package com.gallelor.reader.util;

import android.os.Handler;
import android.os.Message;

/**
 * 清除缓存的线程：清除本地缓存图片、书籍图片和apk文件，完成后通知handler
 */
class ClearCacheThread extends Thread {
	private final Handler handler;

	ClearCacheThread(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		// what is 1 on success and -1 when any exception was thrown.
		Message msg = new Message();
		try {
			UserDataCleaner.clearAllCaches();
			msg.what = 1;
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -1;
		}
		handler.sendMessage(msg);
	}
}
