/*
 * Fetches a bitmap from the given URL and posts it to the UI thread as a CoverSetter, which
 * applies it to the activity's background cover view.
 */
package com.gallelor.reader.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.ui.custom.widget.BitmapUtils;

class CoverLoader implements Runnable {
	final Novel_Detail_Act_two activity;
	private final String url;

	CoverLoader(Novel_Detail_Act_two activity2, String url2) {
		activity=activity2;
		url = url2;
	}

	@Override
	public void run() {
		// This expression always evaluates to 10, which is passed to the fetch as its timeout.
		int timeout = TextUtils.isEmpty("10") ? 0 : Integer.parseInt("10");
		Bitmap blurBitmap = BitmapUtils.GetUrlBitmap(url, timeout);
		MyApp.runOnUIThread(new CoverSetter(this, blurBitmap));
	}
}
