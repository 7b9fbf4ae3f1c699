/*
 * Lowers the tip count by one, never below 1, then shows the current tier's unit price times the
 * new count.
 */
package com.gallelor.reader.ui;

import android.view.View;

class ExceptionalDecreaseListener implements View.OnClickListener {
	final Book_Exceptional_Act exceptionalAct;

	ExceptionalDecreaseListener(Book_Exceptional_Act exceptionalAct) {
		this.exceptionalAct = exceptionalAct;
	}

	@Override
	public void onClick(View view) {
		// The count is re-read from the text field rather than taken from tipNum; non-numeric text
		// makes Integer.valueOf throw NumberFormatException.
		this.exceptionalAct.tipNum = Integer.valueOf(this.exceptionalAct.tipNumText.getText().toString())
				.intValue();
		// Example: a count of 3 becomes 2, while a count of 1, 0 or a negative value becomes 1.
		if (this.exceptionalAct.tipNum > 1) {
			this.exceptionalAct.tipNum = (this.exceptionalAct.tipNum - 1);
		} else {
			this.exceptionalAct.tipNum = 1;
		}
		this.exceptionalAct.tipNumText.setText(String.valueOf(this.exceptionalAct.tipNum));
		// Tiers 1 to 6 price at 100, 500, 1000, 2000, 5000 and 10000 per unit, and any other
		// curPage shows 100; for example, tier 2 with a count of 2 shows 1000.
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
