/*
 * Passes a chapter checkbox change to the adapter together with the group and child indexes. When
 * the checkbox whose tag matches the adapter's target chapter id, ignoring case, is unchecked, the
 * target is cleared.
 */
package com.gallelor.reader.ui.adapter;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	private final int secondIndex;
	private final int firstIndex;
	private final String tag;
	final DownloadChapterAdapter2 adapter;

	CheckChangeListener(DownloadChapterAdapter2 adapter, int firstIndex,
			int secondIndex, String tag) {
		this.adapter = adapter;
		this.firstIndex = firstIndex;
		this.secondIndex = secondIndex;
		this.tag = tag;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.onChapterChecked(buttonView, isChecked, firstIndex, secondIndex);
		// The null check comes first because equalsIgnoreCase is called on targetChapterId.
		if (adapter.targetChapterId != null
				&& adapter.targetChapterId.equalsIgnoreCase(tag)) {
			if (tag.equalsIgnoreCase(adapter.targetChapterId)) {// clear the target chapter once it is unchecked
				if (!isChecked) {
					adapter.targetChapterId = null;
				}
			}
		}
	}
}
