/*
 * On popup dismissal, dismisses the activity's popupWindow and clears the reference, so the
 * activity no longer holds that popup.
 */
package com.gallelor.reader.ui;

import android.widget.PopupWindow;

class PopupDismissListener3 implements PopupWindow.OnDismissListener {
	final Novel_Detail_Act_two activity;

	PopupDismissListener3(Novel_Detail_Act_two activity2) {
		activity = activity2;
	}

	@Override
	public void onDismiss() {
		activity.popupWindow.dismiss();
		activity.popupWindow = null;
	}
}
