/*
 * Shows the sign-in screen: the calendar marks today with a badge and its animation, and three
 * labels show the stored monthly and consecutive sign-in counts and the current date.
 * initImageOptions must run before the texts are set, because that is where the labels are looked
 * up.
 */
package com.gallelor.reader.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.custom.widget.BadgeTextView;
import com.gallelor.reader.ui.custom.widget.CalendarSign;
import com.gallelor.reader.util.SystemUtils;
import com.umeng.analytics.MobclickAgent;

public class Sign_In_Act extends MainBaseActivity {

	private TextView monthSignText,continuousSignText,signDateText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signin_layout);
		initTitleBar();
		// This binds the three TextViews; setting their text before this call would dereference
		// null fields.
		initImageOptions();
		this.monthSignText.setText(MyApp.getPreference("month_sign"));
		this.continuousSignText.setText(MyApp.getPreference("sign_count"));
		this.signDateText.setText(SystemUtils.getCurrentDateTime());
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

	/**
	 * Only today's badge is changed; the rest of the calendar is left as CalendarSign draws it.
	 */
	private void initImageOptions() {
		CalendarSign calendarSign = (CalendarSign)findViewById(R.id.popupwindow_calendar);
		final BadgeTextView badgeTextView = calendarSign.getTodayBadgeTextView();
		badgeTextView.setBadgeString("已签到");
		badgeTextView.startDayAnim();

		monthSignText = (TextView) findViewById(R.id.month_signin_tv);
		continuousSignText = (TextView) findViewById(R.id.continuous_signin_tv);
		signDateText = (TextView) findViewById(R.id.sign_in_date_tv);
	}

	/**
	 * Configures the inherited title bar; SignInActBackListener handles the left button with this
	 * activity.
	 */
	private void initTitleBar() {
		initTitleViews();
		setMiddleTitle("签到");
		setRightButtonVisible(true);
		setRightButtonVisible(true);
		setRightTitleVisible(true);
		setLeftClickListener(new SignInActBackListener(this));
	}

}
