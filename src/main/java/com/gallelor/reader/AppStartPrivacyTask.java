/*
 * Decides what AppStart_Act does when this runs. If isFirstIn is false, it shows a privacy dialog
 * whose answers go to PrivacyTaskCallback; otherwise it goes straight to navigateToMain.
 */
package com.gallelor.reader;

import com.gallelor.reader.ui.dialog.PrivacyDialog;

class AppStartPrivacyTask implements Runnable {
    final AppStart_Act task;

    AppStartPrivacyTask(AppStart_Act activity) {
        task = activity;
    }

    @Override
    public void run() {

        if (!task.isFirstIn) {
            PrivacyDialog dialog = new PrivacyDialog(task, R.style.Dialog, 0, new PrivacyTaskCallback(
                    AppStartPrivacyTask.this));
            dialog.show();
            // Touching outside the dialog does not dismiss it.
            dialog.setCanceledOnTouchOutside(false);
        } else {
            task.navigateToMain();
        }
    }
}
