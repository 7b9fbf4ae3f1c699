/*
 * Reacts to one chapter checkbox in DownloadChapterAdapter changing state, keeping the running
 * totals in MyApp and the adapter's selection lists in step with it. The chapter is found at the
 * flat index groupPos * 20 + childPos, which matches the adapter's groups of 20. Checking adds the
 * chapter's point and original-price values to the totals, records the chapter id and relabels the
 * price and subscribe buttons. Unchecking subtracts and removes the same entries. Both paths end
 * with notifyDataSetChanged.
 */
package com.gallelor.reader.ui.adapter;

import android.view.View;
import android.widget.CompoundButton;

import com.gallelor.reader.MyApp;

class ChildCheckChangeListener implements
CompoundButton.OnCheckedChangeListener {
	final DownloadChapterAdapter adapter;

	private final int groupPos;

	private final int childPos;

	ChildCheckChangeListener(DownloadChapterAdapter adapter,
			int groupPos, int childPos) {
		this.adapter = adapter;
		this.groupPos = groupPos;
		this.childPos = childPos;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {

		if (buttonView.isChecked()) {
			adapter.bottomBar.setVisibility(View.VISIBLE);

			// For example, groupPos 2 and childPos 5 give index 45. Integer.parseInt throws
			// NumberFormatException if the point text is not an integer.
			MyApp.unreadCount += Integer.parseInt(adapter.chapters.get(groupPos * 20 + childPos).getPoint());
			MyApp.downloadedCount += Integer.parseInt(
					adapter.chapters.get(groupPos * 20 + childPos).getOriginalPrice());
			// Tested after adding, so a sort goes into needBuySorts only while the running total
			// is positive. A zero-point chapter checked while no paid chapter is selected adds
			// only its id.
			if (MyApp.unreadCount > 0) {
				adapter.priceButton.setText("需要"
						+ MyApp.unreadCount
						+ "酷读币");
				adapter.subscribeButton.setText("点击订阅");
				adapter.selectedChapterIds.add(adapter.chapters.get(groupPos * 20 + childPos)
						.getChapterId());
				adapter.needBuySorts.add(adapter.chapters.get(groupPos * 20 + childPos).getSort());
					
			} else {
				adapter.priceButton.setText("免费");
				adapter.subscribeButton.setText("订阅");
				adapter.selectedChapterIds.add(adapter.chapters.get(groupPos * 20 + childPos)
						.getChapterId());
			}
			// The sort is added on every check, whatever the price.
			MyApp.favoriteIds.add(adapter.chapters.get(groupPos * 20 + childPos).getSort());
			adapter.notifyDataSetChanged();
		}
		// cancel事件
		else {

			// Each total is subtracted from only while it is positive.
			if (MyApp.unreadCount > 0) {
				// With a total of 0 and a chapter worth 5, the total stays 0 instead of becoming
				// -5.
				MyApp.unreadCount -= Integer
						.parseInt(adapter.chapters.get(groupPos * 20 + childPos).getPoint());
			}
			if (MyApp.downloadedCount > 0) {
				MyApp.downloadedCount -= Integer
						.parseInt(adapter.chapters.get(groupPos * 20 + childPos).getOriginalPrice());
			}
			if (MyApp.unreadCount > 0) {
				adapter.priceButton.setText("需要"
						+ MyApp.unreadCount
						+ "酷读币");
				adapter.subscribeButton.setText("点击订阅");
				// Removal runs in both branches, so the id and the sort leave the lists whether or
				// not paid chapters remain selected.
				adapter.selectedChapterIds.remove(adapter.chapters.get(groupPos * 20 + childPos)
						.getChapterId());
				adapter.needBuySorts.remove(adapter.chapters.get(groupPos * 20 + childPos).getSort());
			} else {
				adapter.priceButton.setText("免费");
				adapter.subscribeButton.setText("订阅");
				adapter.selectedChapterIds.remove(adapter.chapters.get(groupPos * 20 + childPos)
						.getChapterId());
				adapter.needBuySorts.remove(adapter.chapters.get(groupPos * 20 + childPos).getSort());
			}
			MyApp.favoriteIds.remove(adapter.chapters.get(groupPos * 20 + childPos).getSort());
			adapter.notifyDataSetChanged();
		}
	}
}
