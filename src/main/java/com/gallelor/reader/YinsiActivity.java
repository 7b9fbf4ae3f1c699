/*
 * Shows one of two bundled HTML assets in a WebView, chosen by the "yinsixieyi" string extra,
 * under the base title bar whose left button uses YinsiCloseListener.
 */
package com.gallelor.reader;

import android.os.Bundle;
import android.webkit.WebView;

import com.gallelor.reader.ui.MainBaseActivity;

public class YinsiActivity extends MainBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yinsi);
		initImageOptions();
		
        WebView  html=(WebView)findViewById(R.id.web_html);
		String value=getIntent().getStringExtra("yinsixieyi");
		// The value "1" loads aaa.html, and any other value, e.g. "2", loads bbb.html; the extra
		// must be present.
		if (value.equals("1")) {
			html.loadUrl("file:///android_asset/aaa.html");
		}else {
			html.loadUrl("file:///android_asset/bbb.html");
		}
		
		
	}
	
	private void initImageOptions() {
		initTitleViews();
		setRightButtonVisible(true);
		setRightTitleVisible(true);
		setLeftClickListener(new YinsiCloseListener(this));
	}
}
