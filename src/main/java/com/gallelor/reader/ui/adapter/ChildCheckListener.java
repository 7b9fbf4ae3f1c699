/*
 * Passes every check change on a chapter box to the adapter's onChildCheckChanged, together with
 * the group and slot it was created for. Then, if that chapter is the remembered lastChapterId and
 * was just unchecked, it sets lastChapterId to null.
 */
package com.gallelor.reader.ui.adapter;

import android.widget.CompoundButton;

class ChildCheckListener implements CompoundButton.OnCheckedChangeListener{
	private final int groupPos;
	private final int childPos;
	final ChapterDownloadAdapter adapter;
	/**
	 * The chapter id string of this row, compared against lastChapterId without regard to case.
	 */
	private final String s;
	
	ChildCheckListener(ChapterDownloadAdapter adapter,int groupPos, int childPos,String s) {
		this.adapter = adapter;
		this.groupPos = groupPos;
		this.childPos = childPos;
		this.s = s;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		 adapter.onChildCheckChanged(buttonView, isChecked, groupPos, childPos);
		 if (adapter.lastChapterId != null && adapter.lastChapterId.equalsIgnoreCase(s)) {
				if (s.equalsIgnoreCase(adapter.lastChapterId)
						&& isChecked == false) {
					adapter.lastChapterId = null;
				}
		 }
	}
	
}
