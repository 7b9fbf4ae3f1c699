/*
 * Acts on the privacy dialog answer for the activity held by AppStartPrivacyTask: 1 calls
 * navigateToGuide, 0 finishes the activity, and any other value opens YinsiActivity.
 */
package com.gallelor.reader;

import android.content.Intent;

import com.gallelor.reader.ui.dialog.PrivacyDialog;

class PrivacyTaskCallback implements PrivacyDialog.PrivacyListener {
    final AppStartPrivacyTask task;

    PrivacyTaskCallback(AppStartPrivacyTask appStartPrivacyTask) {
        task = appStartPrivacyTask;
    }

    @Override
    public void backStr(int backString) {
        if (backString == 1) {
            task.task.navigateToGuide();
        } else if (backString == 0) {
            task.task.finish();
        } else {
            Intent intent2 = new Intent(task.task, YinsiActivity.class);
            intent2.putExtra("yinsixieyi", "1");
            // YinsiActivity receives the extra "yinsixieyi" set to "1", and its result returns
            // under request code 2.
            task.task.startActivityForResult(intent2, 2);
        }
    }
}
