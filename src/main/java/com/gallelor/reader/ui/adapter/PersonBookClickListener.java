/*
 * Opens the book detail screen for the tapped cover, passing the bid and cate_id of the book at
 * the stored position in the adapter's list. It then plays the next-screen transition, for which
 * adapter.context must be an Activity.
 */
package com.gallelor.reader.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.Novel_Detail_Act;

class PersonBookClickListener implements View.OnClickListener{
	private final int position;
	final PersonBookAdapter adapter;
	
	PersonBookClickListener(PersonBookAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, Novel_Detail_Act.class);
		intent.putExtra("bid", adapter.books.get(position).getBid());
		intent.putExtra("cate_id", adapter.books.get(position).getCate_id());
		adapter.context.startActivity(intent);
		((Activity) adapter.context).overridePendingTransition(
				R.anim.tran_next_in, R.anim.tran_next_out);
	}

}
