/*
 * Lists past search keywords, one text row per NovelSearchState showing its getKeywords value. The
 * list is held by reference and replaced through setData. Unlike the other adapters here, getItem
 * returns the stored entry itself rather than the position. Rows reuse a holder with a single
 * TextView.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.NovelSearchState;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<NovelSearchState> keywords;
	private LayoutInflater inflater;

	public SearchHistoryAdapter(Context context, ArrayList<NovelSearchState> auth){
		this.context = context;
		this.keywords = auth;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount(){
		// There is no null check here, so the keyword list must be non-null whenever the list view
		// asks for a count.
		return keywords.size();
	}
	
	/**
	 * Swaps the reference only; the owning view needs a refresh to show the new keywords.
	 */
	public void setData(ArrayList<NovelSearchState> auth){
		this.keywords = auth;
	}

	@Override
	public Object getItem(int position){
		return keywords.get(position);
	}

	@Override
	public long getItemId(int position){
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		SearchHistoryViewHolder viewHolder;
		if (convertView == null){
			viewHolder = new SearchHistoryViewHolder();
			convertView = inflater.inflate(R.layout.search_history_adapter_layout, null);
			viewHolder.keywordTv = (TextView) convertView.findViewById(R.id.item_tv);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (SearchHistoryViewHolder) convertView.getTag();
		}

		viewHolder.keywordTv.setText(keywords.get(position).getKeywords());

		return convertView;
	}

	static class SearchHistoryViewHolder{
		TextView keywordTv;
	}
}
