package com.gallelor.reader.ui;

import com.gallelor.reader.ui.feedback.FeedBackDateCallback;

class SettingFeedbackCallback implements FeedBackDateCallback {
	final ReadingSetting_Act activity;

	SettingFeedbackCallback(ReadingSetting_Act readingSetting_Act) {
		this.activity = readingSetting_Act;
	}

	@Override
	public void feedBackDate(String str, int type, int value) {
		if (type == this.activity.firstOptionType) {
			this.activity.firstOptionValue = value;
		} else if (type == this.activity.secondOptionType) {
			this.activity.secondOptionValue = value;
			this.activity.secondOptionText.setText(str);
		} else if (type == this.activity.thirdOptionType) {
			this.activity.thirdOptionValue = value;
		} else if (type == this.activity.fourthOptionType) {
			this.activity.fourthOptionText.setText(str);
		}
	}
}
