/*
 * Finishes Boy_List_Act when its back view is clicked, then applies the tran_pre_in and
 * tran_pre_out animations to the exit.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

/**
 * 单独的一个返回事件处理器
 *
 */
class BoyListBackListener implements View.OnClickListener{
	final Boy_List_Act activity;
	BoyListBackListener(Boy_List_Act activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}
	
}
