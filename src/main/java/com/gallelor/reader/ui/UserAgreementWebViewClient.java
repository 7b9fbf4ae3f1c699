/*
 * Keeps link navigation inside the agreement web view: every URL is loaded into the same view and
 * true is returned, so no other app handles the link.
 */
package com.gallelor.reader.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UserAgreementWebViewClient extends WebViewClient {

	final UserAgreement_Act userAgreementAct;
	
	UserAgreementWebViewClient(UserAgreement_Act userAgreement_Act) {
		this.userAgreementAct = userAgreement_Act;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
