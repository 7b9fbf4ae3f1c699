/*
 * Reacts to the buttons of the activity's sheetDialog on behalf of AppUpdateCheckCallback. Flag 0
 * only closes the dialog, flag 1 closes it and finishes the activity, and other flags are ignored.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.dialog.UpgradeDialog;

class ExitDialogListener
implements UpgradeDialog.UpgradeListener {
    final AppUpdateCheckCallback host;

    ExitDialogListener(AppUpdateCheckCallback host) {
        this.host = host;
    }

    @Override
    public void back(int flag) {
        if (flag == 0) {
            this.host.activity.sheetDialog.dismiss();
        } else if (flag == 1) {
            this.host.activity.sheetDialog.dismiss();
            this.host.activity.sheetDialog.setCancelable(false);
            this.host.activity.finish();
        }
    }
}
