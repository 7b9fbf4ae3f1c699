/*
 * Registers an account by email. The register button calls attemptRegister, which checks the form
 * in a fixed order and shows a toast for the first problem it finds. Only when every check passes
 * and the network is up does doRegister show a non-cancelable dialog and POST the email and
 * password to the configured register URL, with RegisterCallback receiving the reply. The rule
 * text opens UserAgreement_Act. sendLoginBroadcast and sendRefreshBroadcast emit the LOGIN and
 * LONINREFRESHBOOKSHELF broadcasts with their extras.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.custom.AutoClearEditText;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 账号邮箱注册页面
 */
public class UserEmailRegister_Act extends MainBaseActivity {
	private AutoClearEditText emailEdit;
	private EditText passwordEdit;
	private EditText confirmEdit;
	private Button registerButton;
	private TextView ruleView;
	private String email;
	private String password;
	private String confirmPassword;
	private CheckBox agreementCheck;
	/**
	 * Starts false, and attemptRegister refuses to submit while it is false. The checkbox listener
	 * is given this activity.
	 */
	boolean agreed;
	private LoadingAnimDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_email_register_layout);
		initTitleBar();
		initImageOptions();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);// 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);// 统计时长
	}

	/* *初始化全部控件视图 */
	private void initImageOptions() {
		emailEdit = (AutoClearEditText) findViewById(R.id.email_custom_edit);
		passwordEdit = (EditText) findViewById(R.id.email_passward_et);
		confirmEdit = (EditText) findViewById(R.id.email_confirm_passward_et);
		registerButton = (Button) findViewById(R.id.btn_register);
		agreementCheck = (CheckBox) findViewById(R.id.iv_agreement);
		ruleView = (TextView) findViewById(R.id.user_register_rule_tv);
		// The activity is the click listener for both views, and onClick dispatches on the view
		// id.
		ruleView.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		agreementCheck.setOnCheckedChangeListener(new UserEmailRegisterCheckListener(this));
	}

	/* * 显示请求服务器加载的进度条 */
	private void showLoadingDialog() {
		loadingDialog = new LoadingAnimDialog(this, R.style.Dialog, "正在注册···");
		loadingDialog.show();
		// The dialog cannot be cancelled, so the user cannot dismiss it while the request is
		// running.
		loadingDialog.setCancelable(false);
	}

	/* * 取消加载服务器请求的进度条 */
	final void dismissLoadingDialog() {
		// The null check and the reset let this be called more than once without dismissing a
		// dialog twice.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_register_rule_tv:
			Intent intent = new Intent();
			intent.setClass(this, UserAgreement_Act.class);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			break;
		case R.id.btn_register:
			attemptRegister();
			break;
		}
	}

	/* *初始化注册界面的值，并验证数据的合法性，然后提交注册信息,请求注册 */
	private void attemptRegister() {
		email = emailEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		confirmPassword = confirmEdit.getText().toString().trim();
		// Checks run in this order: empty email, empty password, empty confirmation, mismatch,
		// agreement, then email format, then password length, then network. Only the first failure
		// is reported.
		if ("".equals(email)) {
			ToastUtils.show(this, "邮箱不能为空", Toast.LENGTH_SHORT);
		} else if ("".equals(password)) {
			ToastUtils.show(this, "密码不能空空", Toast.LENGTH_SHORT);
		} else if ("".equals(confirmPassword)) {
			ToastUtils.show(this, "确认密码不能是空的", Toast.LENGTH_SHORT);
		} else if (!password.equals(confirmPassword)) {
			ToastUtils.show(this, "两次密码输入不一致", Toast.LENGTH_SHORT);
		} else if (!agreed) {
			ToastUtils.show(this, "请同意用户注册条款", Toast.LENGTH_SHORT);
		} else {
			if (isEmailValid()) {
				// The length limits apply to the trimmed password, from 4 to 15 characters
				// inclusive. For example, three characters are rejected and four pass.
				if (password.length() < 4) {
					ToastUtils.show(this, "密码不能是短小君", Toast.LENGTH_SHORT);
				} else if (password.length() > 15) {
					ToastUtils.show(this, "密码不能是粗长君", Toast.LENGTH_SHORT);
				} else {
					if (isNetworkAvailable()) {
						doRegister();
					} else {
						ToastUtils.show(this, R.string.network_error, Toast.LENGTH_SHORT);
					}
				}
			} else {
				ToastUtils.show(this, "邮箱格式不对呀亲", Toast.LENGTH_SHORT);
			}
		}
	}

	private boolean isEmailValid() {
		Pattern pattern = Pattern
				.compile("^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w{2,}){1,3})$");
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	/* *邮箱注册 */
	private void doRegister() {
		showLoadingDialog();
		HttpUtils http = new HttpUtils();
		RequestParams rp = new RequestParams();
		// The fields are read and trimmed again. The trimming matches attemptRegister, so the
		// values sent are the ones that were validated.
		rp.addBodyParameter("email", emailEdit.getText().toString().trim());
		rp.addBodyParameter("password", passwordEdit.getText().toString().trim());
		http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().emailRegisterUrl, rp, new RegisterCallback(this));
	}

	/* *登陆成功后，发送广播引起书架界面刷新 */
	final void sendLoginBroadcast() {
		// The action string and the extra key must match what the receivers listen for.
		Intent intent = new Intent("LOGIN");
		intent.putExtra("LoginBroadcastReceiver", "login");
		sendBroadcast(intent);
	}

	/* *登陆成功后，发送广播到书架，要从新刷新加载用户的书单列表 */
	final void sendRefreshBroadcast() {
		// This action string is spelled "LONINREFRESHBOOKSHELF", and the receiving side must use
		// exactly that spelling along with the "isLoginRefresh" extra.
		Intent intent = new Intent("LONINREFRESHBOOKSHELF");
		intent.putExtra("isLoginRefresh", "loginRefresh");
		sendBroadcast(intent);
	}

	/* *初始化标题 */
	private void initTitleBar() {
		initTitleViews();
		setMiddleTitle("邮箱注册");
		setRightTitle("手机注册");
		setRightButtonVisible(true);
		setRightTitleVisible(false);
		setLeftClickListener(new RegisterBackListener(this));
		setRightTitleClickListener(new RegisterRightTitleListener(this));
	}
}
