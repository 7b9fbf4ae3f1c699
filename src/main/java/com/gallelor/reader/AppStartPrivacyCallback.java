/*
 * Acts on the answer from the privacy dialog shown by AppStart_Act: 1 moves on to navigateToGuide,
 * 0 finishes the activity, and any other value opens YinsiActivity.
 */
package com.gallelor.reader;

import android.content.Intent;

import com.gallelor.reader.ui.dialog.PrivacyDialog;

class AppStartPrivacyCallback implements PrivacyDialog.PrivacyListener {
    final AppStart_Act activity;

    AppStartPrivacyCallback(AppStart_Act appStart_Act) {
        activity = appStart_Act;
    }

    @Override
    public void backStr(int backString) {
        if (backString == 1) {
            activity.navigateToGuide();
        } else if (backString == 0) {
            activity.finish();
        } else {
            Intent intent2 = new Intent(activity, YinsiActivity.class);
            // YinsiActivity receives the extra "yinsixieyi" set to "1", and its result returns
            // under request code 2.
            intent2.putExtra("yinsixieyi", "1");
            activity.startActivityForResult(intent2, 2);
        }
    }
}
