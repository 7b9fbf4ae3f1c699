/*
 * On click, reports the stored tab position through the adapter's PositionCallback and changes
 * nothing in the adapter.
 */
package com.gallelor.reader.ui.adapter;

import android.view.View;

class RankTitleClickListener implements View.OnClickListener{
	private final int position;
	final RankTitleAdapter adapter;
	
	RankTitleClickListener(RankTitleAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View arg0) {
		adapter.callback.backposition(position);
	}
}
