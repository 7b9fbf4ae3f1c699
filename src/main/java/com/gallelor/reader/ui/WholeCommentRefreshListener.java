/*
 * Handles pull-to-refresh by resetting comment paging to the first page and reloading through
 * Whole_Comment_Act, unless another load is running. When offline it only ends the refresh and
 * shows a network error toast.
 */
package com.gallelor.reader.ui;

import android.support.v4.widget.SwipeRefreshLayout;

import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;

/**
 * Pull-to-refresh for the comment list.
 */
class WholeCommentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final Whole_Comment_Act commentAct;

	WholeCommentRefreshListener(Whole_Comment_Act commentAct) {
		this.commentAct = commentAct;
	}

	@Override
	public void onRefresh() {
		// loadState is static and works as a busy flag: 0 means idle. Overlapping refreshes and
		// load-mores are ignored.
		if (Whole_Comment_Act.loadState == 0) {
			Whole_Comment_Act.loadState = 1;
			this.commentAct.offset = 0;
			// A refresh always restarts from offset 0 with pages of 10.
			this.commentAct.pageSize = 10;
			if (this.commentAct.isNetworkAvailable()) {
				// Old entries are cleared only when the network is up, so a refresh attempted
				// offline leaves the list as it was.
				if (this.commentAct.comments != null)
					this.commentAct.comments.clear();
				// Passes true, where the load-more listener passes false for its next page.
				this.commentAct.loadComments(true);
				return;
			}
			this.commentAct.finishRefresh(1);
			ToastUtils.show(this.commentAct, R.string.network_error, 0);
		}
	}
}
