/*
 * Shows the signed-in user's profile from MyApp preferences, with no editing. The customer number,
 * phone and email pass through PrivacyEncoder before display, and the phone and email rows are
 * hidden when nothing is stored. All of this runs once in onCreate, so values changed later appear
 * only when the screen is opened again.
 */
package com.gallelor.reader.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.util.PrivacyEncoder;
import com.umeng.analytics.MobclickAgent;

public class User_Infor_Act extends MainBaseActivity {
	private TextView userNumText;
	private TextView nickNameText;
	private TextView emailText;
	private TextView phoneText;
	private TextView gradeText;
	private TextView balanceText;
	private TextView scoreText;
	private TextView readPointText;
	private LinearLayout emailLayout;
	private LinearLayout phoneLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_center_layout);
		initTitleBar();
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

	private void initImageOptions() {
		userNumText = (TextView) findViewById(R.id.userNum_tv);
		nickNameText = (TextView) findViewById(R.id.nickName_tv);
		emailText = (TextView) findViewById(R.id.email_tv);
		phoneText = (TextView) findViewById(R.id.phone_tv);
		gradeText = (TextView) findViewById(R.id.grade_tv);
		balanceText = (TextView) findViewById(R.id.balance_tv);
		scoreText = (TextView) findViewById(R.id.score_tv);
		readPointText = (TextView) findViewById(R.id.readpoint_tv);

		emailLayout = (LinearLayout) findViewById(R.id.email_ll);
		phoneLayout = (LinearLayout) findViewById(R.id.phone_ll);

		// The uid appears only in the form that PrivacyEncoder.encodeCustomerNumber returns.
		String uidString = PrivacyEncoder.encodeCustomerNumber(MyApp.getPreference("uid"));
		userNumText.setText(uidString);
		nickNameText.setText(MyApp.getPreference("username"));
		// Grade, balance, score and read points are shown as the raw stored strings, without
		// encoding.
		gradeText.setText(MyApp.getPreference("ranklv"));
		balanceText.setText(MyApp.getPreference("money"));
		scoreText.setText(MyApp.getPreference("score"));
		readPointText.setText(MyApp.getPreference("readpoint"));
		// An empty stored mobile hides the whole phone row instead of showing a blank value, and
		// the email block below follows the same rule.
		if (!"".equals(MyApp.getPreference("mobile"))) {
			String number = PrivacyEncoder.encodePhoneNumber(MyApp.getPreference("mobile"));
			phoneText.setText(number);
		} else {
			phoneLayout.setVisibility(View.GONE);
		}

		if (!"".equals(MyApp.getPreference("email"))) {
			String number = PrivacyEncoder.encodeEmailNumber(MyApp.getPreference("email"));
			emailText.setText(number);
		} else {
			emailLayout.setVisibility(View.GONE);
		}

	}

	private void initTitleBar() {
		initTitleViews();
		setMiddleTitle("个人资料");
		setRightButtonVisible(true);
		setRightButtonVisible(true);
		setRightTitleVisible(true);
		setLeftClickListener(new InforBackListener(this));
	}
}
