/*
 * Picks tip tier 2: curPage and pageFlag become 2, the count resets to 1 and the amount to 500,
 * the per-unit price the increase and decrease buttons use for this tier.
 */
package com.gallelor.reader.ui;

import android.view.View;

class ExceptionalAmount2Listener implements View.OnClickListener {
	final Book_Exceptional_Act exceptionalAct;

	ExceptionalAmount2Listener(Book_Exceptional_Act exceptionalAct) {
		this.exceptionalAct = exceptionalAct;
	}

	@Override
	public void onClick(View view) {
		this.exceptionalAct.curPage = 2;
		this.exceptionalAct.tipMoneyText.setText("500");
		this.exceptionalAct.tipNumText.setText("1");
		this.exceptionalAct.pageFlag = "2";
		this.exceptionalAct.highlightCircle(2);
	}
}
