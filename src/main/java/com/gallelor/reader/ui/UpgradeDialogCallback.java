/*
 * Receives the upgrade dialog's result. 0 only dismisses the dialog; 1 dismisses it and also
 * finishes the settings screen; other values are ignored.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.dialog.UpgradeDialog;

class UpgradeDialogCallback implements UpgradeDialog.UpgradeListener {

	final SettingUpgradeCallback parent;
	
	UpgradeDialogCallback(SettingUpgradeCallback parent) {
		this.parent = parent;
	}

	@Override
	public void back(int arg) {
		if (arg == 0) {
			parent.settingAct.spareDialog.dismiss();
		} else if (arg == 1) {
			parent.settingAct.spareDialog.dismiss();
			parent.settingAct.spareDialog.setCancelable(false);
			parent.settingAct.finish();
		}
	}
}
