/*
 * Handles a click on a group checkbox. It stores the new state for the group and for all of its
 * child slots, then rebuilds the selection from scratch by scanning every child state in every
 * group. Checked chapters whose isLock is 0 add their ids to selectedChapterIds. Those that also
 * cost points add their sort to needBuySorts and add their point and original-price values to
 * totals, which are written to MyApp and used to label the buttons. Checking a group also shows
 * bottomBar, and unchecking leaves it as it is.
 */
package com.gallelor.reader.ui.adapter;

import android.view.View;

import com.gallelor.reader.MyApp;

import java.util.List;
import java.util.Map;

class GroupCheckClickListener implements
		View.OnClickListener {

	final DownloadChapterAdapter adapter;

	private final DownloadChapterAdapter.GroupViewHolder holder;

	private final int groupPos;

	GroupCheckClickListener(DownloadChapterAdapter adapter,
							DownloadChapterAdapter.GroupViewHolder holder, int groupPos) {
		this.adapter =adapter;
		this.holder = holder;
		this.groupPos = groupPos;
	}

	public void onClick(View v)
	{
		// Both branches store the same checked value; only the checked branch reveals the bottom
		// bar.
		if(holder.groupCheckBox.isChecked())
		{
			boolean isChecked = holder.groupCheckBox.isChecked();
			// 修改选择框状态
			adapter.groupCheckStates.get(groupPos).put("G_CB",
					isChecked);
			// 修改子选项状态
			adapter. setGroupChildrenChecked(groupPos, isChecked);
			// 设置底部栏可见
			adapter.bottomBar.setVisibility(View.VISIBLE);
		}
		else
		{
			boolean isChecked = holder.groupCheckBox.isChecked();
			adapter.groupCheckStates.get(groupPos).put("G_CB",
					isChecked);
			adapter.setGroupChildrenChecked(groupPos, isChecked);
			
		}
		// Clearing before the scan makes the lists and totals reflect exactly the current check
		// states, replacing whatever ChildCheckChangeListener had accumulated.
		adapter.needBuySorts.clear();
		adapter.selectedChapterIds.clear();
		int p = 0;
		int price = 0;
		for (int i = 0; i < adapter.groupCount; i++) {

			// 外部列表
			List<Map<String, Boolean>> cState = adapter.childCheckStates.get(i);
			// 遍历20个item
			for (int j = 0; j < cState.size(); j++) {
				// 异常处理
				if (((i * 20) + j) >= adapter.chapters.size())
					continue;

				// 内部遍历

				boolean f = cState.get(j).get("C_CB");

				if (f) {
					// Checked chapters whose isLock is not 0 add nothing to the ids, the sorts or
					// the totals.
					Integer isLock = adapter.chapters.get(i * 20 + j).getIsLock();
					// 当前章节可用
					if (isLock == 0) {
						// 选中章节
						adapter.selectedChapterIds.add(adapter.chapters
								.get(i * 20 + j).getChapterId());
					}
					String point = adapter.chapters.get(i * 20 + +j).getPoint();
					String op = adapter.chapters.get(i * 20 + +j)
							.getOriginalPrice();
					// For example, two checked chapters with isLock 0 and points 5 and 0 give p =
					// 5, one sort and only the first chapter's original price. Integer.valueOf
					// throws on non-numeric text.
					if (Integer.valueOf(point) > 0) {
						if(isLock == 0){
							int sort = adapter.chapters.get(i * 20 + j).getSort();
							
							// 需要购买的点数
							p += Integer.valueOf(point);
							price += Integer.valueOf(op);
							// 可购买章节
							
							adapter.needBuySorts.add(sort);
						}
					}
				}
			}
		}

		// The totals are overwritten, not added to, so they stay consistent with the rebuilt
		// lists.
		MyApp.unreadCount = p;
		MyApp.downloadedCount = price;
		if (MyApp.unreadCount > 0) {
			adapter.priceButton.setText("需要" + MyApp.unreadCount + "酷读币");
			adapter.subscribeButton.setText("点击订阅");
		} else {
			adapter.subscribeButton.setText("订阅");
			adapter.priceButton.setText("免费");
		}
		adapter.notifyDataSetChanged();
		
	}
}
