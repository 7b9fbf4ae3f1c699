/*
 * Routes a chooser result to ReadingSetting_Act, using type to pick which setting field takes
 * value.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.feedback.FeedBackDateCallback;

class SettingFeedbackCallback implements FeedBackDateCallback {
	final ReadingSetting_Act activity;

	SettingFeedbackCallback(ReadingSetting_Act readingSetting_Act) {
		this.activity = readingSetting_Act;
	}

	@Override
	public void feedBackDate(String str, int type, int value) {
		// Type is matched against the activity's mode fields in this order. Only the up-down and
		// other modes also update visible text, and an unmatched type is ignored.
		if (type == this.activity.modeLeftRight) {
			this.activity.leftRightFingerMode = value;
		} else if (type == this.activity.modeUpDown) {
			this.activity.tunPageMode = value;
			this.activity.tunPageText.setText(str);
		} else if (type == this.activity.modeSimulate) {
			this.activity.screenOverMode = value;
		} else if (type == this.activity.modeOther) {
			this.activity.fontStyleText.setText(str);
		}
	}
}
