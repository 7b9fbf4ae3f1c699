/*
 * Gives the popup's cancel button a pressed look, witebtbg while a finger is down and redbtbg
 * again on release or cancel. Returning false leaves the event to the button, so its click
 * listener still fires.
 */
package com.gallelor.reader.util;

import android.view.MotionEvent;
import android.view.View;

import com.gallelor.reader.R;

/** 
 * 取消按钮的触摸监听器
 */
class CancelTouchListener implements View.OnTouchListener {
	/**
	 * Holds the popup so the listener can reach its package-private cancelButton.
	 */
	final SelectPopupWindow popup;

	CancelTouchListener(SelectPopupWindow selectPopupWindow) {
		this.popup = selectPopupWindow;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			popup.cancelButton.setBackgroundResource(R.drawable.witebtbg);

		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {

			popup.cancelButton.setBackgroundResource(R.drawable.redbtbg);

		}
		return false;
	}
}
