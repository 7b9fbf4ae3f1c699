/*
 * Reports the agreement web view's load progress. Below 100 it makes the bar visible and forwards
 * the value. At 100 it forwards 100 and posts UserAgreementHideProgressTask, which hides the bar
 * after 500 ms.
 */
package com.gallelor.reader.ui;

import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class UserAgreementChromeClient extends WebChromeClient {

	final UserAgreement_Act userAgreementAct;

	UserAgreementChromeClient(UserAgreement_Act userAgreement_Act) {
		this.userAgreementAct = userAgreement_Act;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// new Handler() binds to the current thread's looper, so the delayed hide is posted back
		// to the thread delivering this callback.
		if (newProgress == 100) {
			userAgreementAct.updateProgress(100);
			//隐藏进度条
			new Handler().postDelayed(new UserAgreementHideProgressTask(this), 500);
		} else {
			userAgreementAct.progressBar.setVisibility(View.VISIBLE);
			userAgreementAct.updateProgress(newProgress);
		}
	}
}
