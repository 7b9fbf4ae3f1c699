/*
 * Handles pull-to-refresh on the fans list. It resets paging to the first 30 records, clears
 * fanList and reloads; without a network it shows an error and ends the refresh.
 */
package com.gallelor.reader.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;

/**
 * 粉丝列表下拉刷新事件
 *
 */
class FansRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
	final Book_Fans_Act activity;
	FansRefreshListener(Book_Fans_Act activity){
		this.activity = activity;
	}
	@Override
	public void onRefresh() {
		// The static isLoading flag blocks a second refresh while it is 1; this method sets the
		// flag but does not clear it.
		if (Book_Fans_Act.isLoading == 0) {
			Book_Fans_Act.isLoading = 1;
			activity.offset = 0;
			activity.limit = 30;
			if (activity.fanList != null) {
				activity.fanList.clear();
			}
			if (activity.isNetworkAvailable()) {
				activity.loadFans(false);
			} else {
				ToastUtils.show(activity, activity.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
				activity.finishRefresh();
			}
		}
	}
}
