/*
 * After a click, stores the checkbox's current checked state in the adapter's state map for this
 * child under "C_CB". getChildView reads that map to restore the box when the row is built again.
 */
package com.gallelor.reader.ui.adapter;

import android.view.View;

class ChildCheckClickListener implements
		View.OnClickListener {
	private final int groupPos;

	private final int childPos;

	final DownloadChapterAdapter adapter;

	private final DownloadChapterAdapter.ChildViewHolder holder;

	ChildCheckClickListener(DownloadChapterAdapter adapter,
							int groupPos, int chikdPos,
							DownloadChapterAdapter.ChildViewHolder holder) {
		this.adapter = adapter;
		this.groupPos = groupPos;
		this.childPos = chikdPos;
		this.holder = holder;
	}

	public void onClick(View v) {
		adapter.childCheckStates.get(groupPos).get(
				childPos).put("C_CB",
				holder.checkBox.isChecked());
	}

}
