/*
 * Shows the outcome of CacheClearThread on the main thread. what 1 resets the cache size label to
 * "0Kb" and shows a short success toast; any other value shows a long failure toast.
 */
package com.gallelor.reader.ui;

import android.os.Handler;
import android.os.Message;

import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;

class SettingCacheHandler extends Handler {
	final Setting_Act activity;

	SettingCacheHandler(Setting_Act activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.cacheSizeText.setText("0Kb");
			ToastUtils.showShort(activity, R.string.cache_cleared_success);
		} else {
			ToastUtils.showLong(activity, R.string.cache_cleared_fails);
		}
	}
}
