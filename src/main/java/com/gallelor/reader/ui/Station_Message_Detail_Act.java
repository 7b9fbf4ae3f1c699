/*
 * Shows one message's time and content, taken from the "addtime" and "con" extras of the launching
 * intent, under a title bar whose back button goes through StationMessageDetailBackListener.
 */
package com.gallelor.reader.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.gallelor.reader.R;

public class Station_Message_Detail_Act extends MainBaseActivity {

	private TextView timeText, contentText;
	private String addTime, messageContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station_message_detail_layout);
		initTitleBar();
		initImageOptions();

		// getExtras() is null for an intent without extras, so the caller must always supply them
		// or this line fails.
		addTime = getIntent().getExtras().getString("addtime");
		messageContent = getIntent().getExtras().getString("con");
		timeText.setText(addTime);
		contentText.setText(messageContent);

	}

	/**
	 * Must run before the texts are set in onCreate, since it assigns both TextView fields.
	 */
	private void initImageOptions() {
		timeText = (TextView) findViewById(R.id.send_msg_time_tv);
		contentText = (TextView) findViewById(R.id.send_msg_content_tv);
	}

	private void initTitleBar() {
		initTitleViews();
		setMiddleTitle("站内消息");
		setRightButtonVisible(true);
		setRightButtonVisible(true);
		setRightTitleVisible(true);
		setLeftClickListener(new StationMessageDetailBackListener(this));

	}
}
