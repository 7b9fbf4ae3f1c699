/*
 * Shows the user agreement page in a WebView. onCreate sets a fixed page address. When the network
 * is available, it enables JavaScript and zoom, loads the page, and attaches
 * UserAgreementWebViewClient and UserAgreementChromeClient. updateProgress wraps a percentage in a
 * MSG_PROGRESS message for UserAgreementProgressHandler. The back key steps back through the
 * WebView history before it closes the screen.
 */
package com.gallelor.reader.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.util.SystemUtils;
import com.gallelor.reader.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 点击注册/登陆页面下方的用户协议标签后,用户协议介绍界面
 */
public class UserAgreement_Act extends MainBaseActivity {
	private WebView webView;
	ProgressBar progressBar;
	private static final int MSG_PROGRESS = 9;
	private static final int MSG_DONE = 10;
	private String url = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_agreement_layout);
		url = "http://www.reader.example/Help/yhxy.html";
		initTitleBar();
		initImageOptions();
		if (!isNetworkAvailable()) {
			ToastUtils.show(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
		} else {
			if (url != null) {
				initWebView();
			}else {
				ToastUtils.show(this, "无效的路径", Toast.LENGTH_SHORT);
			}
		}
	}

	/* * 初始化全部控件视图组件 */
	private void initImageOptions() {
		// webView must be bound here before initWebView and onDestroy use it.
		webView = (WebView) findViewById(R.id.user_webview);
		progressBar = (ProgressBar) findViewById(R.id.user_pb);
	}

	/* *初始化标题 */
	private void initTitleBar() {
		initTitleViews();
		setMiddleTitle("用户协议");
		setRightButtonVisible(true);
		setRightTitleVisible(true);
		setLeftClickListener(new UserAgreementBackListener(this));
	}

	/* * 初始化Web视图，加载Web页面 */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi", "HandlerLeak" })
	private void initWebView() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		// On newer SDK levels the on-screen zoom buttons are hidden, while pinch zoom remains
		// enabled.
		if (SystemUtils.getAndroidSDKVersion() > 11) {
			settings.setDisplayZoomControls(false);
		}
		webView.loadUrl(url);
		// With a WebViewClient set, links opened from the page load inside this WebView instead of
		// going to an external browser.
		webView.setWebViewClient(new UserAgreementWebViewClient(this));
		webView.setWebChromeClient(new UserAgreementChromeClient(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);// 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);// 统计时长
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.stopLoading();
	}

	/* * 重点 实现Web视图的向后向前导航 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back pops WebView history while there is any and consumes the event. Otherwise back
		// closes the screen with the reverse animation, and other keys go to the superclass.
		boolean flag = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) { // 表示按返回键
			webView.goBack(); // 后退
			flag = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/* * 发送页面加载进度 */
	void updateProgress(int percent) {
		// The percentage is stored under the key "process", so anything reading MSG_PROGRESS must
		// use the same key.
		Message msg = Message.obtain();
		Bundle bundle = new Bundle();
		bundle.putInt("process", percent);
		msg.setData(bundle);
		msg.what = MSG_PROGRESS;
		handler.sendMessage(msg);
	}

	/**
	 * The handler is created with this activity, so it exists before the first progress update.
	 */
	Handler handler = new UserAgreementProgressHandler(this);
}
