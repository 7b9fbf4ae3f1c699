/*
 * Load-more listener for Rank_List_Act whose two methods are empty; a trigger routed here loads
 * nothing.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;

class EmptyRefreshListener2 implements XHRefreshRecyclerView.OnLoadMoreListener {
	final Rank_List_Act activity;

	EmptyRefreshListener2(Rank_List_Act rank_List_Act) {
		this.activity = rank_List_Act;
	}

	public void initView(int i) {
	}

	public void loadmore() {
	}
}
