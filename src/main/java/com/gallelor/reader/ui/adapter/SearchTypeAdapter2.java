/*
 * Adapter that shows each string of items as one text row of the item_search_type_pop layout. Rows
 * are recycled through a SearchTypeHolder stored in the view tag.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallelor.reader.R;

import java.util.ArrayList;

public class SearchTypeAdapter2 extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList<String> items;
	private int type;

	public SearchTypeAdapter2(Context context, ArrayList<String> items, int type) {
		this.context = context;
		this.items = items;
		this.type = type;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// items must be non-null, since size is called on it directly.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the label string itself, so a click handler can read the chosen label through
		// getItem.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchTypeHolder holder = null;
		if (convertView == null) {
			holder = new SearchTypeHolder();
			convertView = inflater.inflate(R.layout.item_search_type_pop, null);
			holder.labelText = (TextView) convertView.findViewById(R.id.tv_group_item);
			convertView.setTag(holder);
		} else {
			// A recycled row already holds its TextView in the tag, so only the text is set again
			// below.
			holder = (SearchTypeHolder) convertView.getTag();
		}

		// 显示标签名称
		holder.labelText.setText(items.get(position));
		return convertView;
	}

	static class SearchTypeHolder {
		TextView labelText;
	}

}
