/*
 * Opens the detail screen for a book chosen from a shelf dialog, or tells the user that local
 * novels have none.
 */
package com.gallelor.reader.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.util.ToastUtils;

class NovelDetailClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final Dialog dialog;
	private final BookDetail bean;

	NovelDetailClickListener(MainActivity activity, final BookDetail bean,
			Dialog dialog) {
		this.activity = activity;
		this.bean = bean;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		// Local novels carry the "local_novel_default_img" pic and have no server detail, so the
		// dialog stays open and only a toast appears.
		if ("local_novel_default_img".equals(bean.getPic())) {
			ToastUtils.show(activity, "暂无详情", 0);
		} else {
			dialog.dismiss();
			Intent intent = new Intent();
			intent.setClass(activity, Novel_Detail_Act.class);
			// Novel_Detail_Act receives the book id and its category under the extras "bid" and
			// "cate_id".
			intent.putExtra("bid", bean.getBid());
			intent.putExtra("cate_id", bean.getCate_id());
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);
		}
	}
}
