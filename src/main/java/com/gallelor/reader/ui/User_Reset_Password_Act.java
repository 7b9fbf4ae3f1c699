/*
 * Lets a user set a new password after phone verification. The phone number and verification code
 * arrive as intent extras, and the two password fields are checked locally. Only a pair that
 * passes every check is posted to the reset-password URL, together with the phone number and code.
 * ResetPasswordResponseHandler receives the server's reply, and ResetPasswordBackListener handles
 * the title bar's back button.
 */
package com.gallelor.reader.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

/**
 * 重置密码Activity类
 * 
 * @description 处理重置密码页面的UI部分和逻辑处理
 */
public class User_Reset_Password_Act extends MainBaseActivity {
	EditText newPasswordEt;
	EditText confirmPasswordEt;
	Button confirmBtn;
	String newPassword;
	String confirmPassword;
	String phoneNumber;
	String verificationCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_reset_psw_layout);
		initTitleBar();
		initViews();
		// The extras are read after the views are built; getExtras() returns null without extras,
		// so callers must pass phone_number and verification_code.
		phoneNumber = getIntent().getExtras().getString("phone_number");
		verificationCode = getIntent().getExtras().getString("verification_code");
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

	private void initViews() {
		newPasswordEt = (EditText) findViewById(R.id.new_psw_et);
		confirmPasswordEt = (EditText) findViewById(R.id.new_again_psw_et);
		confirmBtn = (Button) findViewById(R.id.determine_btn);
		// The activity itself is the click listener, and onClick dispatches on the view id.
		confirmBtn.setOnClickListener(this);
	}

	private void initTitleBar() {
		initTitleViews();
		setMiddleTitle("重置密码");
		setRightButtonVisible(true);
		setRightTitleVisible(true);
		setLeftClickListener(new ResetPasswordBackListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.determine_btn:
			// Both fields are trimmed, so surrounding spaces count neither toward the length nor
			// against the match.
			newPassword = newPasswordEt.getText().toString().trim();
			confirmPassword = confirmPasswordEt.getText().toString().trim();
			if ("".equals(newPassword)) {
				ToastUtils.show(this, "新密码不能为空", Toast.LENGTH_SHORT);
			} else if ("".equals(confirmPassword)) {
				ToastUtils.show(this, "确认密码不能为空", Toast.LENGTH_SHORT);
			} else if (newPassword.length() < 4) {
				ToastUtils.show(this, "密码不能少于4位", Toast.LENGTH_SHORT);
			} else if (newPassword.length() > 15) {
				ToastUtils.show(this, "密码不能大于15位", Toast.LENGTH_SHORT);
			} else if (!newPassword.equals(confirmPassword)) {
				ToastUtils.show(this, "两次密码输入不一致", Toast.LENGTH_SHORT);
			} else {
			// 重置密码请求
				resetPassword();
			}
			break;
		}
	}

	private void resetPassword() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", phoneNumber);
		params.addBodyParameter("vcode", verificationCode);
		// The fields are read and trimmed again, which gives the same values that passed
		// validation in onClick.
		params.addBodyParameter("password", newPasswordEt.getText().toString().trim());
		params.addBodyParameter("repassword", confirmPasswordEt.getText().toString().trim());
		// The server's answer is handled in ResetPasswordResponseHandler.
		httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().resetPasswordUrl, params,
				new ResetPasswordResponseHandler(this));
	}

}
