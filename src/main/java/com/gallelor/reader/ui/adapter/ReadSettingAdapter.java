/*
 * Lists setting options as text rows and marks the one at selectedPosition with a check icon. The
 * selection is fixed at construction, and rows are reused through a holder kept in the view tag.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallelor.reader.R;

import java.util.ArrayList;

public class ReadSettingAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<String> items;
	private int selectedPosition = 0;
	public ReadSettingAdapter(Context context,ArrayList<String> items,int selectedPosition){
		this.context = context;
		this.items = items;
		this.selectedPosition = selectedPosition;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// items must be non-null; the count is simply its size.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SettingViewHolder holder;
		if(convertView == null){
			holder = new SettingViewHolder();
			convertView = inflater.inflate(R.layout.item_reading_setting, null);
			// Tagging before the lookups works because the tag holds the same holder object that
			// the next two lines fill in.
			convertView.setTag(holder);
			holder.textView = (TextView)convertView.findViewById(R.id.tv_group_item);
			holder.checkedIcon = (ImageView)convertView.findViewById(R.id.checked_iv);
		}else{
			holder = (SettingViewHolder)convertView.getTag();
		}
		holder.textView.setText(items.get(position));
		// Both branches set the icon's visibility, so a recycled row never keeps a stale check
		// mark.
		if(position == selectedPosition){
			holder.checkedIcon.setVisibility(View.VISIBLE);
		}else{
			holder.checkedIcon.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class SettingViewHolder{
		TextView textView;
		ImageView checkedIcon;
	}
	
}
