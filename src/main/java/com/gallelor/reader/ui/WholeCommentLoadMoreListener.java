/*
 * Handles the list's load-more callback, guarded by the shared static loadState flag. It advances
 * the comment offset by one page and asks Whole_Comment_Act for that page. When offline, it rolls
 * the offset back, ends the loading state and shows a network error toast.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;
import com.gallelor.reader.util.ToastUtils;

/**
 * Loads the next page of comments.
 */
class WholeCommentLoadMoreListener implements XHRefreshRecyclerView.OnLoadMoreListener {
	final Whole_Comment_Act commentAct;

	WholeCommentLoadMoreListener(Whole_Comment_Act commentAct) {
		this.commentAct = commentAct;
	}

	@Override
	public void initView(int state) {
	}

	@Override
	public void loadmore() {
		if (Whole_Comment_Act.loadState == 0) {
			Whole_Comment_Act.loadState = 1;
			// The offset moves on by one page before the request. With pageSize 10 it goes 0, 10,
			// 20.
			this.commentAct.offset += this.commentAct.pageSize;
			if (this.commentAct.isNetworkAvailable()) {
				this.commentAct.loadComments(false);
				return;
			}
			// Undoing the advance leaves offset on the last loaded page, so the next attempt asks
			// for the same page again.
			this.commentAct.offset -= this.commentAct.pageSize;
			this.commentAct.finishRefresh(1);
			ToastUtils.show(this.commentAct, R.string.network_error, 0);
		}
	}
}
