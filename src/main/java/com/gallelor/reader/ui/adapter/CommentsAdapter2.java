package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The comment detail page is one ListView whose content (the comment and its replies) is its
 * header view, added with addHeaderView before setAdapter; this adapter gives that list no rows
 * of its own.
 */
public class CommentsAdapter2 extends BaseAdapter {

	public CommentsAdapter2(Context context) {
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
