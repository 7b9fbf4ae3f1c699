/*
 * Supplies an empty set of rows so that a ListView shows only its header view.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The book channel and side pages are one ListView whose whole content is its header view (added
 * with addHeaderView before setAdapter); this adapter gives that list no rows of its own, so the
 * header scrolls and refreshes as a list.
 */
public class ChannelListAdapter extends BaseAdapter {

	public ChannelListAdapter(Context context) {
	}

	@Override
	public int getCount() {
		// Always zero, so the list asks for no rows. getView then never gets real data and simply
		// hands back convertView.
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
