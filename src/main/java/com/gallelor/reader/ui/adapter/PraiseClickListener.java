/*
 * Handles a tap on a comment's like button. With no network, a toast is shown. A user with no
 * stored uid is sent to the login screen. Otherwise praise is sent with the comment's id, its
 * current count and the row's praise text.
 */
package com.gallelor.reader.ui.adapter;

import android.view.View;
import android.widget.Toast;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.CommentInfo;
import com.gallelor.reader.util.NetworkUtil;
import com.gallelor.reader.util.ToastUtils;

class PraiseClickListener implements View.OnClickListener {
	private final int position;
	private final CommentsAdapter.CommentViewHolder holder;
	final CommentsAdapter adapter;

	PraiseClickListener(CommentsAdapter adapter, int position,
			CommentsAdapter.CommentViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// A network type of 0 shows the network error toast instead.
		if(NetworkUtil.getNetworkType(adapter.context)!=0){
			if("".equals(MyApp.getPreference("uid"))||MyApp.getPreference("uid")==null){//未登录
				adapter.startLoginActivity();
			}else{//已登录
				// The comment's current praise count is passed along, so the callback can compute
				// the new value or restore the old one.
				adapter.praise(((CommentInfo) adapter.comments.get(position)).getId(),((CommentInfo) adapter.comments.get(position)).getPraise_num(),holder.praiseText);
			}
		}else{
			ToastUtils.show(adapter.context,adapter.context.getResources().getString(R.string.network_error),Toast.LENGTH_SHORT);
		}
	}
}
