/*
 * Opens Novel_Detail_Act for the tapped row of a FenleidianjiFragment. The tapped position is used
 * directly as an index into owner.items, and that entry's bid and cate_id go in as intent extras,
 * so the adapter rows and that list must stay in the same order.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;

class CategoryItemClickListener implements AdapterView.OnItemClickListener{
	final FenleidianjiFragment owner;

	CategoryItemClickListener(FenleidianjiFragment owner){
		this.owner = owner;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent();
		intent.setClass(this.owner.getActivity(), Novel_Detail_Act.class);
		intent.putExtra("bid",this.owner. items.get(position).getBid());
		intent.putExtra("cate_id", this.owner.items.get(position).getCate_id());
		this.owner.startActivity(intent);
	}
}
