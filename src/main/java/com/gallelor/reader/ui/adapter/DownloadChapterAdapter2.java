/*
 * Shows a book's chapters in an expandable list split into blocks of 20, mapping group g and child
 * c to chapters index g * 20 + c. Check flags live in groupChecks and childChecks, and
 * getGroupView and getChildView read them back whenever rows are built. When a chapter is checked
 * or unchecked, onChapterChecked updates the point and price totals held in MyApp's static fields,
 * the bottom bar buttons, selectedChapterIds, buySorts and MyApp.favoriteIds. The getters later
 * turn those lists into chapter ids or sort numbers. Only the seven-argument constructor fills
 * chapters and the check lists these methods need.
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

public class DownloadChapterAdapter2 extends BaseExpandableListAdapter {
    private static final String GROUP_CHECK_KEY = "G_CB";
    private static final String CHILD_CHECK_KEY = "C_CB";
    private Context context;
    /**
     * Flat chapter list. Group 2, child 5 is chapters.get(45).
     */
    List<ChapterInfo> chapters;
    private boolean selectAllFlag = false;
    Button totalButton;
    Button buyButton;
    private boolean enabled = true;
    LinearLayout bottomBar;
    private String bookId;
    // 初始选中的章节id
    String targetChapterId;
    /**
     * Set once the target chapter has been auto-checked, so rebinds caused by notifyDataSetChanged
     * don't check it and add its points again.
     */
    private boolean initialSelectionDone = false;
    // 总共多少组
    int groupCount;
    // 组节点选择状态集合
    List<Map<String, Boolean>> groupChecks;
    // 章节选中状态
    List<List<Map<String, Boolean>>> childChecks;
    // 分组List
    private List<String> groups;
    // 分组Map
    private HashMap<String, List<String>> childrenMap;
    // 待购买章节排序集合
    ArrayList<Integer> buySorts;
    // 已选章节id集合
    ArrayList<Integer> selectedChapterIds;

    /**
     * Sets only the context. chapters and the check lists stay null, and the view methods read
     * them.
     */
    public DownloadChapterAdapter2(Context context) {
        this.context = context;
    }

    public DownloadChapterAdapter2(Context context, List<ChapterInfo> chapters, LinearLayout bottomBar,
                                   Button totalButton, Button buyButton, String bookId, String tsId) {
        this.context = context;
        this.chapters = chapters;
        this.totalButton = totalButton;
        this.buyButton = buyButton;
        this.bottomBar = bottomBar;
        this.bookId = bookId;
        this.targetChapterId = tsId;
        // 如果被20整除
        if (chapters.size() % 20 == 0) {
            // 将GroupView总数设置
            this.groupCount = chapters.size() / 20;
        } else {
            // Ceiling division: 45 chapters give 45 / 20 + 1 = 3 groups, 40 give exactly 2, and an
            // empty list gives 0.
            this.groupCount = chapters.size() / 20 + 1;
        }

        // 定义groupChecks
        groupChecks = new ArrayList<>();
        this.childChecks = new ArrayList<List<Map<String, Boolean>>>();
        // 定义组GroupView节点初始状态,默认为不选择
        for (int i = 0; i < groupCount; i++) {
            Map<String, Boolean> map = new HashMap<String, Boolean>();
            map.put(GROUP_CHECK_KEY, Boolean.valueOf(false));
            groupChecks.add(map);

            // 定义ChildView节点初始状态
            List<Map<String, Boolean>> childs = new ArrayList<>();
            // Always 20 flags per group, even for a shorter last block. With 45 chapters, group 2
            // has 15 flags that no row shows, so childPosition can index them without a bounds
            // check.
            for (int j = 0; j < 20; j++) {
                Map<String, Boolean> childMap = new HashMap<String, Boolean>();
                childMap.put(CHILD_CHECK_KEY, Boolean.valueOf(false));
                childs.add(childMap);
            }
            childChecks.add(childs);
        }

        // 初始化待购买章节排序list
        buySorts = new ArrayList<>();
        // 初始化已选章节id list
        selectedChapterIds = new ArrayList<>();
    }

    public DownloadChapterAdapter2(Context context, List<String> groups, HashMap<String, List<String>> childrenMap) {
        this.context = context;
        this.groups = groups;
        this.childrenMap = childrenMap;

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Always null. Both view methods read chapters by index instead.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    // 定义基本的ViewHolder
    // 组
    static class GroupViewHolder {
        ImageView groupIcon;
        TextView groupTitleText;
        CheckBox groupCheckBox;
        CheckBox extraCheckBox = null;
    }

    // 子项
    class ChildViewHolder {
        TextView priceText;
        CheckBox checkBox;
        TextView nameText;
        TextView sortText;
        TextView originPriceText;
        RelativeLayout itemLayout;
    }

    // 获取子项
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        String children = (String) getChild(groupPosition, childPosition);
        ChildViewHolder cHolder = new ChildViewHolder();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is always replaced by a fresh inflation, so each child row gets new views
        // and new listeners and nothing carries over from a recycled row.
        convertView = inflater.inflate(R.layout.item_child_download, null);
        cHolder.checkBox = (CheckBox) convertView.findViewById(R.id.check_child_cb);
        cHolder.priceText = (TextView) convertView.findViewById(R.id.chapter_price_tv);
        cHolder.nameText = (TextView) convertView.findViewById(R.id.chapter_name_tv);
        cHolder.sortText = (TextView) convertView.findViewById(R.id.lblListHeader);
        cHolder.originPriceText = (TextView) convertView.findViewById(R.id.orgin_price_tv);
        cHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.download_main_rl);

        // 将View中选择框、状态等与Holder关联
        convertView.setTag(cHolder);

        // 当前章id
        String realChapterId = chapters.get(groupPosition * 20 + childPosition).getChapterId().toString();

        // isVip is unboxed by the == tests below, so a null value throws NullPointerException.
        Integer isVip = chapters.get(groupPosition * 20 + childPosition).getIsVip();
        // The price label has three cases. isVip 0 with buy "0" shows the point price, e.g. 30阅点.
        // isVip 1 with buy "0" shows 免费. isVip 0 with buy "1" shows 已购买 in its own colour. Any
        // other pair keeps the layout's default text.
        String buy = chapters.get(groupPosition * 20 + childPosition).getBuy();
        // 显示原价或者已购买或者免费
        if (isVip == 0 && "0".equals(buy)) {
            // 阅点价格
            String afterPrice = chapters.get(groupPosition * 20 + childPosition).getPoint();
            cHolder.priceText.setText(afterPrice + "阅点");
        } else if (isVip == 1 && "0".equals(buy)) {
            cHolder.priceText.setText("免费");
        } else if (isVip == 0 && "1".equals(buy)) {
            cHolder.priceText.setText("已购买");
            cHolder.priceText.setTextColor(-16744448);
        }
        // 章节名称
        cHolder.nameText.setText(chapters.get(groupPosition * 20 + childPosition).getChapterName());
        "".equals(chapters.get(groupPosition * 20 + childPosition).getPoint());
        String showSortString = chapters.get(groupPosition * 20 + childPosition).getSort().toString();
        cHolder.sortText.setText(showSortString);
        // The stored flag is applied before any listener is attached to this fresh checkbox, so
        // restoring it neither runs onChapterChecked nor changes the totals.
        cHolder.checkBox.setChecked(childChecks.get(groupPosition).get(childPosition).get(CHILD_CHECK_KEY)
                .booleanValue());
        // The chapter named by targetChapterId is checked the first time its row is built.
        // onChapterChecked is called directly because no check-change listener is attached yet.
        if ((targetChapterId != null) && targetChapterId.equalsIgnoreCase(realChapterId)) {
            if (!initialSelectionDone) {
                cHolder.checkBox.setChecked(true);
                childChecks.get(groupPosition).get(childPosition).put(CHILD_CHECK_KEY, cHolder.checkBox.isChecked());
                onChapterChecked(cHolder.checkBox, true, groupPosition, childPosition);
                initialSelectionDone = true;
            }
        }
        // Both listeners capture this row's positions. They are attached only after every
        // programmatic setChecked above.
        cHolder.checkBox.setOnClickListener(new ChapterCheckListener(this, groupPosition, childPosition, cHolder));
        cHolder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, groupPosition, childPosition,
                realChapterId));
        return convertView;
    }

    /**
     * 点击checkbox事件
     *
     * @param buttonView    被点击的选择框
     * @param isChecked     是否选中
     * @param groupPosition 组位置
     * @param childPosition 组内位置
     */
    final void onChapterChecked(CompoundButton buttonView, boolean isChecked, int groupPosition, int childPosition) {
        // 如果处于选择状态
        if (buttonView.isChecked()) {
            // Branches on the button's current state, not on the isChecked argument.
            bottomBar.setVisibility(View.VISIBLE);
            try {
                // 未购买的章节累加阅点
                if (!"1".equals(chapters.get(groupPosition * 20 + childPosition).getBuy())) {
                    // Already-bought chapters add no points. Checking unbought chapters priced
                    // "10" and "15" from a total of 0 leaves 25, shown as 共计: 25阅点.
                    MyApp.unreadCount += Integer.parseInt(chapters.get(groupPosition * 20 + childPosition).getPoint());
                }
            } catch (NumberFormatException e) {
                // A point value that isn't an integer, such as an empty string, resets the whole
                // total to 1 rather than keeping a partial sum, and shows an amount-calculation
                // error.
                MyApp.unreadCount = 1;
                ToastUtils.show(context, "金额计算异常!", Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
            try {
                // The original price is added whether or not the chapter is bought. A non-numeric
                // value resets the total to 1.
                MyApp.downloadedCount += Integer.parseInt(chapters.get(groupPosition * 20 + childPosition)
                        .getOriginalPrice());
            } catch (NumberFormatException e) {
                MyApp.downloadedCount = 1;
                e.printStackTrace();
            }
            // 购买所需点数
            if (MyApp.unreadCount > 0) {
                // A positive total labels the button as a purchase and adds the sort of an
                // unbought chapter to buySorts. A total of zero or below labels it free and
                // records only the id, so a zero-point chapter checked at total 0 never enters
                // buySorts.
                totalButton.setText("共计: " + MyApp.unreadCount + "阅点");
                buyButton.setText("购买");
                selectedChapterIds.add(chapters.get(groupPosition * 20 + childPosition).getChapterId());
                if (!"1".equals(chapters.get(groupPosition * 20 + childPosition).getBuy())) {
                    buySorts.add(chapters.get(groupPosition * 20 + childPosition).getSort());
                }
            } else {
                totalButton.setText("共计: " + MyApp.unreadCount + "阅点");
                buyButton.setText("免费");
                selectedChapterIds.add(chapters.get(groupPosition * 20 + childPosition).getChapterId());
            }
            // 加入选择章节集合
            MyApp.favoriteIds.add(chapters.get(groupPosition * 20 + childPosition).getChapterId());
            notifyDataSetChanged();
        } else {
            // Points are subtracted only while the total is positive and the chapter is unbought.
            // Unchecking a 15-point chapter at 25 leaves 10.
            try {
                // 未购买的章节扣减阅点
                if (MyApp.unreadCount > 0
                        && !"1".equals(chapters.get(groupPosition * 20 + childPosition).getBuy())) {
                    MyApp.unreadCount -= Integer.parseInt(chapters.get(groupPosition * 20 + childPosition)
                            .getPoint());
                }
            } catch (NumberFormatException e) {
                MyApp.unreadCount = 1;
                e.printStackTrace();
            }
            try {
                // Subtracts the original price while the original-price total is positive.
                if (MyApp.downloadedCount > 0) {
                    MyApp.downloadedCount -= Integer.parseInt(chapters.get(groupPosition * 20 + childPosition)
                            .getOriginalPrice());
                }
            } catch (NumberFormatException e) {
                MyApp.downloadedCount = 1;
                e.printStackTrace();
            }
            // Both branches remove the id and sort by value. Only the first equal entry goes, and
            // a sort never added is ignored. The branches differ only in the button label.
            if (MyApp.unreadCount > 0) {
                totalButton.setText("共计: " + MyApp.unreadCount + "阅点");
                buyButton.setText("购买");
                selectedChapterIds.remove(chapters.get(groupPosition * 20 + childPosition).getChapterId());
                buySorts.remove(chapters.get(groupPosition * 20 + childPosition).getSort());
            } else {
                totalButton.setText("共计: " + MyApp.unreadCount + "阅点");
                buyButton.setText("免费");
                selectedChapterIds.remove(chapters.get(groupPosition * 20 + childPosition).getChapterId());
                buySorts.remove(chapters.get(groupPosition * 20 + childPosition).getSort());
            }
            // 取消章节选择
            MyApp.favoriteIds.remove(chapters.get(groupPosition * 20 + childPosition).getChapterId());
            notifyDataSetChanged();
        }
    }

    // 获取当前组中子项的个数
    @Override
    public int getChildrenCount(int groupPosition) {
        // 如果为最后一位且不能被20整除
        if (groupCount - 1 == groupPosition && chapters.size() % 20 != 0) {
            // With 45 chapters, group 2 holds 45 % 20 = 5 rows. Every other group, and every group
            // when the count divides by 20, holds 20.
            return chapters.size() % 20;
        }
        return 20;
    }

    // 获取组
    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    // 获取组的个数
    @Override
    public int getGroupCount() {
        return groupCount;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    // 获取组视图
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        GroupViewHolder gHolder;
        // Unlike child rows, group rows are recycled through the holder in the tag, so everything
        // that differs between groups is set again below.
        if (convertView == null) {
            gHolder = new GroupViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_group_download, null);
            gHolder.groupIcon = (ImageView) convertView.findViewById(R.id.group_iv);
            gHolder.groupCheckBox = (CheckBox) convertView.findViewById(R.id.check_parent_cb);
            gHolder.groupTitleText = (TextView) convertView.findViewById(R.id.lblListHeader);
            convertView.setTag(gHolder);
        } else {
            gHolder = (GroupViewHolder) convertView.getTag();
        }

        // Change the icon depending on whether the group is expanded
        if (isExpanded) {
            gHolder.groupIcon.setBackgroundResource(R.drawable.buy_content_contract);
        } else {
            gHolder.groupIcon.setBackgroundResource(R.drawable.buy_content_extend);
        }

        StringBuffer groupTitle = new StringBuffer();
        // The last group ends at the real chapter count. With 45 chapters, group 2 reads 第41章-第45章
        // and group 0 reads 第1章-第20章.
        if (groupPosition == getGroupCount() - 1) {
            groupTitle.append("第").append(groupPosition * 20 + 1).append("章").append("-第").append(chapters.size())
                    .append("章");
        } else {
            groupTitle.append("第").append(groupPosition * 20 + 1).append("章").append("-第")
                    .append((groupPosition + 1) * 20).append("章");
        }
        gHolder.groupTitleText.setText(groupTitle.toString());
        // Shows the stored group flag. Within this class only setAllChecked writes it.
        gHolder.groupCheckBox.setChecked(groupChecks.get(groupPosition).get(GROUP_CHECK_KEY).booleanValue());
        // 给checkBox添加点击事件
        gHolder.groupCheckBox.setOnClickListener(new ChapterCheckClickListener(this, gHolder, groupPosition));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 全选所有章节
     */
    public void btSelectAll() {
        // 设置所有boolean为true
        setAllChecked(true);
        // 刷新界面
        notifyDataSetChanged();
    }

    /**
     * 取消选择所有章节
     */
    public void btCanelAll() {
        // 设置所有boolean为false
        setAllChecked(false);
        // 刷新界面
        notifyDataSetChanged();
    }

    /**
     * 设置组内所有子节点的选中状态
     *
     * @param i       i为组位置
     * @param checked 选中状态
     */
    final void setChildrenChecked(int i, Boolean checked) {
        // Walks all 20 flags of the group, including the unused slots past a shorter last block.
        for (int j = 0; j < childChecks.get(i).size(); j++) {
            childChecks.get(i).get(j).put(CHILD_CHECK_KEY, checked);
        }
    }

    /**
     * 设置所有节点的选中状态
     *
     * @param isChecked 是否选中
     */
    private void setAllChecked(Boolean isChecked) {
        // Writes every group and child flag but leaves the totals, selectedChapterIds, buySorts
        // and button labels unchanged. Because getChildView restores flags before attaching
        // listeners, the refresh after btSelectAll or btCanelAll doesn't run onChapterChecked
        // either.
        for (int i = 0; i < groupCount; i++) {
            groupChecks.get(i).put(GROUP_CHECK_KEY, isChecked);
            setChildrenChecked(i, isChecked);
        }
    }

    //获取待购买章节排序集合
    public ArrayList<Integer> getTmpNeedBuyList() {
        // Returns the adapter's own list, so later checks show up in it and the caller's edits
        // change the adapter's state.
        return buySorts;
    }

    //获取待购买章节id集合
    public ArrayList<Integer> getTmpNeedBuyListChapterId() {
        // For each sort in buySorts, in order, scans every chapter and adds the id of each chapter
        // with that sort. With buySorts [3, 7] the result holds the ids of the chapters sorted 3
        // and 7. A repeated sort yields its id twice.
        ArrayList<Integer> resultIds = new ArrayList<>();
        int[] tmpArray = new int[buySorts.size()];
        //遍历待购买章节排序集合
        for (int i = 0; i < buySorts.size(); i++) {
            //取到的单个待购买章节排序号
            tmpArray[i] = buySorts.get(i);
            for (int j = 0; j < chapters.size(); j++) {
                //排序号相同则为同一个章节
                if (tmpArray[i] == (chapters.get(j).getSort())) {
                    //将该章节id给待购买章节id集合
                    resultIds.add(chapters.get(j).getChapterId());
                }
            }
        }
        return resultIds;
    }

    //获取已选章节id集合
    public ArrayList<Integer> getSelectList() {
        return selectedChapterIds;
    }

    //获取已选章节排序集合
    public ArrayList<Integer> getSelectListSort() {
        // Mirrors the id lookup: each selected id is mapped to the sort of every chapter with that
        // id, in selectedChapterIds order.
        ArrayList<Integer> resultIds = new ArrayList<>();
        int[] tmpArray = new int[selectedChapterIds.size()];
        for (int i = 0; i < selectedChapterIds.size(); i++) {
            tmpArray[i] = selectedChapterIds.get(i);
            for (int j = 0; j < chapters.size(); j++) {
                //章节id相同则为同一个章节
                if (tmpArray[i] == (chapters.get(j).getChapterId())) {
                    resultIds.add(chapters.get(j).getSort());
                }
            }
        }
        return resultIds;
    }

    /**
     * 将待购买章节的价格和阅点设为0
     */
    public void setItemFree() {
        // Because of the break, only the first chapter matching each sort changes. Totals,
        // buySorts and the visible rows aren't updated here.
        if (buySorts != null) {
            for (int i = 0; i < buySorts.size(); i++) {
                for (int j = 0; j < chapters.size(); j++) {
                    //取待购买章节排序号集合中每一条数据，与章节列表比较
                    Integer sort = chapters.get(j).getSort();
                    if (sort == null ? buySorts.get(i) == null : sort.equals(buySorts.get(i))) {
                        //价格设置为0
                        chapters.get(j).setOriginalPrice("0");
                        //阅点设置为0
                        chapters.get(j).setPoint("0");
                        break;
                    }
                }
            }
        }
    }
}
