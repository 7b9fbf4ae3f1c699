/*
 * Picks tip tier 4: curPage and pageFlag become 4, the count resets to 1 and the amount to 2000,
 * the per-unit price the increase and decrease buttons use for this tier.
 */
package com.gallelor.reader.ui;

import android.view.View;

class ExceptionalAmount4Listener implements View.OnClickListener {
	final Book_Exceptional_Act exceptionalAct;

	ExceptionalAmount4Listener(Book_Exceptional_Act exceptionalAct) {
		this.exceptionalAct = exceptionalAct;
	}

	@Override
	public void onClick(View view) {
		this.exceptionalAct.curPage = 4;
		this.exceptionalAct.tipMoneyText.setText("2000");
		this.exceptionalAct.tipNumText.setText("1");
		this.exceptionalAct.pageFlag = "4";
		this.exceptionalAct.highlightCircle(4);
	}
}
