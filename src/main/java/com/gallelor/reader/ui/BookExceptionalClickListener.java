/*
 * Handles taps on the tipping dialog's action button. With no stored uid it sends the user to log
 * in. Otherwise the button's current label decides between sending a tip for pageFlag and opening
 * the recharge screen.
 */
package com.gallelor.reader.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;

class BookExceptionalClickListener implements View.OnClickListener {

	final Book_Exceptional_Act bookExceptionalAct;
	private final Dialog dialog;
	
	BookExceptionalClickListener(Book_Exceptional_Act book_Exceptional_Act, Dialog dialog) {
		this.bookExceptionalAct = book_Exceptional_Act;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 检查是否登录
		if ("".equals(MyApp.getPreference("uid")) || MyApp.getPreference("uid") == null) {
			bookExceptionalAct.openLogin();
		} else {
			// The label is trimmed before comparing, so only the exact text 打赏 (tip) sends a tip;
			// any other label opens recharge. The dialog is dismissed only on the tip path.
			if (bookExceptionalAct.dashangRechargeBtn.getText().toString().trim().equals("打赏")) {
				dialog.dismiss();
				bookExceptionalAct.sendTip(bookExceptionalAct.pageFlag);
			} else { // 充值
				Intent intent = new Intent();
				intent.setClass(bookExceptionalAct, Recharge_Act.class);
				bookExceptionalAct.startActivity(intent);
				bookExceptionalAct.overridePendingTransition(R.anim.tran_next_in,
						R.anim.tran_next_out);
			}
		}
	}

}
