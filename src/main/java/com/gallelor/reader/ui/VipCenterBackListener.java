/*
 * Click handler that finishes the VIP center screen and then applies the backward slide animation
 * to that exit.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class VipCenterBackListener implements View.OnClickListener {
	final Vip_Center_Act vipAct;

	VipCenterBackListener(Vip_Center_Act vipAct) {
		this.vipAct = vipAct;
	}

	@Override
	public void onClick(View view) {
		this.vipAct.finish();
		this.vipAct.overridePendingTransition(R.anim.tran_pre_in,
				R.anim.tran_pre_out);
	}
}
