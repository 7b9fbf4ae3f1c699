/*
 * Shows a list of strings, one per row, in a single-TextView layout, reusing rows through a holder
 * stored in the view tag.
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

public class PopMoreAdapter extends BaseAdapter
{

	private Context context;
	private ArrayList<String> items;
	private LayoutInflater inflater;

	public PopMoreAdapter(Context context,ArrayList<String> items){
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
	}
	@Override
	public int getCount() {
		// The list must be non-null: unlike the book adapters, a null items list throws here.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the string itself, so click handlers can read the chosen text directly.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PopItemViewHolder holder;
		if(convertView==null){
			holder = new PopItemViewHolder();
			convertView = inflater.inflate(R.layout.pop_more_adapter_layout, null);
			holder.itemText = (TextView)convertView.findViewById(R.id.item_tv);
			convertView.setTag(holder);
		}else{
			holder = (PopItemViewHolder)convertView.getTag();
		}
		// Text is set on every bind, so a recycled row never shows the previous item's text.
		holder.itemText.setText(items.get(position));
		return convertView;
	}
	static class PopItemViewHolder{
		TextView itemText;
	}
}
