/*
 * Handles taps on the popup menu. The first item starts the comment action only when a network is
 * available, and otherwise shows the network error toast.
 */
package com.gallelor.reader.ui;

import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.R;
import com.gallelor.reader.util.NetworkUtil;
import com.gallelor.reader.util.ToastUtils;

class PopupItemClickListener2 implements AdapterView.OnItemClickListener {
	final Novel_Detail_Act_two activity;

	PopupItemClickListener2(Novel_Detail_Act_two activity2) {
		activity = activity2;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			if (NetworkUtil.getNetworkType(activity) == 0) {
				ToastUtils.show(activity,activity.getResources().getString(R.string.network_error), 0);
			} else {
				activity.handleCommentAction();
			}
		}
		// Every tap closes the popup and drops the activity's reference to it, including taps on
		// positions other than 0.
		activity.popupWindow.dismiss();
		activity.popupWindow = null;
	}
}
