/*
 * Handles a tap on a chapter group's checkbox. The group's checked state is stored in the
 * adapter's group map and copied to all of its children. Every child checkbox is then rescanned to
 * rebuild the selected chapter ids, the purchase sorts and two price totals. The totals go to
 * MyApp.unreadCount and MyApp.downloadedCount and to the button labels, and then the adapter
 * redraws.
 */
package com.gallelor.reader.ui.adapter;

import android.view.View;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.ui.bean.ChapterInfo;

import java.util.List;
import java.util.Map;

class ChapterCheckClickListener implements View.OnClickListener {
	private final DownloadChapterAdapter2.GroupViewHolder holder;
	private final int position;
	final DownloadChapterAdapter2 adapter;

	ChapterCheckClickListener(DownloadChapterAdapter2 adapter,
                              DownloadChapterAdapter2.GroupViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Both branches store the same state. Only checking a group shows the bottom bar;
		// unchecking leaves it as it was.
		if (holder.groupCheckBox.isChecked()) {
			boolean isGroupChecked = holder.groupCheckBox.isChecked();
			adapter.groupChecks.get(position).put("G_CB", isGroupChecked);
			adapter.setChildrenChecked(position, isGroupChecked);
			adapter.bottomBar.setVisibility(View.VISIBLE);
		} else {
			boolean isGroupChecked = holder.groupCheckBox.isChecked();
			adapter.groupChecks.get(position).put("G_CB", isGroupChecked);
			adapter.setChildrenChecked(position, isGroupChecked);
		}
		// Both lists are cleared and rebuilt from scratch, so repeated taps never leave stale
		// entries.
		adapter.buySorts.clear();
		adapter.selectedChapterIds.clear();
		int sumPrice = 0;
		int fee = 0;
		for (int i = 0; i < adapter.groupCount; i++) {
			List<Map<String, Boolean>> itemchilds = adapter.childChecks.get(i);
			for (int j = 0; j < itemchilds.size(); j++) {

				// Each group holds 20 chapters, so group 2, child 5 maps to chapter index 45. The
				// size check skips child slots past the end of the chapter list in a short last
				// group.
				if (i * 20 + j < adapter.chapters.size()
						&& (Boolean) itemchilds.get(j).get("C_CB")) {
					
					Integer IsLock = adapter.chapters.get(i * 20 + j).getIsLock();
					// Only chapters whose getIsLock() is 0 add their id, sort and prices.
					if(IsLock==0){
						adapter.selectedChapterIds.add(adapter.chapters.get(i * 20 + j)
								.getChapterId());
					}
					
					String onePrice = adapter.chapters.get(i * 20 + j).getPoint();
					String Price = adapter.chapters.get(i * 20 + j)
							.getOriginalPrice();
					// Point and original price must parse as integers or Integer.valueOf throws. A
					// selected chapter with a point of 0 adds nothing to the totals or to
					// buySorts.
					if (Integer.valueOf(onePrice) > 0) {
						if(IsLock==0){
							int buySort = adapter.chapters.get(i * 20 + j).getSort();
							sumPrice += Integer.valueOf(onePrice);
							fee += Integer.valueOf(Price);
							adapter.buySorts.add(buySort);
						}
						
					}
				}
			}
		}
		MyApp.unreadCount = sumPrice;
		MyApp.downloadedCount = fee;
		// A total above zero shows the amount in the label; a total of zero shows the free label
		// instead.
		if (MyApp.unreadCount > 0) {
			adapter.totalButton.setText("共计:" + MyApp.unreadCount + "阅点");
			adapter.buyButton.setText("购买");
		} else {
			adapter.buyButton.setText("购买");
			adapter.totalButton.setText("免费");
		}
		adapter.notifyDataSetChanged();
	}

}
