/*
 * Picks tip tier 1: curPage and pageFlag become 1, the count resets to 1 and the amount to 100,
 * the per-unit price the increase and decrease buttons use for this tier.
 */
package com.gallelor.reader.ui;

import android.view.View;

class ExceptionalAmount1Listener implements View.OnClickListener {
	final Book_Exceptional_Act exceptionalAct;

	ExceptionalAmount1Listener(Book_Exceptional_Act exceptionalAct) {
		this.exceptionalAct = exceptionalAct;
	}

	@Override
	public void onClick(View view) {
		this.exceptionalAct.curPage = 1;
		this.exceptionalAct.tipMoneyText.setText("100");
		this.exceptionalAct.tipNumText.setText("1");
		this.exceptionalAct.pageFlag = "1";
		this.exceptionalAct.highlightCircle(1);
	}
}
