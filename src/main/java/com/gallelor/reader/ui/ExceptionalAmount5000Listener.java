package com.gallelor.reader.ui;

import android.view.View;

/**
 * 5000赞赏金额的点击事件
 *
 */
class ExceptionalAmount5000Listener implements View.OnClickListener{
	final Book_Exceptional_Act activity;
	ExceptionalAmount5000Listener(Book_Exceptional_Act activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Selects the fifth amount: shows 5000 with quantity 1. curPage and pageFlag both record 5
		// before highlightCircle is called.
		activity.curPage = 5;
		activity.tipMoneyText.setText("5000");
		activity.tipNumText.setText("1");
		activity.pageFlag = "5";
		activity.highlightCircle(5);
	}
}
