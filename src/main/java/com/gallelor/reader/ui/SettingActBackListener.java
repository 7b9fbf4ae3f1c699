/*
 * Back button for the settings screen: finishes the activity, then right afterwards overrides its
 * exit with the tran_pre animation pair.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class SettingActBackListener implements View.OnClickListener {

	final Setting_Act settingAct;
	
	SettingActBackListener(Setting_Act setting_act) {
		this.settingAct = setting_act;
	}

	@Override
	public void onClick(View v) {
		settingAct.finish();
		settingAct.overridePendingTransition(
				R.anim.tran_pre_in,
				R.anim.tran_pre_out);
	}
}
