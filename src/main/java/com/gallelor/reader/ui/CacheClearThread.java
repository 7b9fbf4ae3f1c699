/*
 * Runs activity.initImageOptions() off the UI thread and reports the result to the handler: what
 * is 1 on success and -1 if any exception was thrown.
 */
package com.gallelor.reader.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 清理缓存线程函数
 */
class CacheClearThread extends Thread {
	final Setting_Act activity;
	private final Handler handler;

	CacheClearThread(Setting_Act activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message msg = new Message();
		try {
			activity.initImageOptions();
			msg.what = 1;

		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -1;
		}

		// The message is sent on both paths, so the handler always hears back once per run.
		handler.sendMessage(msg);
	}
}
