/*
 * Pages Rank_List_Act comments: each load-more trigger moves offset forward by 10 and calls
 * loadComments(false) under the static refreshing flag.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;
import com.gallelor.reader.util.ToastUtils;

class LoadMoreListener implements XHRefreshRecyclerView.OnLoadMoreListener {
	final Rank_List_Act activity;

	LoadMoreListener(Rank_List_Act rank_List_Act) {
		this.activity = rank_List_Act;
	}

	public void initView(int i) {
	}

	public void loadmore() {
		// Only one load may run at a time
		if (Rank_List_Act.refreshing == 0) {
			Rank_List_Act.refreshing = 1;
			this.activity.offset += 10;
			if (this.activity.isNetworkAvailable()) {
				this.activity.loadComments(false);
			} else {
				// Offline, the offset is rolled back so the same page is requested next time; for
				// example 20 goes to 30 and back to 20.
				this.activity.offset -= 10;
				this.activity.resetLoadState();
				ToastUtils.show(this.activity, R.string.network_error, 0);
			}
		}
	}
}
