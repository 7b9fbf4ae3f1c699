/*
 * Binds a list of ChapterContent entries to item_bookmark rows, showing each entry's chapter name
 * and content text. Row views are recycled through a holder stored in the view tag. The first row
 * is drawn in the app title color, and every other row uses one fixed color.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.ChapterContent;

import java.util.List;

public class BookmarkAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	/**
	 * May be null; getCount then reports 0, so the list draws no rows and getView is never asked
	 * for an index.
	 */
	List<ChapterContent> items;
	
	public BookmarkAdapter(Context context, List<ChapterContent> items) {
			super();
			this.items = items;
			this.context = context;
			inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged before the list redraws
	 * with the new entries.
	 */
	public void setDate(List<ChapterContent> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and looks up the two text views only when no recycled view is offered;
		// otherwise the cached holder avoids repeated findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.item_bookmark, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.chapter_title_tv);
			holder.descView = (TextView) convertView
					.findViewById(R.id.chapter_desc_tv);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Both branches set a color because views are recycled: a view first bound at position 0
		// and reused at position 5 would otherwise keep the title color.
		if(position == 0){
			holder.titleView.setTextColor(context.getResources().getColor(R.color.app_title_color));
			holder.descView.setTextColor(context.getResources().getColor(R.color.app_title_color));
		}else{
			holder.titleView.setTextColor(0xFF212121);
			holder.descView.setTextColor(0xFF212121);
		}
		holder.titleView.setText(items.get(position).getChapterName());
		holder.descView.setText(items.get(position).getContent());
		return convertView;
	}
	
	private class ViewHolder {
		TextView titleView;
		TextView descView;
	}
	
}
