/*
 * Stores a chapter box's state into the adapter's childChecks when it is clicked; getChildView
 * rebuilds every row from that map, so this is what keeps the check visible.
 */
package com.gallelor.reader.ui.adapter;

import android.view.View;

/**
 * 子选项点击时记录其选中状态
 */
class ChildClickListener implements View.OnClickListener {
	private final int groupPos;
	private final int childPos;
	private final ChapterDownloadAdapter.ChildViewHolder holder;
	final ChapterDownloadAdapter adapter;

	ChildClickListener(ChapterDownloadAdapter adapter, int groupPos,
			int childPos, ChapterDownloadAdapter.ChildViewHolder holder) {
		this.adapter = adapter;
		this.groupPos = groupPos;
		this.childPos = childPos;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		// Runs after the click has toggled the box, so isChecked is the new state; the key C_CB
		// must match the adapter's child key.
		adapter.childChecks.get(groupPos).get(childPos).put("C_CB", holder.checkBox.isChecked());
	}

}
