/*
 * Closes the About screen on a back-button click and plays the tran_pre_in and tran_pre_out
 * animations for the return.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

/**
 * 处理About 页面返回按钮的事件监听器
 *
 */
class AboutBackListener implements View.OnClickListener{
	final About_Act activity;
	AboutBackListener(About_Act activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}
	
}
