/*
 * Back button for the Ten_Pay_Html_Act page: finishes it, then overridePendingTransition applies
 * the tran_pre animations to that exit.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class TenPayActBackListener implements View.OnClickListener {

	final Ten_Pay_Html_Act tenPayHtmlAct;
	
	TenPayActBackListener(Ten_Pay_Html_Act ten_Pay_Html_Act) {
		this.tenPayHtmlAct = ten_Pay_Html_Act;
	}

	@Override
	public void onClick(View v) {
		tenPayHtmlAct.finish();
		tenPayHtmlAct.overridePendingTransition(
				R.anim.tran_pre_in,
				R.anim.tran_pre_out);
	}
}
