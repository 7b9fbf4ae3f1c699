package com.gallelor.reader.ui;

import android.view.View;

/**
 * 10000赞赏金额点击事件
 *
 */
class ExceptionalAmount10000Listener implements View.OnClickListener{
	final Book_Exceptional_Act activity;
	ExceptionalAmount10000Listener(Book_Exceptional_Act activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Selects the sixth amount: shows 10000 with quantity 1. curPage and pageFlag both record
		// 6 before highlightCircle is called.
		activity.curPage = 6;
		activity.tipMoneyText.setText("10000");
		activity.tipNumText.setText("1");
		activity.pageFlag = "6";
		activity.highlightCircle(6);
	}
}
