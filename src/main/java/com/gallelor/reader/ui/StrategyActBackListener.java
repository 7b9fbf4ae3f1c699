/*
 * Back button for the strategy screen: finishes the activity and replaces the system exit
 * transition with the tran_pre animation pair.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class StrategyActBackListener implements View.OnClickListener {

	final Strategy_Act strategyAct;
	
	StrategyActBackListener(Strategy_Act strategy_Act) {
		this.strategyAct = strategy_Act;
	}

	@Override
	public void onClick(View v) {
		strategyAct.finish();
		strategyAct.overridePendingTransition(
				R.anim.tran_pre_in,
				R.anim.tran_pre_out);
	}
}
