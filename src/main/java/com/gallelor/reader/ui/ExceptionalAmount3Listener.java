/*
 * Picks tip tier 3: curPage and pageFlag become 3, the count resets to 1 and the amount to 1000,
 * the per-unit price the increase and decrease buttons use for this tier.
 */
package com.gallelor.reader.ui;

import android.view.View;

class ExceptionalAmount3Listener implements View.OnClickListener {
	final Book_Exceptional_Act exceptionalAct;

	ExceptionalAmount3Listener(Book_Exceptional_Act exceptionalAct) {
		this.exceptionalAct = exceptionalAct;
	}

	@Override
	public void onClick(View view) {
		this.exceptionalAct.curPage = 3;
		this.exceptionalAct.tipMoneyText.setText("1000");
		this.exceptionalAct.tipNumText.setText("1");
		this.exceptionalAct.pageFlag = "3";
		this.exceptionalAct.highlightCircle(3);
	}
}
