/*
 * Tab item click handler for NewpaihangActivity. It marks the tapped position as selected in
 * categoryAdapter and invalidates the adapter so the tabs redraw. It then moves categoryPager to
 * the page with the same index, so tab order must match page order.
 */
package com.gallelor.reader;

import android.view.View;
import android.widget.AdapterView;

class RankTabItemClickListener implements AdapterView.OnItemClickListener{
	final NewpaihangActivity activity;
	
	RankTabItemClickListener(NewpaihangActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.categoryAdapter.setSelectedPosition(position);
		activity.categoryAdapter.notifyDataSetInvalidated();
		activity.categoryPager.setCurrentItem(position);
	}

}
