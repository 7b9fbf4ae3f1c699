/*
 * Supplies the fans list's load-more callbacks; loading more only ends the refresh state, and
 * initView does nothing.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;

/**
 * 粉丝列表加载更多事件
 *
 */
class FansLoadMoreListener implements XHRefreshRecyclerView.OnLoadMoreListener{
	final Book_Fans_Act activity;
	FansLoadMoreListener(Book_Fans_Act activity){
		this.activity = activity;
	}
	@Override
	public void initView(int type) {
	}

	@Override
	public void loadmore() {
		activity.finishRefresh();
	}
}
