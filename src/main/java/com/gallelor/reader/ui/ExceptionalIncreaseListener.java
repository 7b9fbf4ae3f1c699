/*
 * Raises the tip count by one, with no upper limit, then shows the current tier's unit price times
 * the new count.
 */
package com.gallelor.reader.ui;

import android.view.View;

class ExceptionalIncreaseListener implements View.OnClickListener {
	final Book_Exceptional_Act exceptionalAct;

	ExceptionalIncreaseListener(Book_Exceptional_Act exceptionalAct) {
		this.exceptionalAct = exceptionalAct;
	}

	@Override
	public void onClick(View view) {
		// The count is taken from the text field; non-numeric text makes Integer.valueOf throw
		// NumberFormatException.
		this.exceptionalAct.tipNum = Integer.valueOf(this.exceptionalAct.tipNumText.getText().toString())
				.intValue();
		this.exceptionalAct.tipNum = (1 + this.exceptionalAct.tipNum);
		this.exceptionalAct.tipNumText.setText(String.valueOf(this.exceptionalAct.tipNum));
		// Uses the same price table as the decrease button; for example, tier 3 at count 1 becomes
		// count 2 and shows 2000, and an unknown curPage shows 100.
		String str = "100";
		if (this.exceptionalAct.curPage == 1) {
			str = String.valueOf(100 * this.exceptionalAct.tipNum);
		} else if (this.exceptionalAct.curPage == 2) {
			str = String.valueOf(500 * this.exceptionalAct.tipNum);
		} else if (this.exceptionalAct.curPage == 3) {
			str = String.valueOf(1000 * this.exceptionalAct.tipNum);
		} else if (this.exceptionalAct.curPage == 4) {
			str = String.valueOf(2000 * this.exceptionalAct.tipNum);
		} else if (this.exceptionalAct.curPage == 5) {
			str = String.valueOf(5000 * this.exceptionalAct.tipNum);
		} else if (this.exceptionalAct.curPage == 6) {
			str = String.valueOf(10000 * this.exceptionalAct.tipNum);
		}
		this.exceptionalAct.tipMoneyText.setText(str);
	}
}
