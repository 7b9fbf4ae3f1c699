/*
 * Opens User_Detail_Act for the tapped fan. It passes that fan's uid, username and avatar, read
 * from fanList at the clicked position, then plays the forward tran_next_in and tran_next_out
 * animation.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.R;

/**
 * FansRecyclerView的列表项点击事件
 *
 */
class FansItemClickListener implements AdapterView.OnItemClickListener{
	final Book_Fans_Act activity;
	FansItemClickListener(Book_Fans_Act activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent =new Intent();
		intent.setClass(activity, User_Detail_Act.class);
		// position indexes fanList directly, so the adapter's rows must follow fanList order.
		intent.putExtra("uid", activity.fanList.get(position).getUid());
		intent.putExtra("uname", activity.fanList.get(position).getUsername());
		intent.putExtra("headimg", activity.fanList.get(position).getAvatar());
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
	}
}
