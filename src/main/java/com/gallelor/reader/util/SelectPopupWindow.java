/*
 * Builds a full-width popup with one white-text button per label, stacked in the inflated
 * container, plus an optional cancel button below them. Each button gets a click listener carrying
 * its index and a touch listener that swaps its background while pressed. The optional states
 * array picks which buttons start with the redbtbg style. A click records the index, calls the
 * OnSelectListener through commonBtClick, or cancelBtClick for the cancel button's index
 * items.length, and then dismisses the window.
 */
package com.gallelor.reader.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.gallelor.reader.R;

/**
 * 选择弹出窗口
 */
public class SelectPopupWindow extends PopupWindow {
	// 内容显示视图
	private View contentView;
	// 按钮标签数组
	private String items[];
	// 所有布局组容器（即包含文本按钮的布局）
	private LinearLayout[] itemLayouts;
	// 文本按钮数组
	private Button itemButtons[];
	// 所有布局组的参数
	private LinearLayout.LayoutParams[] itemLayoutParams;
	// 取消按钮的布局容器
	private LinearLayout cancelLayout;
	// 取消按钮的布局容器的参数
	private LinearLayout.LayoutParams cancelLayoutParams;
	// 取消按钮
	Button cancelButton;
	// 选项布局容器，即选项数组基于的容器
	private LinearLayout itemContainer;
	// 屏幕的宽度
	private int screenWidth;
	// 按钮侧偏移量
	private int sideMargin=60;
	// 记录当前选中项
	private int selectedIndex;
	
	// 回调接口，允许侦听者随时得到用户的操作情况
	private OnSelectListener listener;

	// 记录控件属性的布尔型数组
	private boolean states[];
	
	/**
	 * Pixel sizes read from dimension resources in the constructor; textSize is applied with
	 * COMPLEX_UNIT_PX so it is not scaled a second time.
	 */
	private int textSize;
	private int buttonHeight;
	private int topMargin;
	private int bottomMargin;
	private int itemPadding;
	
	/**
	 * 构造函数
	 * @param context   调用此选择框的上下文
	 * @param items     需要显示的选择选项名称，选项数组
	 * @param cancel    是否需要取消按钮
	 * @param states 控件的状态属性，决定每个按钮的背景样式
	 */
	public SelectPopupWindow(Context context, String[] items, boolean cancel,boolean[] states) {

		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.layout_waselected_window, null);
		this.items = items;
		this.states = states;
		// States, when given, must pair one flag with each label; on a mismatch the constructor
		// returns here, before any button is built and before setContentView, so the window is
		// left without its content.
		if (this.states != null && (states.length != items.length)) {
			Log.e("错误", "选项数组和设置选项的属性的数组长度不相等");
			return;
		}
		// Full display width in pixels; each button is made screenWidth - sideMargin wide, e.g.
		// 1080 - 60 = 1020 px.
		screenWidth = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
		Log.i("屏幕宽度", screenWidth + "");
		// 获得布局容器
		itemContainer = (LinearLayout) contentView
				.findViewById(R.id.waselectedLayout);
		// Arrays sized to the label count; index i of each belongs to label i, the index the
		// listeners report.
		itemLayouts = new LinearLayout[items.length];
		itemLayoutParams = new LinearLayout.LayoutParams[items.length];

		itemButtons = new Button[items.length];

		textSize = (int) context.getResources()
				.getDimensionPixelSize(R.dimen.textFontSize);
		buttonHeight = (int) context.getResources().getDimensionPixelSize(
				R.dimen.btnHeight);
		topMargin = (int) context.getResources().getDimensionPixelSize(
				R.dimen.topHeight);
		bottomMargin = (int) context.getResources().getDimensionPixelSize(
				R.dimen.bottomHeight);
		itemPadding = (int) context.getResources().getDimensionPixelSize(
				R.dimen.paddingHeight);

			// The two loops differ only in the top margin (0 here, 10 px below) and in that this
			// branch picks each button's starting background from states[i].
			if (this.states != null) {
				for (int i = 0; i < items.length; i++) {
					// 添加每个布局的属性
					itemLayouts[i] = new LinearLayout(context);
					itemLayoutParams[i] = new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);

					// Margins are raw pixels: 20 left and right, none on top, itemPadding below.
					itemLayoutParams[i].setMargins(20,0,20, itemPadding);

					// 初始化按钮控件的属性

					itemButtons[i] = new Button(context);
					itemButtons[i].setText(items[i]);
					itemButtons[i].setTextColor(Color.WHITE);
					// A true flag gives redbtbg, which ItemTouchListener treats as that button's
					// resting background.
					if (this.states[i]) {
						itemButtons[i]
								.setBackgroundResource(R.drawable.redbtbg);
					} else {
						itemButtons[i]
								.setBackgroundResource(R.drawable.red_entry_circle_bg);
					}
					
					itemButtons[i].setHeight(buttonHeight);
					itemButtons[i].setGravity(Gravity.CENTER_HORIZONTAL
							| Gravity.CENTER_VERTICAL);
					itemButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
							textSize);
					// Index i travels with both listeners so a click or touch can find its own
					// button and report its position.
					itemButtons[i].setOnClickListener(new ItemClickListener(i));
					itemButtons[i]
							.setOnTouchListener(new ItemTouchListener(i));

					// 将按钮添加到布局容器中
					itemLayouts[i].addView(itemButtons[i]);
					// The button has layout params only after the addView above, which is why its
					// width is set further down rather than at creation.
					itemLayouts[i].setGravity(Gravity.CENTER_HORIZONTAL);
					// 1 is LinearLayout.VERTICAL.
					itemLayouts[i].setOrientation(1);

					// 设置布局的参数
					itemLayouts[i].setLayoutParams(itemLayoutParams[i]);

					// 设置按钮的宽度
					itemButtons[i].getLayoutParams().width = screenWidth
							- sideMargin;

					// 将布局容器添加到选择器窗口中
					itemContainer.addView(itemLayouts[i], i);
				}
			} else {
				for (int i = 0; i < items.length; i++) {
					// 添加每个布局的属性
					itemLayouts[i] = new LinearLayout(context);
					itemLayoutParams[i] = new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);

					itemLayoutParams[i].setMargins(20, 10, 20, itemPadding);

					// 初始化按钮控件的属性

					itemButtons[i] = new Button(context);
					itemButtons[i].setText(items[i]);
					itemButtons[i]
					.setBackgroundResource(R.drawable.red_entry_circle_bg);
					itemButtons[i].setHeight(buttonHeight);
					itemButtons[i].setTextColor(Color.WHITE);
					
					
					
					itemButtons[i].setGravity(Gravity.CENTER_HORIZONTAL
							| Gravity.CENTER_VERTICAL);
					itemButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
							textSize);
					itemButtons[i].setOnClickListener(new ItemClickListener(i));
					itemButtons[i]
							.setOnTouchListener(new ItemTouchListener(i));

					// 将按钮添加到布局容器中
					itemLayouts[i].addView(itemButtons[i]);
					itemLayouts[i].setGravity(Gravity.CENTER_HORIZONTAL);
					// 1 is LinearLayout.VERTICAL, as in the branch above.
					itemLayouts[i].setOrientation(1);

					// 设置布局的参数
					itemLayouts[i].setLayoutParams(itemLayoutParams[i]);

					// 设置按钮的宽度
					itemButtons[i].getLayoutParams().width = screenWidth
							- sideMargin;

					// 将布局容器添加到选择器窗口中
					itemContainer.addView(itemLayouts[i], i);
				}
			}

		// Without cancel, cancelButton stays null.
		if (cancel) {
			// 添加取消按钮
			cancelLayout = new LinearLayout(context);

			cancelLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

			// 按钮居于底部时保持于窗口的间距
			cancelLayoutParams.setMargins(0, topMargin, 0, bottomMargin);

			cancelButton = new Button(context);
			cancelButton.setText("取消");
			cancelButton.setTextColor(Color.WHITE);
			cancelButton.setBackgroundResource(R.drawable.redbtbg);
			cancelButton.setHeight(buttonHeight);
			cancelButton.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);
			cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			// items.length is one past the last label index, which ItemClickListener reads as the
			// cancel signal.
			cancelButton.setOnClickListener(new ItemClickListener(items.length));
			cancelButton.setOnTouchListener(new CancelTouchListener(this));

			cancelLayout.addView(cancelButton);
			cancelLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			cancelLayout.setOrientation(1);

			cancelLayout.setLayoutParams(cancelLayoutParams);

			// Set after addView for the same reason as the item buttons.
			cancelButton.getLayoutParams().width = screenWidth - sideMargin;
			// Index items.length places the cancel row right after the label rows, which were
			// inserted at 0 to items.length - 1 in order, ahead of any views the container already
			// held.
			itemContainer.addView(cancelLayout, items.length);
		}
		// 设置显示的视图源
		this.setContentView(contentView);

		// 设置布局参数（宽度、高度）
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置事件可获得焦点（不设置则点击事件不会执行）
		this.setFocusable(true);
		// 设置用于淡入淡出的动画
		this.setAnimationStyle(R.style.PopupAnimation);
		// 设置背景色为透明
		ColorDrawable dw = new ColorDrawable(0x0000000);
		this.setBackgroundDrawable(dw);

	}

	/**
	 * Exposes the container holding the buttons, so callers can adjust it or add rows after
	 * construction.
	 */
	public LinearLayout getLinearLayout() {
		return itemContainer;
	}

	/**
	 * 设置选择框的回调侦听函数
	 * @param listener
	 */
	public void setOnWADismissListerner(OnSelectListener listener) {
		// Holds one listener; a later call replaces it, and with none set a click still dismisses
		// the window.
		this.listener = listener;
	}

	/**
	 * 自定义按钮的按键监听器
	 */
	private class ItemClickListener implements View.OnClickListener {
		// 按钮所在的当前
		private int position;

		public ItemClickListener(int i) {
			position = i;
		}

		@Override
		public void onClick(View v) {
			// selectedIndex is written before the callback, for the cancel button too, where it
			// becomes items.length.
			selectedIndex = position;
			if (listener != null) {
				if (position == items.length){
					listener.cancelBtClick();
					}
				else
					listener.commonBtClick(selectedIndex);
			}
			// Dismissal follows the callback whether or not a listener is set.
			dismiss();
		}
	}

	/**
	 * 自定义按钮的触摸监听器
	 */
	private class ItemTouchListener implements View.OnTouchListener {
		// 按钮所在的当前
		private int position;

		public ItemTouchListener(int i) {
			position = i;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Buttons flagged true rest on redbtbg and show red_entry_circle_bg while pressed; all
			// others, including every button when states is null, use the reverse pair.
			if (states != null && states[position]) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				itemButtons[position]
						.setBackgroundResource(R.drawable.red_entry_circle_bg);

				} else if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {

					itemButtons[position]
							.setBackgroundResource(R.drawable.redbtbg);

				}
			} else {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					itemButtons[position]
							.setBackgroundResource(R.drawable.redbtbg);

				} else if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {

					itemButtons[position]
							.setBackgroundResource(R.drawable.red_entry_circle_bg);

				}
			}
			// Returning false leaves the event to the button, so its click listener still fires.
			return false;
		}
	}

	/**
	 * 选择框处理事件回调的接口
	 */
	public static interface OnSelectListener {
		/**
		 * Receives the label index, 0 to items.length - 1, of the item button clicked.
		 */
		public void commonBtClick(int position);

		/**
		 * Called only from the cancel button, before the window dismisses.
		 */
		public void cancelBtClick();
	}
}
