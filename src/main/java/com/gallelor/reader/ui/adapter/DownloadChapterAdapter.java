/*
 * Splits a flat chapter list into expandable groups of 20 so the user can choose chapters to
 * download or buy. The six-argument constructor computes groupCount and builds parallel
 * check-state maps for each group and each child slot. The view methods read those maps, and the
 * three listener classes write them along with bottomBar, the two buttons, selectedChapterIds and
 * needBuySorts, which is why those fields are package-visible. Every lookup turns a group and
 * child into the flat index group * 20 + child. Callers read the selection back through
 * getSelectList, getTmpNeedBuyList and their converting variants.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.ChapterInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadChapterAdapter extends BaseExpandableListAdapter {
	/**
	 * Indexed by the listeners with group * 20 + child.
	 */
	List<ChapterInfo> chapters;
	private Context context;
	/**
	 * The ceiling of chapters.size() / 20, for example 45 gives 3, 40 gives 2 and 0 gives 0.
	 */
	int groupCount;
	private List<String> chapterNames;
	private HashMap<String, List<String>> chapterMap;
	private boolean allSelected = false;
	private boolean selectable = true;
	private static final String GROUP_CHECK_KEY = "G_CB";
	private static final String CHILD_CHECK_KEY = "C_CB";
	/**
	 * Holds one map per group; the listeners use the literal keys "G_CB" and "C_CB", so these must
	 * stay equal to the constants.
	 */
	List<Map<String, Boolean>> groupCheckStates; // 分组复选框状态信息
	List<List<Map<String, Boolean>>> childCheckStates;// 子选项复选框状态信息
	LinearLayout bottomBar;
	Button priceButton;
	Button subscribeButton;
	private String bookId;
	/**
	 * Chapter ids of checked, selectable chapters. Like needBuySorts, it is created only by the
	 * six-argument constructor.
	 */
	ArrayList<Integer> selectedChapterIds;
	/**
	 * Sort numbers of checked chapters that cost points; getTmpNeedBuyListChapterId and
	 * setItemFree look chapters up by these numbers.
	 */
	ArrayList<Integer> needBuySorts;

	/* 初始化Context */
	public DownloadChapterAdapter(Context context) {
		this.context = context;
	}

	public DownloadChapterAdapter(Context context, List<ChapterInfo> chapters,
			LinearLayout bottomBar, Button priceButton, Button subscribeButton,String bid) {
		super();
		this.context = context;
		this.chapters = chapters;
		this.priceButton = priceButton;
		this.subscribeButton = subscribeButton;
		this.bottomBar = bottomBar;
		this.bookId = bid;
		//默认一组20条
		if((chapters.size() % 20) == 0){
			groupCount = chapters.size() / 20;
		}else{
			groupCount = (chapters.size() / 20) + 1;
		}
		
		groupCheckStates = new ArrayList<Map<String, Boolean>>();
		childCheckStates = new ArrayList<List<Map<String, Boolean>>>();

		// 创建CheckState集合
		for (int i = 0; i < groupCount; i++) {
			Map<String, Boolean> groupCheckState = new HashMap<String, Boolean>();
			groupCheckState.put(GROUP_CHECK_KEY, allSelected);
			groupCheckStates.add(groupCheckState);
			List<Map<String, Boolean>> childState = new ArrayList<Map<String, Boolean>>();
			//默认定义组列表
			for (int c = 0; c < 20; c++) {
				Map<String, Boolean> checkState = new HashMap<String, Boolean>();
				checkState.put(CHILD_CHECK_KEY, allSelected);
				childState.add(checkState);
			}
			childCheckStates.add(childState);
		}
		
		needBuySorts = new ArrayList<Integer>();
		selectedChapterIds = new ArrayList<Integer>();
	}

	/* 初始化组信息 */
	public DownloadChapterAdapter(Context context, List<String> chapterNames,
			HashMap<String, List<String>> chapterMap) {
		this.context = context;
		this.chapterNames = chapterNames;
		this.chapterMap = chapterMap;
	}

	// 以下是子Item部分的方法
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		final String childText = (String) getChild(groupPosition, childPosition);
		// A new view and holder are inflated on every call and convertView is never reused, so
		// each child row starts with no listeners attached.
		ChildViewHolder holder = new ChildViewHolder();
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = inflater.inflate(R.layout.item_child_download, null);
		holder.checkBox = (CheckBox) convertView
				.findViewById(R.id.check_child_cb);
		holder.priceView = (TextView) convertView
				.findViewById(R.id.chapter_price_tv);
		holder.nameView = (TextView) convertView
				.findViewById(R.id.chapter_name_tv);
		holder.sortView = (TextView) convertView
				.findViewById(R.id.lblListHeader);
		holder.originPriceView = (TextView) convertView
				.findViewById(R.id.orgin_price_tv);
		holder.container = (RelativeLayout) convertView
				.findViewById(R.id.download_main_rl);
		convertView.setTag(holder);

		final Integer isVip = chapters.get(groupPosition * 20 + childPosition).getIsVip();
		String buy = chapters.get(groupPosition * 20 + childPosition).getBuy();
		// 价格
		if (isVip == 0 && "0".equals(buy)) {
			String point = chapters.get(groupPosition * 20 + childPosition).getPoint();
			holder.priceView.setText(point + "酷读币");
		} else if (isVip == 1 && "0".equals(buy)) {
			holder.priceView.setText("免费");
		} else if (isVip == 0 && "1".equals(buy)) {
			holder.priceView.setText("已购买");
			holder.priceView.setTextColor(0xFF008000);
		}
		holder.nameView.setText(chapters.get(groupPosition * 20 + childPosition).getChapterName());

		String orginPrice = chapters.get(groupPosition * 20 + childPosition).getPoint();
		"".equals(orginPrice);

		//排序
		Integer sort = chapters.get(groupPosition * 20 + childPosition).getSort();
		String sortTitle = sort.toString();
		holder.sortView.setText(sortTitle);

		// The state is restored before the listeners are attached to this fresh checkbox, so
		// setChecked here cannot fire ChildCheckChangeListener.
		holder.checkBox.setChecked(childCheckStates.get(groupPosition).get(childPosition).get(CHILD_CHECK_KEY));
		holder.checkBox
				.setOnClickListener(new ChildCheckClickListener(this, groupPosition, childPosition, holder));
		// The click listener saves the checked state, and the change listener updates the totals
		// and selection lists.
		holder.checkBox.setOnCheckedChangeListener(new ChildCheckChangeListener(this, groupPosition, childPosition));
		return convertView;
	}

	class ChildViewHolder {
		TextView priceView;
		CheckBox checkBox;
		TextView nameView;
		TextView sortView;
		TextView originPriceView;
		RelativeLayout container;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		//最后一组列表判断
		if((groupCount - 1) != groupPosition){
			return  20;
		}else{
			if(chapters.size() % 20 == 0){
				return  20;
			}else{
				return chapters.size() % 20;
			}
		}
	}

	// 以下是分组的方法
	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return groupCount;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		String groupText = (String) getGroup(groupPosition);
		GroupViewHolder holder;
		if (convertView == null) {
			holder = new GroupViewHolder();
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_group_download, null);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.group_iv);
			holder.groupCheckBox = (CheckBox) convertView
					.findViewById(R.id.check_parent_cb);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.lblListHeader);

			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		// Chooses the arrow drawable from the expanded state on each bind, since recycled group
		// views keep the previous one.
		if (isExpanded) {
			holder.iconView.setBackgroundResource(R.drawable.deepgreyuparrow);
		} else {
			holder.iconView.setBackgroundResource(R.drawable.deepgreydown_arrow);
		}

		// 显示分组信息
		StringBuffer title = new StringBuffer();
		
		//最后一组
		if(groupPosition == (getGroupCount() - 1)){
			title.append("第")
			.append(groupPosition * 20 + 1)
			.append("章")
			.append("-第")
			.append(chapters.size())
			.append("章");
		} else{
			title.append("第").append(groupPosition * 20 + 1).append("章")
			.append("-第").append(((groupPosition + 1) * 20 ))
			.append("章");
		}
		
		holder.titleView.setText(title.toString());
		// 设置组选择框的状态
		holder.groupCheckBox.setChecked(groupCheckStates.get(groupPosition)
				.get(GROUP_CHECK_KEY));
		holder.groupCheckBox
				.setOnClickListener(new GroupCheckClickListener(this, holder,
						groupPosition));

		return convertView;
	}

	static class GroupViewHolder {
		ImageView iconView;
		CheckBox extraCheckBox;
		CheckBox groupCheckBox;
		TextView titleView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	// 当选择子节点的时候，调用该方法
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 全选按钮处理
	 */
	public void btSelectAll() {
		setAllChecked(true);
		notifyDataSetChanged();
	}

	public void btCanelAll() {
		setAllChecked(false);
		notifyDataSetChanged();
	}

	/**
	 * Walks every stored child state of the group, including the unused slots of a short last
	 * group.
	 */
	final void setGroupChildrenChecked(int groupPosition, Boolean isChecked) {
		for (int m = 0; m < childCheckStates.get(groupPosition).size(); m++) {
			childCheckStates.get(groupPosition).get(m)
					.put(CHILD_CHECK_KEY, isChecked);
		}
	}

	private void setAllChecked(Boolean isChecked) {
		for (int g = 0; g < groupCount; g++) {
			groupCheckStates.get(g).put(GROUP_CHECK_KEY, isChecked);
			setGroupChildrenChecked(g, isChecked);
		}
	}

	/**
	 * 获取需要购买章节的序号
	 */
	public ArrayList<Integer> getTmpNeedBuyList() {
		return needBuySorts;
	}

	/**
	 * 将需要购买章节的序号转换为章节ID
	 */
	public ArrayList<Integer> getTmpNeedBuyListChapterId() {
		ArrayList<Integer> tmpNeedBuyList = new ArrayList<Integer>();
		int[] need = new int[needBuySorts.size()];
		for (int i = 0; i < needBuySorts.size(); i++) {
			need[i] = needBuySorts.get(i);

			for (int j = 0; j < chapters.size(); j++) {
				if (need[i] == chapters.get(j).getSort()) {
					tmpNeedBuyList.add(chapters.get(j).getChapterId());
				}
			}
		}
		return tmpNeedBuyList;
	}

	/**
	 * 获取选中章节的ID列表
	 */
	public ArrayList<Integer> getSelectList() {
		return selectedChapterIds;
	}

	/**
	 * The reverse of getTmpNeedBuyListChapterId: maps each selected chapter id to the sort of
	 * every chapter with that id.
	 */
	public ArrayList<Integer> getSelectListSort() {
		ArrayList<Integer> idlist = new ArrayList<Integer>();
		int[] need = new int[selectedChapterIds.size()];
		for (int i = 0; i < selectedChapterIds.size(); i++) {
			need[i] = selectedChapterIds.get(i);

			for (int j = 0; j < chapters.size(); j++) {
				if (need[i] == chapters.get(j).getChapterId()) {
					idlist.add(chapters.get(j).getSort());
				}
			}
		}
		return idlist;
	}

	/**
	 * 将需要购买章节的价格置为0
	 */
	public void setItemFree() {
		if (needBuySorts != null) {
			for (int i = 0; i < needBuySorts.size(); i++) {
				for (int j = 0; j < chapters.size(); j++) {
					Integer sort = chapters.get(j).getSort();
					if (sort == needBuySorts.get(i) || (sort != null && sort.equals(needBuySorts.get(i)))) {
						chapters.get(j).setOriginalPrice("0");
						chapters.get(j).setPoint("0");
						break;
					}
				}
			}
		}
	}

	

}
