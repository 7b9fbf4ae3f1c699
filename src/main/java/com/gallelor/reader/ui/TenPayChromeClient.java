/*
 * Tracks page-load progress for the Ten_Pay_Html_Act web view. Below 100 it shows the progress bar
 * and reports the value. At 100 it reports full and posts TenPayHideProgressTask, which hides the
 * bar 500 ms later.
 */
package com.gallelor.reader.ui;

import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TenPayChromeClient extends WebChromeClient {

	final Ten_Pay_Html_Act tenPayHtmlAct;

	TenPayChromeClient(Ten_Pay_Html_Act ten_Pay_Html_Act) {
		this.tenPayHtmlAct = ten_Pay_Html_Act;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// The delay keeps the full bar visible briefly before it disappears.
		if (newProgress == 100) {
			tenPayHtmlAct.updateProgress(100);
			//隐藏进度条
			new Handler().postDelayed(new TenPayHideProgressTask(this), 500);
		} else {
			tenPayHtmlAct.progressBar.setVisibility(View.VISIBLE);
			tenPayHtmlAct.updateProgress(newProgress);
		}
	}
}
