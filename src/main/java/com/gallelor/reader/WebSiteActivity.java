/*
 * Shows a WebView that loads the address passed in the launching intent's "url" extra. Callers
 * must supply that extra, because the bundle is read without checks.
 */
package com.gallelor.reader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 加载网页的web
 *
 */
public class WebSiteActivity extends Activity {
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_site);
		webView = (WebView)findViewById(R.id.webView);
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		String url=bundle.getString("url");
        
		webView.loadUrl(url);
	}
}
