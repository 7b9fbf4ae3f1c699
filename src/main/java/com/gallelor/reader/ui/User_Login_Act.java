/*
 * Runs three sign-in paths that meet at the same end. The account form posts to loginUrl. The
 * WeChat and QQ paths run the platform OAuth through socialService, fetch the platform profile and
 * post it to thirdLoginUrl. Each answer is followed by a profile request by uid, saveUserInfo and
 * the two broadcasts. The final package-visible methods are not called inside this class; they are
 * entry points for the listener and callback classes built here with this activity.
 * showLoadingDialog replaces any dialog still open, so all steps share one loading dialog.
 */
package com.gallelor.reader.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.LoginTypeAdapter;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ToastUtils;
import com.gallelor.reader.util.UserBgSettings;
import com.gallelor.reader.util.UserDataCleaner;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * 登录页面：账号（手机号、邮箱或用户名）加密码登录，或经微信、QQ授权登录。
 * 登录成功后按 uid 取回用户资料存入偏好设置，再广播 LOGIN 与 BOOKSHELF 通知主界面刷新。
 */
public class User_Login_Act extends MainBaseActivity {
	/**
	 * The result DownLoad_Act, BuyList_Act and Order_Chapter_Act wait for when they open this
	 * screen with isRecharge "toDownloadAct": they compare the result code with it.
	 */
	private static final int LOGIN_RESULT_CODE = 33;

	EditText usernameEdit;
	EditText passwordEdit;
	ImageView deleteUsernameView;
	private Button loginButton;
	private GridView otherLoginGrid;
	/**
	 * One Umeng social service, created with the object, serves both the WeChat and the QQ OAuth
	 * requests.
	 */
	UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
	private LoadingAnimDialog loadingDialog;
	private BroadcastReceiver closeReceiver;
	private String isRecharge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_login_layout);
		isRecharge = getIntent().getStringExtra("isRecharge");
		initTitleBar();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initTitleBar() {
		initTitleViews();
		setMiddleTitle("登录");
		setRightButtonVisible(true);
		setRightTitleVisible(true);
		// The back button goes to onClick's btn_top_left case.
		setLeftClickListener(this);
	}

	private void initViews() {
		usernameEdit = (EditText) findViewById(R.id.login_username_et);
		passwordEdit = (EditText) findViewById(R.id.login_psw_et);
		deleteUsernameView = (ImageView) findViewById(R.id.login_delete_username_iv);
		loginButton = (Button) findViewById(R.id.btn_login);
		otherLoginGrid = (GridView) findViewById(R.id.other_login_gv);

		usernameEdit.addTextChangedListener(new UsernameTextWatcher(this));
		deleteUsernameView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		((TextView) findViewById(R.id.login_register_tv)).setOnClickListener(new RegisterClickListener(this));
		((TextView) findViewById(R.id.login_forget_psw_tv)).setOnClickListener(new ForgetPasswordClickListener(this));
		((TextView) findViewById(R.id.login_agreement_tv)).setOnClickListener(new AgreementClickListener(this));
		((TextView) findViewById(R.id.login_privacy_tv)).setOnClickListener(new PrivacyClickListener(this));
		otherLoginGrid.setAdapter(new LoginTypeAdapter(this));
		otherLoginGrid.setOnItemClickListener(new OtherLoginItemListener(this));

		// Registered here and unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("callback_receiver_close_act_action");
		closeReceiver = new LoginCloseReceiver(this);
		registerReceiver(closeReceiver, filter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_top_left:
			finish();
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.login_delete_username_iv:
			usernameEdit.setText("");
			break;
		case R.id.btn_login:
			String account = usernameEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();
			// Checked in the order account, password, network: empty fields are reported even when
			// offline, and nothing is sent until all three pass.
			if ("".equals(account)) {
				ToastUtils.show(this, "账号不能为空", Toast.LENGTH_SHORT);
			} else if ("".equals(password)) {
				ToastUtils.show(this, "密码不能为空", Toast.LENGTH_SHORT);
			} else if (!isNetworkAvailable()) {
				ToastUtils.show(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
			} else {
				sendLoginReq(account, password);
			}
			break;
		}
	}

	/* *账号密码登录，成功后 LoginReqCallback 按返回的 uid 取用户资料 */
	private void sendLoginReq(String account, String password) {
		// The dialog stays until dismissDialog runs or the next showLoadingDialog replaces it.
		showLoadingDialog("正在登录···");
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("account", account);
		params.addBodyParameter("password", password);
		http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().loginUrl, params, new LoginReqCallback(this));
	}

	/* *按 uid 取用户资料，UidLoginCallback 存入资料并结束登录 */
	final void requestLoginByUid(String uid) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().userInfoUrl, params, new UidLoginCallback(this));
	}

	/* *微信授权登录 */
	final void weixinLogin() {
		// Unlike qqLogin, no loading dialog is shown before the WeChat OAuth starts.
		socialService.doOauthVerify(this, SHARE_MEDIA.WEIXIN, new WeixinOauthListener(this));
	}

	/* *QQ授权登录 */
	final void qqLogin() {
		showLoadingDialog("正在使用QQ登录");
		socialService.doOauthVerify(this, SHARE_MEDIA.QQ, new QqAuthCallback(this, this));
	}

	final void requestQqUserInfo(String accessToken, String openId) {
		// QQ profile request: MyApp.qqAppIdB goes as oauth_consumer_key, and the openId and token
		// are handed to QqUserInfoCallback for the next step.
		new HttpUtils().send(HttpRequest.HttpMethod.GET, "https://graph.qq.com/user/get_user_info?access_token="
				+ accessToken + "&oauth_consumer_key=" + MyApp.qqAppIdB + "&openid=" + openId,
				new QqUserInfoCallback(this, openId, accessToken));
	}

	final void requestQqUnionId(String openId, String accessToken, String nickname, String avatarUrl) {
		// unionid=1 asks the me endpoint to include the union id; the login type "2", the nickname
		// and the avatar URL are handed to QqUnionIdCallback.
		new HttpUtils().send(HttpRequest.HttpMethod.GET, "https://graph.qq.com/oauth2.0/me?access_token="
				+ accessToken + "&unionid=1", new QqUnionIdCallback(this, openId, nickname, "2", avatarUrl));
	}

	final void requestWeixinUserInfo(String accessToken, String openId) {
		// WeChat profile request with the OAuth token and openid, both of which
		// WeixinUserInfoCallback receives.
		new HttpUtils().send(HttpRequest.HttpMethod.GET, "https://api.weixin.qq.com/sns/userinfo?access_token="
				+ accessToken + "&openid=" + openId, new WeixinUserInfoCallback(this, openId, accessToken));
	}

	/* *QQ账号登录到本应用，服务器返回 uid */
	final void sendQQLoginReq(String message, String openId, String nickname, String loginType, String unionId,
			String headUrl) {
		showLoadingDialog(message);
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("openid", openId);
		params.addBodyParameter("nickname", nickname);
		params.addBodyParameter("type", loginType);
		params.addBodyParameter("unionid", unionId);
		params.addBodyParameter("avatar", headUrl);
		http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().thirdLoginUrl, params, new QqLoginCallback(this));
	}

	/* *微信账号登录到本应用，服务器返回 uid */
	final void sendWXLoginReq(String message, String openId, String accessToken, String loginType, String nickname,
			String headUrl, String unionId) {
		showLoadingDialog(message);
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("openid", openId);
		params.addBodyParameter("access_token", accessToken);
		params.addBodyParameter("nickname", nickname);
		params.addBodyParameter("type", loginType);
		params.addBodyParameter("unionid", unionId);
		params.addBodyParameter("avatar", headUrl);
		// QQ and WeChat logins post to the same thirdLoginUrl and are told apart by type; only the
		// WeChat request also sends access_token.
		http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().thirdLoginUrl, params, new WxLoginCallback(this));
	}

	/* *换号登录前清掉上一个用户的本地书架、阅读记录 */
	final void initUserData() {
		// Besides the database reset, this also sets UserBgSettings' custom background flag to 1.
		UserDataCleaner.initializeUserDataBase(this);
		UserBgSettings.setIsUserCustomBg(1);
	}

	/**
	 * Stores the "userinfo" of the answer under the keys the other screens read back. A missing key
	 * stops it there, leaving the keys before it stored.
	 */
	final void saveUserInfo(String json) {
		try {
			MainActivity.storeUserInfo(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs even when storing failed, so a caller waiting for LOGIN_RESULT_CODE gets it
		// whenever an answer arrives.
		if ("toDownloadAct".equals(isRecharge)) {
			setResult(LOGIN_RESULT_CODE);
		}
	}

	/* *登陆成功后，发送广播引起主界面刷新用户信息 */
	final void sendLoginBroadcast() {
		Intent intent = new Intent("LOGIN");
		intent.putExtra("LoginBroadcastReceiver", "login");
		// Sent as a plain global broadcast, so any receiver registered for "LOGIN" gets it.
		sendBroadcast(intent);
	}

	/* *登陆成功后，发送广播刷新书架 */
	final void sendBookshelfRefresh() {
		Intent intent = new Intent("BOOKSHELF");
		intent.putExtra("bookshelf", "refresh");
		sendBroadcast(intent);
	}

	private void showLoadingDialog(String message) {
		// Closing any previous dialog first keeps at most one dialog on screen, so a step can show
		// a new message without dismissing the old one itself.
		dismissDialog();
		loadingDialog = new LoadingAnimDialog(this, R.style.Dialog, message);
		loadingDialog.show();
		loadingDialog.setCancelable(false);
	}

	final void dismissDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing is closed before the window goes away.
		dismissDialog();
		unregisterReceiver(closeReceiver);
		super.onDestroy();
	}

	/**
	 * A platform sign-in's answer as JSON: the values the platform hands back become the keys of the
	 * object given to onJsonComplete. Cancel and error close the dialog and say so.
	 */
	abstract class LoginJsonCallback implements SocializeListeners.UMAuthListener {

		/**
		 * Called only on success, with the Bundle's keys as JSON fields; cancel and error never
		 * reach it.
		 */
		protected abstract void onJsonComplete(JSONObject json);

		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		@Override
		public void onComplete(Bundle values, SHARE_MEDIA platform) {
			// The dialog closes before the answer is handled, so subclasses start with no dialog
			// shown.
			dismissDialog();
			JSONObject json = new JSONObject();
			try {
				// Each Bundle value is put as its Java object. A value JSONObject rejects, such as
				// a non-finite number, stops the copy, but onJsonComplete still runs with the keys
				// copied so far.
				for (String key : values.keySet()) {
					json.put(key, values.get(key));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			onJsonComplete(json);
		}

		@Override
		public void onError(SocializeException e, SHARE_MEDIA platform) {
			dismissDialog();
			ToastUtils.show(User_Login_Act.this, "授权错误", Toast.LENGTH_SHORT);
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			dismissDialog();
			ToastUtils.show(User_Login_Act.this, "授权取消", Toast.LENGTH_SHORT);
		}
	}
}
