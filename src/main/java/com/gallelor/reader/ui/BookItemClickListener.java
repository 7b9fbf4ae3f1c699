/*
 * Opens the reader for the bound book on click when a network is available. Network type 0 counts
 * as offline and shows the network_error string in a toast instead.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.util.NetworkUtil;
import com.gallelor.reader.util.ToastUtils;

class BookItemClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final BookDetail bean;

	BookItemClickListener(MainActivity activity, BookDetail bean) {
		this.activity = activity;
		this.bean = bean;
	}

	public void onClick(View view) {
		if (NetworkUtil.getNetworkType(this.activity) != 0) {
			this.activity.openBookReader(this.bean);
		} else {
			ToastUtils.show(
					this.activity,
					this.activity.getResources().getString(
							R.string.network_error), 0);
		}
	}

}
