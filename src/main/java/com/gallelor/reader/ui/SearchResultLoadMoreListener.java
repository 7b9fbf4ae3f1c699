/*
 * Requests the next page of search results, which starts pageSize entries further on.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;
import com.gallelor.reader.util.NetworkUtil;
import com.gallelor.reader.util.ToastUtils;

class SearchResultLoadMoreListener implements XHRefreshRecyclerView.OnLoadMoreListener {

	final Search_Result_Act activity;

	SearchResultLoadMoreListener(Search_Result_Act activity) {
		this.activity = activity;
	}

	@Override
	public void loadmore() {
		// loadMode is a static guard shared with the refresh listener. 0 means idle, and it is set
		// to 1 before the request so further triggers are ignored.
		if (Search_Result_Act.loadMode == 0) {
			Search_Result_Act.loadMode = 1;
			activity.offset = activity.offset + activity.pageSize;
			// Network type 0 is taken as no connection, and the offset step is undone, e.g. 0 goes
			// to 10 and back to 0 with pageSize 10.
			if (NetworkUtil.getNetworkType(activity) != 0) {
				activity.doSearch();
			} else {
				activity.finishLoading();
				activity.offset = activity.offset - activity.pageSize;
				ToastUtils.show(activity, activity.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
			}
		}
	}

	@Override
	public void initView(int type) {
		
	}
}
