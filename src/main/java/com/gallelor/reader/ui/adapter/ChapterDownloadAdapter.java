/*
 * Runs an expandable list of chapters for download, split into groups of 20, with a checkbox on
 * each group row and one on each chapter row. Check state is kept in groupChecks and childChecks,
 * indexed by group and by slot within the group, and every chapter lookup uses the flat index
 * group*20+child. Toggling one chapter calls onChildCheckChanged, which adds to or subtracts from
 * MyApp.unreadCount and MyApp.downloadedCount, updates selectList and tmpNeedBuyList, and relabels
 * the buy and download buttons. A group click goes through GroupClickListener instead, which
 * rebuilds those totals and lists from the check maps. Callers read the results through the
 * getters, and setItemFree zeroes the prices of the chapters in tmpNeedBuyList.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.ChapterInfo;
import com.gallelor.reader.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 章节列表ExpandableListView适配器
 */
public class ChapterDownloadAdapter extends BaseExpandableListAdapter {
	private Context context;
	// 设置组视图的显示文字
	private List<String> groupNames;
	// 子视图显示文字
	private HashMap<String, List<String>> childNames;
	/**
	 * Held by reference; every chapter lookup indexes this list as group*20+child.
	 */
	List<ChapterInfo> chapters;
	// 分组数量，每组20章
	int groupCount;
	/**
	 * One map per group, each holding a single G_CB flag for that group's checkbox.
	 */
	List<Map<String, Boolean>> groupChecks;
	/**
	 * For each group, 20 maps holding a C_CB flag, one per chapter slot. A short last group still
	 * has 20 slots, but getChildrenCount keeps the extra slots from being shown.
	 */
	List<List<Map<String, Boolean>>> childChecks;
	
	/**
	 * Owned by the host screen; this adapter and GroupClickListener change their text and
	 * visibility.
	 */
	Button buyButton;
	Button downloadButton;
	LinearLayout bottomBar;
	// 默认是所有item未被选中状态
	private boolean selectingAll = false;
	// 默认是免费状态
	private boolean showFree = true;
	// 判断是否记录了上次下载的章节选项
	private boolean restoredSelection = false;
	/**
	 * Id of the chapter to preselect, compared without regard to case against chapterId strings.
	 * ChildCheckListener sets it to null once that chapter is unchecked.
	 */
	String lastChapterId;
	private String bookId;
	/**
	 * These values must match the literals G_CB and C_CB that GroupClickListener and
	 * ChildClickListener use directly.
	 */
	private final static String groupCheckKey = "G_CB";
	private final static String childCheckKey = "C_CB";
	
	/**
	 * Chapter ids, added as chapters are checked and removed as they are unchecked;
	 * GroupClickListener rebuilds the list from the check maps.
	 */
	ArrayList<Integer> selectList;
	/**
	 * Sort numbers of checked chapters that were recorded while the unread total was positive,
	 * meaning chapters that need buying.
	 */
	ArrayList<Integer> tmpNeedBuyList;

	class ChildViewHolder {
		CheckBox checkBox;
		TextView priceTv;
		TextView nameTv;
		TextView sortTv;
		TextView originPriceTv;
		RelativeLayout mainLayout;
	}

	static class GroupViewHolder {
		CheckBox groupCheckBox;
		CheckBox expandCheck;
		ImageView icon;
		TextView titleTv;
	}

	/**
	 * Stores only the name maps; chapters, the check maps and the selection lists stay unset with
	 * this constructor.
	 */
	public ChapterDownloadAdapter(Context context, List<String> groupNames,
			HashMap<String, List<String>> childNames) {
		this.context = context;
		this.groupNames = groupNames;
		this.childNames = childNames;
	}

	/**
	 * Sets only the context and leaves every other field unset.
	 */
	public ChapterDownloadAdapter(Context context) {
		this.context = context;
	}
	/**
	 * Sizes the groups from chapters and builds an unchecked flag for every group and every slot;
	 * chapters must be non-null.
	 */
	public ChapterDownloadAdapter(Context context, List<ChapterInfo> chapters,
			LinearLayout bottomBar,Button buyButton, Button downloadButton, String bookId, String lastChapterId) {
		this.context = context;
		this.chapters = chapters;
		this.buyButton = buyButton;
		this.downloadButton = downloadButton;
		this.bottomBar = bottomBar;
		this.bookId = bookId;
		this.lastChapterId = lastChapterId;
		// groupCount is the ceiling of size/20. For example, 45 chapters give 2 with remainder 5,
		// so groupCount is 3; 40 chapters give exactly 2; an empty list gives 0.
		if (chapters.size() % 20 == 0) {
			this.groupCount = chapters.size() / 20;
		} else {
			this.groupCount = chapters.size() / 20 + 1;
		}
		groupChecks = new ArrayList<Map<String, Boolean>>();
		childChecks = new ArrayList<List<Map<String, Boolean>>>();
		// 初始化child
		for (int i = 0; i < this.groupCount; i++) {
			Map<String, Boolean> gCheck = new HashMap<String, Boolean>();
			gCheck.put(groupCheckKey, false);
			groupChecks.add(gCheck);
			List<Map<String, Boolean>> childCheck = new ArrayList<Map<String, Boolean>>();
			// Every group gets 20 child flags, even a last group with fewer chapters.
			for (int j = 0; j < 20; j++) {
				Map<String, Boolean> cCheck = new HashMap<String, Boolean>();
				cCheck.put(childCheckKey, false);
				childCheck.add(cCheck);
		}
			childChecks.add(childCheck);
		}
		tmpNeedBuyList = new ArrayList<Integer>();
		selectList = new ArrayList<Integer>();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// No child object is exposed; getChildView casts this null and reads chapters directly
		// instead.
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * 对子视图的视图绘制
	 * 
	 * @param groupPosition
	 *            组的索引
	 * @param childPosition
	 *            子项的索引
	 * @param isLastChild
	 *            是否是最后一个子项
	 * @param convertView
	 *            可复用的视图
	 * @param parent
	 *            子选项所在列表组件
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final String string = (String) getChild(groupPosition, childPosition);
		// A new holder and row are inflated on every call and convertView is ignored, so each
		// bound row starts with no listeners attached.
		final ChildViewHolder holder = new ChildViewHolder();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = inflater.inflate(R.layout.item_child_download, null);
		holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_child_cb);
		holder.priceTv = (TextView) convertView.findViewById(R.id.chapter_price_tv);
		holder.nameTv = (TextView) convertView.findViewById(R.id.chapter_name_tv);
		holder.sortTv = (TextView) convertView.findViewById(R.id.lblListHeader);
		holder.originPriceTv = (TextView) convertView.findViewById(R.id.orgin_price_tv);
		holder.mainLayout = (RelativeLayout) convertView.findViewById(R.id.download_main_rl);
		convertView.setTag(holder);
		// Flat index: group 2, child 4 maps to chapters index 44.
		String chapterId = chapters.get(groupPosition * 20 + childPosition).getChapterId().toString();// 章节的ID
			// Preselects the remembered chapter the first time it is bound, and restoredSelection
			// stops this from happening again. The box has no listener yet, so onChildCheckChanged
			// is called directly to update the totals and lists.
			if (lastChapterId != null && lastChapterId.equalsIgnoreCase(chapterId)
					&& !restoredSelection) {
				// 记住上次的下载位置
				holder.checkBox.setChecked(true);
				childChecks.get(groupPosition).get(childPosition)
						.put(childCheckKey, holder.checkBox.isChecked());
				onChildCheckChanged(holder.checkBox, true, groupPosition,
						childPosition);
				restoredSelection = true;
			}
		Integer isVip = chapters.get(groupPosition * 20 + childPosition).getIsVip();
		String buy = chapters.get(groupPosition * 20 + childPosition).getBuy();
		// A row that matches none of these three isVip and buy pairs keeps the price text from its
		// layout.
		if (isVip == 0 && "0".equals(buy) ) {// 是收费章节,且未购买
			String price = chapters.get(groupPosition * 20 + childPosition).getPoint();
			holder.priceTv.setText(price + "酷读币");
		} else if (isVip == 1 && "0".equals(buy)) {// 是免费章节，且未购买
			holder.priceTv.setText("免费");
		} else if (isVip == 0 && "1".equals(buy)) {// 是收费章节,且已经购买
			holder.priceTv.setText("已购买");
			holder.priceTv.setTextColor(0xFF008000);
		}
		holder.nameTv.setText(chapters.get(groupPosition * 20 + childPosition).getChapterName());
		if ("".equals(chapters.get(groupPosition * 20 + childPosition).getPoint())) {
		} 
		String sort = chapters.get(groupPosition * 20 + childPosition).getSort().toString();
		holder.sortTv.setText(sort);
		// The box is restored from childChecks before any listener is attached, so binding a row
		// does not call onChildCheckChanged.
		holder.checkBox.setChecked(childChecks.get(groupPosition)
				.get(childPosition).get(childCheckKey));
		// The click listener saves the toggled state into childChecks, and the check listener
		// updates the totals. Both are needed because onChildCheckChanged never writes childChecks
		// itself.
		holder.checkBox
				.setOnClickListener(new ChildClickListener(this, groupPosition,
						childPosition, holder));
		holder.checkBox
				.setOnCheckedChangeListener(new ChildCheckListener(this,
						groupPosition, childPosition, chapterId));
		return convertView;
	}

	/**
	 * The isChecked argument is not read; the box's own state chooses the branch. Checking a
	 * chapter adds its point to MyApp.unreadCount and its original price to MyApp.downloadedCount,
	 * and unchecking subtracts them.
	 */
	final void onChildCheckChanged(CompoundButton holder, boolean isChecked,
			int groupPosition, int childPosition) {
		if (holder.isChecked()) {
			bottomBar.setVisibility(View.VISIBLE);
			try {
				int un = MyApp.unreadCount;
				// Example: a total of 10 and a point of 5 give 15. A point that is not numeric
				// resets the total to 1 and shows a toast.
				un = Integer.parseInt(chapters.get(groupPosition*20+childPosition).getPoint())+un;
				MyApp.unreadCount = un;
			} catch (NumberFormatException e) {
				MyApp.unreadCount = 1;
				ToastUtils.show(context, "金额计算异常!", Toast.LENGTH_SHORT);
				e.printStackTrace();
			}
			try {
				int dn = MyApp.downloadedCount;
				dn = Integer.parseInt(chapters.get(groupPosition*20+childPosition).getOriginalPrice()) + dn;
				MyApp.downloadedCount = dn;
			} catch (NumberFormatException e) {
				MyApp.downloadedCount = 1;
				e.printStackTrace();
			}
			// A positive total means there is something to buy, so the chapter's sort also goes
			// into tmpNeedBuyList and the download button shows the purchase label. Otherwise only
			// the chapter id is recorded.
			if (MyApp.unreadCount > 0) {
				buyButton.setText("需要"+MyApp.unreadCount+"酷读币");
				downloadButton.setText("点击购买");
				selectList.add(chapters.get(groupPosition*20+childPosition).getChapterId());
				tmpNeedBuyList.add(chapters.get(groupPosition*20+childPosition).getSort());
			}else {
				buyButton.setText("需要"+MyApp.unreadCount+"酷读币");
				downloadButton.setText("下载");
				selectList.add(chapters.get(groupPosition*20+childPosition).getChapterId());
			}
			// The chapter id is also added to the shared MyApp.favoriteIds, and the uncheck branch
			// removes it again.
			MyApp.favoriteIds.add(chapters.get(groupPosition*20+childPosition).getChapterId());
			notifyDataSetChanged();
		}else {
			try {
				// The point is subtracted only while the total is positive, so a total at zero or
				// below is left unchanged.
				if (MyApp.unreadCount > 0) {
					int un = MyApp.unreadCount;
					un = un-Integer.parseInt(chapters.get(groupPosition*20+childPosition).getPoint());
					MyApp.unreadCount = un;
				}
			} catch (NumberFormatException e) {
				MyApp.unreadCount = 1;
				e.printStackTrace();
			}
			try {
				// This subtraction also depends on unreadCount, read after the step above; if that
				// step brought it to 0, downloadedCount is not reduced.
				if (MyApp.unreadCount > 0) {
					int dn = MyApp.downloadedCount;
					dn = dn - Integer.parseInt(chapters.get(groupPosition*20+childPosition).getOriginalPrice());
					MyApp.downloadedCount = dn;
				}
			} catch (NumberFormatException e) {
				MyApp.downloadedCount = 1;
				e.printStackTrace();
			}
			if (MyApp.unreadCount > 0) {
				buyButton.setText("需要"+MyApp.unreadCount+"酷读币");
				downloadButton.setText("点击购买");
				// Because the argument is an Integer, remove deletes the first element equal in
				// value rather than the element at that index; a value that is not in the list is
				// ignored.
				selectList.remove(chapters.get(groupPosition*20+childPosition).getChapterId());
				tmpNeedBuyList.remove(chapters.get(groupPosition*20+childPosition).getSort());
			}else {
				buyButton.setText("需要"+MyApp.unreadCount+"酷读币");
				downloadButton.setText("下载");
				selectList.remove(chapters.get(groupPosition*20+childPosition).getChapterId());
				tmpNeedBuyList.remove(chapters.get(groupPosition*20+childPosition).getSort());
			}
			MyApp.favoriteIds.remove(chapters.get(groupPosition*20+childPosition).getChapterId());
			notifyDataSetChanged();
		}
	}

	/**
	 * 返回指定组的子节点数量
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// Only the last group can be short. With 45 chapters, group 2 returns 5 and groups 0 and 1
		// return 20.
		if (((groupCount - 1) == groupPosition) && ((chapters.size() % 20) != 0)) {
			return (chapters.size() % 20);
		} else {
			return 20;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	/**
	 * 返回组元素的数量
	 */
	@Override
	public int getGroupCount() {
		return groupCount;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * 获取组的视图
	 * 
	 * @param groupPosition
	 *            组的索引
	 * @param isExpanded
	 *            该组是否展开
	 * @param convertView
	 *            组的显示视图
	 * @param parent
	 *            该组所在的listview
	 */
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String string = (String) getGroup(groupPosition);
		final GroupViewHolder holder;
		if (convertView == null) {
			holder = new GroupViewHolder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_group_download, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.group_iv);
			holder.groupCheckBox = (CheckBox) convertView.findViewById(R.id.check_parent_cb);
			holder.titleTv = (TextView) convertView.findViewById(R.id.lblListHeader);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		if (isExpanded) {
			holder.icon.setBackgroundResource(R.drawable.deepgreyuparrow);
		} else {
			holder.icon.setBackgroundResource(R.drawable.deepgreydown_arrow);
		}
		StringBuffer sb = new StringBuffer();
		// The last group's range ends at chapters.size(), for example chapters 41 to 45 out of 45;
		// every other group ends at (group+1)*20.
		if (groupPosition == getGroupCount() -1) {
			sb.append("第").append(groupPosition * 20 + 1).append("章").append("-第").append(chapters.size()).append("章");
		}else {
			sb.append("第").append(groupPosition*20+1).append("章").append("-第").append((groupPosition+1)*20).append("章");
		}
		holder.titleTv.setText(sb.toString());
			// The group box is restored from groupChecks. A click listener is used, not a check
			// listener, so calling setChecked here does not trigger it.
			holder.groupCheckBox.setChecked(groupChecks.get(groupPosition).get(groupCheckKey));
			// On a recycled row, the new listener replaces the old one, so the group position it
			// uses is always the current one.
			holder.groupCheckBox.setOnClickListener(new GroupClickListener(this, holder, groupPosition));
		
		return convertView;
	}
	
	/**
	 * 组和子元素是否持有稳定的ID,也就是底层数据的改变不会影响到它们
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}
	
	/*
	 * 当指定位置的子元素可被选中时，调用该函数
	 * @see android.widget.ExpandableListAdapter#isChildSelectable(int, int)
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	/**
	 * 全选
	 */
	public void btSelectAll() {
		// Only the check flags change here; selectList, tmpNeedBuyList and the MyApp totals are
		// not recalculated.
		setAllChecked(true);
		this.notifyDataSetChanged();
	}
	/**
	 * 取消全选
	 */
	public void btCanelAll() {
		setAllChecked(false);
		this.notifyDataSetChanged();
	}
	/**
	 * 为组下的所有子元素设置值
	 * @param groupPosition
	 * @param isChecked
	 */
	final void setGroupChecked(int groupPosition, Boolean isChecked) {
		// Writes all 20 slots of the group, including slots past the end of a short last group.
		for (int i = 0; i < childChecks.get(groupPosition).size(); i++) {
			childChecks.get(groupPosition).get(i).put(childCheckKey, isChecked);
		}
	}
	/**
	 * 设置全部的组和子元素为给定的值
	 * @param isChecked
	 */
	private void setAllChecked(Boolean isChecked) {
		for (int i = 0; i < groupCount; i++) {
			groupChecks.get(i).put(groupCheckKey, isChecked);
			setGroupChecked(i, isChecked);
		}
	}
	/**
	 * Returns the list this adapter keeps updating, so later checks change what the caller holds.
	 */
	public ArrayList<Integer> getTmpNeedBuyList() {
		return tmpNeedBuyList;
	}
	/**
	 * 还原出收费的章节ID的集合
	 * @return
	 */
	public ArrayList<Integer> getTmpNeedBuyListChapterId() {
		// Maps each stored sort back to chapter ids by scanning every chapter; if several chapters
		// share a sort, each of their ids is added.
		ArrayList<Integer> needBuyListId = new ArrayList<Integer>();
		int[] str= new int[tmpNeedBuyList.size()];
		for (int i = 0; i < tmpNeedBuyList.size(); i++) {
			str[i]=tmpNeedBuyList.get(i);
			for (int j = 0; j < chapters.size(); j++) {
				if (str[i]==chapters.get(j).getSort()) {
					needBuyListId.add(chapters.get(j).getChapterId());
				}
			}
		}
		return needBuyListId;
	}
	/**
	 * 返回选中的章节ID集合
	 * @return
	 */
	public ArrayList<Integer> getSelectList() {
		return selectList;
	}
	/**
	 * 将所以选中的章节的章节排序号
	 * @return
	 */
	public ArrayList<Integer> getSelectListSort() {
		// Matches each selected id against every chapter and collects that chapter's sort, in the
		// order the ids were selected.
		ArrayList<Integer> selectListSort = new ArrayList<Integer>();
		int[] str= new int[selectList.size()];
		for (int i = 0; i < selectList.size(); i++) {
			str[i]=selectList.get(i);
			for (int j = 0; j < chapters.size(); j++) {
				if (str[i]==chapters.get(j).getChapterId()) {
					selectListSort.add(chapters.get(j).getSort());
				}
			}
			
		}
		return selectListSort;
	}
	/**
	 * 将所有购买的章节设置为免费的状态
	 */
	public void setItemFree()
	{
		// For each sort in tmpNeedBuyList, the first chapter with that sort gets its point and
		// original price set to "0", so checking it again adds nothing to the totals.
		// tmpNeedBuyList itself is not cleared.
		if (tmpNeedBuyList != null) {
			for (int i = 0; i < tmpNeedBuyList.size(); i++) {
				for (int j = 0; j < chapters.size(); j++) {
					Integer sort = chapters.get(j).getSort();
					// Compares by reference first and then with equals, so equal values match even
					// when they are different Integer objects; a null sort matches only a null
					// entry.
					if (sort == tmpNeedBuyList.get(i)
							|| (sort != null && sort.equals(tmpNeedBuyList.get(i)))) {
						chapters.get(j).setOriginalPrice("0");
						chapters.get(j).setPoint("0");
						break;
					}
				}
			}
		}
	}
}
