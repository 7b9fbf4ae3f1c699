/*
 * Lists five fixed item names as selectable cells and highlights the cell whose position equals
 * selectedPosition. setSeclection only records the choice. The colours and backgrounds change the
 * next time getView runs for each cell.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallelor.reader.R;

public class ExceptionalMoneyAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * -1 matches no position, so no cell is highlighted until a selection is set.
	 */
	private int selectedPosition = -1;
	private String[] moneyNames = { "荣誉勋章", "精气宝瓶", " 全能晶石", "黑暗教典",
			"星辰之刃" };

	public ExceptionalMoneyAdapter(Context c) {
		this.context = c;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The list must be refreshed after this call for the highlight to move.
	 */
	public void setSeclection(int position) {
		this.selectedPosition = position;
	}

	public int getCount() {
		return moneyNames.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ExceptionalMoneyHolder moneyHolder;
		if (convertView == null) {
			moneyHolder = new ExceptionalMoneyHolder();
			convertView = inflater.inflate(R.layout.exceptional_adapter, null);
			moneyHolder.moneyText = (TextView) convertView
					.findViewById(R.id.exceptional_money_tv);
			convertView.setTag(moneyHolder);
		} else {
			moneyHolder = (ExceptionalMoneyHolder) convertView.getTag();
		}
		moneyHolder.moneyText.setText(moneyNames[position]);
		// Both branches set the text colour and the background, so a recycled cell never keeps the
		// look of an earlier selection. The values are opaque ARGB colours.
		if (selectedPosition == position) {
			moneyHolder.moneyText.setTextColor(0xFFF9637E);
			moneyHolder.moneyText
					.setBackgroundResource(R.drawable.exceptional_circle_press_bg);
		} else {
			moneyHolder.moneyText.setTextColor(0xFF4B4B4B);
			moneyHolder.moneyText
					.setBackgroundResource(R.drawable.exceptional_circle_normal_bg);
		}
		return convertView;
	}

	class ExceptionalMoneyHolder {
		TextView moneyText;
	}
}
