/*
 * The first step of password recovery: the user enters a phone number and an SMS verification
 * code, and both are forwarded to User_Reset_Password_Act. Tapping the send-code text checks the
 * network, the canSendCode flag and the phone pattern before posting the number, and
 * SendCodeCallback2 handles the reply. An SMS receiver is registered during onCreate and
 * unregistered in onDestroy. extractCode pulls a six-digit code from message text.
 */
package com.gallelor.reader.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class User_Forget_Psw_Act extends MainBaseActivity {
	EditText phoneEdit;
	EditText codeEdit;
	String phoneNumber;
	String verificationCode;
	TextView sendCodeText;
	Button submitButton;
	private BroadcastReceiver smsReceiver;
	private IntentFilter smsFilter;
	/**
	 * countdownSeconds starts at 60, and canSendCode must be true for a send-code tap to post a
	 * request.
	 */
	int countdownSeconds = 60;
	Timer timer = new Timer();
	TimerTask countdownTask;
	boolean canSendCode = true;
	Handler smsHandler = new ForgetPswHandler(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_psw_layout);
		initTitleBar();
		// initImageOptions binds the views and registers the SMS receiver, and the unregister call
		// in onDestroy depends on that registration having run here.
		initImageOptions();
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(smsReceiver);
	}

	private void initImageOptions() {
		phoneEdit = (EditText) findViewById(R.id.phone_custom_edit);
		sendCodeText = (TextView) findViewById(R.id.verification_code_tv);
		codeEdit = (EditText) findViewById(R.id.verification_code_et);
		submitButton = (Button) findViewById(R.id.btn_register);
		sendCodeText.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		smsFilter = new IntentFilter();
		smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Integer.MAX_VALUE gives this receiver the highest priority for the ordered SMS_RECEIVED
		// broadcast.
		smsFilter.setPriority(Integer.MAX_VALUE);
		smsReceiver = new SmsCodeReceiver(this);
		registerReceiver(smsReceiver, smsFilter);
	}

	/**
	 * The lookbehind and lookahead reject a digit on either side, so only a run of exactly six
	 * digits matches: "code 482913 valid" yields 482913, while a seven-digit run yields nothing.
	 */
	private String codePattern = "(?<!\\d)\\d{6}(?!\\d)";
	/**
	 * Returns the first match, or null when the message is null, empty or holds no six-digit run.
	 */
	String extractCode(String msg) {
		String code = null;
		if (!TextUtils.isEmpty(msg)) {
			Pattern p = Pattern.compile(codePattern);
			Matcher m = p.matcher(msg);
			if (m.find()) {
				code = m.group();
			}
		}
		return code;
	}

	private void initTitleBar() {
		initTitleViews();
		setMiddleTitle("找回密码");
		setRightButtonVisible(true);
		setRightTitleVisible(true);
		setLeftClickListener(new ForgetPswBackListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_register: {
				// Submission checks only that the fields are not empty and that the number has 11
				// characters; the stricter pattern in isPhoneValid is used only when sending a
				// code.
				phoneNumber = phoneEdit.getText().toString().trim();
				verificationCode = codeEdit.getText().toString().trim();

				if ("".equals(phoneNumber)) {
					ToastUtils.show(this, "手机号不能为空", 0);
				} else if (phoneNumber.length() != 11) {
					ToastUtils.show(this, "请检查输入的手机号", 0);
				} else if ("".equals(verificationCode)) {
					ToastUtils.show(this, "验证码不能为空", 0);
				} else {
					// The trimmed values go to the reset screen under phone_number and
					// verification_code, and this activity finishes so that going back skips it.
					Intent intent = new Intent();
					intent.setClass(User_Forget_Psw_Act.this, User_Reset_Password_Act.class);
					intent.putExtra("phone_number", phoneEdit.getText().toString().trim());
					intent.putExtra("verification_code", codeEdit.getText().toString().trim());
					startActivity(intent);
					overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
					finish();
				}
				break;
			}
			case R.id.verification_code_tv: {
				if(!isNetworkAvailable()){
					ToastUtils.show(this, getResources().getString(R.string.network_error), 0);
				}else{
					// Because && short-circuits, checkPhoneInput and its toasts run only while
					// canSendCode is true.
					if (canSendCode && checkPhoneInput()) {
						sendVerificationCode();
					}
				}
				break;
			}
			default:
				break;
		}
	}


	/**
	 * Posts the trimmed phone text as mobile, and SendCodeCallback2 receives the result.
	 */
	private void sendVerificationCode() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", phoneEdit.getText().toString().trim());
		httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().z, params, new SendCodeCallback2(this));
	}


	/**
	 * Shows one toast for an empty number and another for a number that fails isPhoneValid, and
	 * returns true only when the pattern matches.
	 */
	private boolean checkPhoneInput() {
		boolean checkResult = false;
		String phone = phoneEdit.getText().toString().trim();

		if ("".equals(phone)) {
			ToastUtils.show(this, getResources().getString(R.string.phone_register_inputnum), 0);

		} else if (isPhoneValid(phone)) {
			checkResult = true;
		} else {
			ToastUtils.show(this, getResources().getString(R.string.phone_register_error_phonenum), 0);
		}
		return checkResult;
	}

	private boolean isPhoneValid(String phone) {
		// Accepts 11 digits that begin with 13 plus any digit, 15 plus any digit except 4, or 18
		// plus 0 or 5 to 9, followed by eight more digits: 15812345678 passes, while 15412345678
		// and 18112345678 fail.
		String telRegex = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
		Pattern p = Pattern.compile(telRegex);
		Matcher m = p.matcher(phone);
		return m.matches();
	}


}
