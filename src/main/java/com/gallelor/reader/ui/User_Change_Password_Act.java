/*
 * Lets a logged-in user change their password. On a submit click, the three text fields are
 * trimmed and checked in order. Only input that passes every check is posted, with the uid from
 * preferences, to the configured change-password URL. The reply goes to a callback constructed
 * with this activity, and the back button is handled by a listener likewise given this activity.
 */
package com.gallelor.reader.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改密码Activity
 */
public class User_Change_Password_Act extends MainBaseActivity {

	EditText originalPasswordEdit, newPasswordEdit, confirmPasswordEdit;// 原密码、新密码、确认密码文本框
	Button submitButton;// 提交按钮
	/**
	 * These hold the trimmed input from the latest submit click; changePassword reads the text
	 * fields again rather than these.
	 */
	String originalPasswordText, newPasswordText, confirmPasswordText;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_psw_layout);
		initTitleBar();
		initImageOptions();
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initImageOptions() {
		originalPasswordEdit = (EditText) findViewById(R.id.original_psw_et);
		newPasswordEdit = (EditText) findViewById(R.id.new_psw_et);
		confirmPasswordEdit = (EditText) findViewById(R.id.new_again_psw_et);
		submitButton = (Button) findViewById(R.id.determine_btn);
		// The activity itself is the listener, so taps arrive in onClick below.
		submitButton.setOnClickListener(this);
	}

	private void initTitleBar() {
		this.initTitleViews();
		this.setMiddleTitle("修改密码");
		this.setRightTitle("使用邮箱");
		this.setRightButtonVisible(true);
		this.setRightTitleVisible(true);
		this.setLeftClickListener(new ChangePasswordBackClickListener(this));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.determine_btn:
			originalPasswordText = originalPasswordEdit.getText().toString().trim();
			newPasswordText = newPasswordEdit.getText().toString().trim();
			confirmPasswordText = confirmPasswordEdit.getText().toString().trim();
			// Checks run top to bottom and stop at the first failure, showing one toast: empty
			// fields first, then the new password's length, then its match with the confirmation.
			if ("".equals(originalPasswordText)) {
				ToastUtils.show(this, "原密码不能为空", Toast.LENGTH_SHORT);
			} else if ("".equals(newPasswordText)) {
				ToastUtils.show(this, "新密码不能为空", Toast.LENGTH_SHORT);
			} else if ("".equals(confirmPasswordText)) {
				ToastUtils.show(this, "确认密码不能为空", Toast.LENGTH_SHORT);
			} else if (newPasswordText.length() < 4) {
				ToastUtils.show(this, "密码不能少于4位", Toast.LENGTH_SHORT);
			} else if (newPasswordText.length() > 15) {
				ToastUtils.show(this, "密码不能大于15位", Toast.LENGTH_SHORT);
			} else if (!newPasswordText.equals(confirmPasswordText)) {
				ToastUtils.show(this, "两次密码输入不一致", Toast.LENGTH_SHORT);
			} else {
				changePassword();
			}
			break;
		}
	}

	private void changePassword() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		// Values are trimmed again here, giving the same strings that passed validation provided
		// the fields were not edited in between.
		params.addBodyParameter("origin_password", originalPasswordEdit.getText().toString().trim());
		params.addBodyParameter("new_password", newPasswordEdit.getText().toString().trim());
		params.addBodyParameter("repeat_new_password", confirmPasswordEdit.getText().toString().trim());
		http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().changePasswordUrl, params, new ChangePasswordCallback(this));
	}
}
