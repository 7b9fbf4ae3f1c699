/*
 * Handles a click on a group checkbox. It copies the box's new state into the group's flag and
 * into all 20 child flags of that group, then rebuilds selectList, tmpNeedBuyList and the MyApp
 * totals from every checked chapter in every group. Finally it relabels the buttons and redraws
 * the list.
 */
package com.gallelor.reader.ui.adapter;

import android.view.View;

import com.gallelor.reader.MyApp;

import java.util.List;
import java.util.Map;

class GroupClickListener implements View.OnClickListener{
	private final ChapterDownloadAdapter.GroupViewHolder holder;
	private final int groupPos;
	final ChapterDownloadAdapter adapter;
	GroupClickListener(ChapterDownloadAdapter adapter, ChapterDownloadAdapter.GroupViewHolder holder, int groupPos) {
		this.adapter = adapter;
		this.holder = holder;
		this.groupPos = groupPos;
	}
	@Override
	public void onClick(View view) {
		// Both branches store the same state; the only difference is that a checked group also
		// shows the bottom bar.
		if (holder.groupCheckBox.isChecked()) {
			boolean isChecked = holder.groupCheckBox.isChecked();
			adapter.groupChecks.get(groupPos).put("G_CB",isChecked);
			// 全选组里的所有内容项
			adapter.setGroupChecked(groupPos, isChecked);
			adapter.bottomBar.setVisibility(View.VISIBLE);
		}else {
			boolean isChecked = holder.groupCheckBox.isChecked();
			adapter.groupChecks.get(groupPos).put("G_CB",isChecked);
			// 取消选择组里的所有内容项
			adapter.setGroupChecked(groupPos, isChecked);
		}
		// The lists and totals are rebuilt from scratch, replacing whatever onChildCheckChanged
		// had built up.
		adapter.tmpNeedBuyList.clear();
		adapter.selectList.clear();
		int unreadCount = 0;
		int downloadedCount = 0;
		for (int i = 0; i < adapter.groupCount; i++) {
			List<Map<String, Boolean>> temp = adapter.childChecks.get(i);
			for (int j = 0; j < temp.size(); j++) {
				// The bounds test skips unused slots of a short last group. Example: checked
				// unlocked chapters with points 0, 5 and 10 put three ids in selectList, make
				// unreadCount 15 and add two sorts to tmpNeedBuyList.
				if ( (i *20 + j) < adapter.chapters.size() && temp.get(j).get("C_CB")) {
				Integer isLock = adapter.chapters.get(i*20+j).getIsLock();
					if (isLock == 0) {
						adapter.selectList.add(adapter.chapters.get(i*20+j).getChapterId());
					}
					String point = adapter.chapters.get(i*20+j).getPoint();
					String originalPrice = adapter.chapters.get(i*20+j).getOriginalPrice();	
					// point and originalPrice must parse as integers; only unlocked chapters with
					// a positive point are counted as needing purchase.
					if (Integer.valueOf(point) > 0 && isLock == 0) {
						int sort = adapter.chapters.get(i*20+j).getSort();
						unreadCount += Integer.valueOf(point);
						downloadedCount += Integer.valueOf(originalPrice);
						adapter.tmpNeedBuyList.add(sort);
					}
				}
			}
		}
		MyApp.unreadCount = unreadCount;
		MyApp.downloadedCount = downloadedCount;
		if (MyApp.unreadCount > 0) {
			adapter.buyButton.setText("需要"+MyApp.unreadCount+"酷读币");
			adapter.downloadButton.setText("点击购买");
		}else {
			adapter.downloadButton.setText("下载");
			adapter.buyButton.setText("免费");
		}
		adapter.notifyDataSetChanged();
	}

}
