/*
 * Shows a user's profile for the uid in the launch extras. On create, when the network is up, it
 * opens a loading dialog and posts three requests: user info, the first six books, and whether the
 * logged-in user follows this one. Each reply is answered by a callback object given this
 * activity. Taps on the avatar and on the attention, fans and book counts open other screens; the
 * follow button adds or cancels a follow, and the message button opens a message page. Three
 * loaded flags gate dismissDialogWhenLoaded, and onDestroy cancels each stored request handler.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.ui.custom.MyNonScrollGridView;
import com.gallelor.reader.ui.custom.widget.CircleImageView;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ImageLoaderConfig;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 用户详情Activity
 */
public class User_Detail_Act extends MainBaseActivity {

	Intent intent;
	Button attentionButton;// 关注/取消关注
	private Button standShortButton;// 留言
	ArrayList<BookDetail> books = new ArrayList<BookDetail>();
	LoadingAnimDialog loadingDialog;
	private LinearLayout attentionLayout, fansLayout, bookLayout;
	/**
	 * userId is the viewed user's uid from the extras and goes out as uid or fid in the requests;
	 * targetUserId is what the attention, fans and book-list screens receive.
	 */
	String userName, avatarUrl, targetUserId;
	CircleImageView headImage;
	MyNonScrollGridView bookGridView;
	TextView nameText, attentionCountText, fansCountText, bookCountText;// 详细信息 用户名、关注、粉丝、书籍数量
	private String userId;
	ImageLoader imageLoader3;
	DisplayImageOptions displayOptions;
	/**
	 * Each request's handler is kept so onDestroy can cancel it if the activity goes away
	 * mid-request.
	 */
	private HttpHandler<String> loadInfoHandler, loadBooksHandler, checkAttentionHandler, spareHandler;
	HttpHandler<String> addAttentionHandler, cancelAttentionHandler;

	// 数据加载标记，用于关闭对话框的判断条件
	boolean infoLoaded = false, booksLoaded = false, fansLoaded = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_detail_layout);
		Bundle bundle = getIntent().getExtras();
		// Read first, because every request started below posts this uid.
		userId = bundle.getString("uid");
		initTitleBar();
		initViews();
		// Offline, only a toast is shown and no dialog or request starts; the grid's click
		// listener is still set below.
		if (this.isNetworkAvailable()) {
			initImageOptions();
			loadUserBooks();
			checkAttention();
		} else {
			ToastUtils.show(this,
					this.getResources().getString(R.string.network_error),
					Toast.LENGTH_SHORT);
		}
		bookGridView.setOnItemClickListener(new UserDetailBookItemClickListener(this));
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Shows the loading dialog and requests the user's info; only this request opens the dialog,
	 * while the book and follow-state requests started next run without one.
	 */
	private void initImageOptions() {
		showLoadingDialog();
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", userId);
		loadInfoHandler = http.send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().userInfoUrl, params,
				new UserDetailInfoCallback(this));
	}

	private void showLoadingDialog() {
		loadingDialog = new LoadingAnimDialog(this, R.style.Dialog, "正在加载中");// 创建自定义样式dialog
		loadingDialog.show();
		loadingDialog.setCancelable(true);// 可以用“返回键”取消
	}

	final void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Unlike dismissLoadingDialog, this closes the dialog only when all three flags are true and
	 * the activity is not finishing; with info and books loaded but fansLoaded false, the dialog
	 * stays up.
	 */
	final void dismissDialogWhenLoaded() {
		if (loadingDialog != null && !this.isFinishing() && infoLoaded && booksLoaded && fansLoaded) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	private void initViews() {

		imageLoader3 = ImageLoaderConfig.getImageLoader();
		displayOptions = ImageLoaderConfig.getOptions(); 
		headImage = (CircleImageView) findViewById(R.id.user_head_iv);// 头像
		attentionCountText = (TextView) findViewById(R.id.user_attention_tv);// 关注
		nameText = (TextView) findViewById(R.id.user_name_tv);// 用户名
		attentionButton = (Button) findViewById(R.id.attention_btn);// 关注或取消关注Button
		standShortButton = (Button) findViewById(R.id.stand_short_btn);// 留言
		bookGridView = (MyNonScrollGridView) findViewById(R.id.user_book_gridview);// 书籍网格视图
		attentionLayout = (LinearLayout) findViewById(R.id.user_attention_ll);// 关注
		fansLayout = (LinearLayout) findViewById(R.id.user_fans_ll);// 粉丝
		bookLayout = (LinearLayout) findViewById(R.id.user_book_ll);// 书籍

		attentionLayout.setOnClickListener(this);
		fansLayout.setOnClickListener(this);
		bookLayout.setOnClickListener(this);
		fansCountText = (TextView) findViewById(R.id.user_fans_tv);// 粉丝
		bookCountText = (TextView) findViewById(R.id.user_book_tv);// 书籍
		attentionButton.setOnClickListener(this);
		standShortButton.setOnClickListener(this);
		headImage.setOnClickListener(this);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		// 单击关注
		case R.id.attention_btn:
			// A null or empty stored uid means no login; "".equals(null) is false, so the null
			// case falls to the second test without throwing.
			if ("".equals(MyApp.getPreference("uid")) || MyApp.getPreference("uid") == null) {
				gotoLogin();// 跳转到登陆页
			} else {
				// The action is chosen from the button's label: exactly "关注" adds a follow, and
				// any other text cancels it.
				if (attentionButton.getText().toString().equals("关注")) {
					addAttention();
				} else {
					cancelAttention();
				}
			}
			break;
		case R.id.user_head_iv: {// 单击头像，进入图片浏览页面
			Intent intent = new Intent(this, ImgDisplay_Act.class);
			// The image viewer takes an array; here it holds only the avatar and opens at position
			// 0.
			String[] urls = new String[] { avatarUrl };
			intent.putExtra("urls", urls);
			intent.putExtra("galleryposition", 0);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			break;
		}
		case R.id.user_attention_ll:// 进入关注页面
			// Reuses the intent field; listType is 1 here for the attention list and 2 in the fans
			// case below, both for targetUserId.
			intent = new Intent();
			intent.setClass(User_Detail_Act.this, User_Attention_Act.class);
			intent.putExtra("userID", targetUserId);
			intent.putExtra("listType", 1);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			break;
		case R.id.user_fans_ll:
			intent = new Intent();
			intent.setClass(User_Detail_Act.this, User_Attention_Act.class);
			intent.putExtra("userID", targetUserId);
			intent.putExtra("listType", 2);
			Boolean myself = false;
			// myself is true only when the displayed name equals the stored username.
			if (nameText.getText().toString().equals(MyApp.getPreference("username"))) {
				myself = true;
			} else {
				myself = false;
			}
			intent.putExtra("myself", myself);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			break;
		case R.id.user_book_ll:// 进入书单页面
			intent = new Intent();
			intent.setClass(User_Detail_Act.this, User_Book_List_Act.class);
			intent.putExtra("uid", targetUserId);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			break;
		// 单击留言
		case R.id.stand_short_btn:
			// Same logged-out test as the follow button, but here only a toast is shown instead of
			// opening the login page.
			if ("".equals(MyApp.getPreference("uid")) || MyApp.getPreference("uid") == null) {
				ToastUtils.show(this, getResources().getString(R.string.login_toast), Toast.LENGTH_SHORT);
			} else {
				// This local intent shadows the field; the message page gets userId, the viewed
				// user.
				Intent intent = new Intent();
				intent.setClass(User_Detail_Act.this, Leave_Message_Act.class);
				intent.putExtra("uid", userId);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			}
			break;
		}
	}

	private void gotoLogin() {
		Intent intent = new Intent();
		intent.setClass(User_Detail_Act.this, User_Login_Act.class);
		startActivity(intent);
		overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
	}

	/**
	 * Posts the stored uid as uid and the viewed user as fid; the dialog can be cancelled with
	 * back, and that cancel goes to a listener given this activity.
	 */
	private void cancelAttention() {
		loadingDialog = new LoadingAnimDialog(this, R.style.Dialog, "正在取消关注中");
		loadingDialog.show();
		loadingDialog.setCancelable(true);
		loadingDialog.setOnCancelListener(new UserDetailFollowDialogCancelListener(this));
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		params.addBodyParameter("fid", userId);
		cancelAttentionHandler = http.send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().cancelAttentionUrl, params,
				new UserUnfollowCallback(this));
	}

	/**
	 * Same shape as cancelAttention against addAttentionUrl; each call replaces loadingDialog with
	 * a new dialog.
	 */
	private void addAttention() {
		loadingDialog = new LoadingAnimDialog(this, R.style.Dialog, "添加关注中");
		loadingDialog.show();
		loadingDialog.setCancelable(true);
		loadingDialog.setOnCancelListener(new UserDetailUnfollowDialogCancelListener(this));
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		params.addBodyParameter("fid", userId);
		addAttentionHandler = http.send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().addAttentionUrl, params,
				new UserFollowCallback(this));
	}

	/**
	 * Asks whether the stored uid follows the viewed user; no dialog is shown, and it is sent even
	 * when the stored uid is empty.
	 */
	private void checkAttention() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		params.addBodyParameter("fid", userId);
		checkAttentionHandler = http.send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().checkAttentionUrl, params,
				new UserFollowStateCallback(this));
	}

	/**
	 * Requests only the first six books (offset 0, page_size 6) from the same endpoint that
	 * User_Book_List_Act pages 30 at a time.
	 */
	private void loadUserBooks() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", userId);
		params.addBodyParameter("offset", "0");
		params.addBodyParameter("page_size", "6");
		params.addBodyParameter("type", "1");
		loadBooksHandler = http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().userBookListUrl, params, new UserBookCountCallback(this));
	}

	/**
	 * Package-visible; broadcasts action "LOGIN" with the extra LoginBroadcastReceiver=login.
	 */
	final void sendLoginBroadcast() {
		Intent intent = new Intent("LOGIN");
		intent.putExtra("LoginBroadcastReceiver", "login");
		sendBroadcast(intent);
	}

	private void initTitleBar() {
		this.initTitleViews();
		this.setMiddleTitle("");
		this.setRightButtonVisible(true);
		this.setRightTitleVisible(true);
		this.setLeftClickListener(new UserDetailBackClickListener(this));
	}

	/**
	 * Each non-null handler is cancelled before super runs, so requests started here are cancelled
	 * as the activity is torn down.
	 */
	protected void onDestroy() {
		if (loadInfoHandler != null) {
			loadInfoHandler.cancel();
		}
		if (loadBooksHandler != null) {
			loadBooksHandler.cancel();
		}
		if (checkAttentionHandler != null) {
			checkAttentionHandler.cancel();
		}
		if (addAttentionHandler != null) {
			addAttentionHandler.cancel();
		}
		if (cancelAttentionHandler != null) {
			cancelAttentionHandler.cancel();
		}
		if (spareHandler != null) {
			spareHandler.cancel();
		}
		super.onDestroy();
	}
}
